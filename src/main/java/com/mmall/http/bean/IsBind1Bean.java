/*
 * Request body with a constant kkwords value, a token the caller sets, and lanage read from the
 * Key_Locale preference.
 */
package com.mmall.http.bean;

import unnamed.AppPreferences;

public class IsBind1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
    public String token;
    /**
     * Read once, when the instance is built, with "zh-CN" passed as the fallback, so a later
     * locale change does not alter existing instances.
     */
    public String lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
}
