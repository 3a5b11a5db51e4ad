/*
 * Request body sending the address id aid and a token, with the constant kkwords and lanage read
 * from Key_Locale at construction.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class SetDefaultAddress1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    public String aid;
    public String token;

    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
}
