/*
 * Holds just a status string and no data.
 */
package com.mmall.http.bean;

public class CreateStore2Bean {

    public String status;
}
