/*
 * Request body sending token with the constant kkwords and a lanage read from Key_Locale at
 * construction.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class MePayUnBinding1Bean {


    /*{
        "kkwords":"Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp",//固定值
        "lanage":"zh-HK" // 语言包参数
}*/

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    /**
     * Not part of the sample JSON in the block comment above, which lists only kkwords and lanage.
     */
    public String token;
    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
}
