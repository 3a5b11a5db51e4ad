/*
 * Carries nothing but a status string; there is no data part.
 */
package com.mmall.http.bean;

public class AllOrderQueDingShuoHuo {

    public String status;
}
