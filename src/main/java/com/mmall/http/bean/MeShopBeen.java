/*
 * Response whose data carries a shop logo and domain as strings.
 */
package com.mmall.http.bean;

public class MeShopBeen {

    public String status;

    public String message;

    public Data data;

    public class Data {

        public String logo;

        public String domain;


    }
}
