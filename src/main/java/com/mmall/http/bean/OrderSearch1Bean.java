/*
 * Request body with the constant kkwords, a buyno the caller sets, and lanage read from the
 * Key_Locale preference at construction.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class OrderSearch1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";

    public String buyno;

    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");

}
