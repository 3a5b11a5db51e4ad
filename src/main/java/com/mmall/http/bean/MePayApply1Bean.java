/*
 * Request body sending token and pwd with the constant kkwords; lanage is read from the Key_Locale
 * preference when the instance is built, with zh-CN as fallback.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class MePayApply1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    public String token;

    public String pwd;
    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
}
