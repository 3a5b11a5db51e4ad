/*
 * Has only a status string field, with no data part at all.
 */
package com.mmall.http.bean;

public class AllOrdersTiXingFaHuo {

    public String status;
}
