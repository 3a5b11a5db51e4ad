/*
 * Request body holding only the constant kkwords value and a token the caller sets; it has no
 * lanage field.
 */
package com.mmall.http.bean;

public class LanguageSelection1Bean {

    public String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";

    public String token;

}
