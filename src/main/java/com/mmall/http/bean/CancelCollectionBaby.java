/*
 * A single status string is all this class holds.
 */
package com.mmall.http.bean;

public class CancelCollectionBaby {

    public String status;
}
