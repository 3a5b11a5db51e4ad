/*
 * Request body for the payment-account binding: the caller fills payaccount, token and pwd,
 * kkwords is constant, and lanage comes from Key_Locale at construction.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class MePayBinding1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    public String payaccount;
    public String token;
    public String pwd;
    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
}
