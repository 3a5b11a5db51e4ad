/*
 * Response listing key and name pairs in a Data array, the same shape as ShoppingCarGuoJiaBeen.
 */
package com.mmall.http.bean;

public class ShoppingCarShiBeen {

    public String status;

    public String message;

    public Data[] data;

    public class Data {

        public String key;

        public String name;
    }
}
