/*
 * Contains one field, a status string, and no other data.
 */
package com.mmall.http.bean;

public class AllOrdersTuiHuoBeen {

    public String status;
}
