/*
 * Password-change fields; lanage is read from the Key_Locale preference at construction,
 * defaulting to zh-CN.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class ChangePassword1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    public String token;
    public String old_pwd;
    public String new_pwd;
    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
}
