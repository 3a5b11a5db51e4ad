/*
 * Response listing key and name pairs in a Data array, the same shape as the other ShoppingCar
 * list beans.
 */
package com.mmall.http.bean;

public class ShoppingCarGuoJiaBeen {

    public String status;

    public String message;

    public Data[] data;

    public class Data {

        public String key;

        public String name;
    }
}
