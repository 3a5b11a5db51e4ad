/*
 * Login request body: the caller fills email and pwd, kkwords is constant, and lanage is taken
 * from the Key_Locale preference at construction.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class Login1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    public String email;
    public String pwd;
    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");


}
