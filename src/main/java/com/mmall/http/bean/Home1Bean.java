/*
 * Holds two strings, rate and lanage, and nothing else.
 */
package com.mmall.http.bean;

public class Home1Bean {

    public String rate;

    public String lanage;
}
