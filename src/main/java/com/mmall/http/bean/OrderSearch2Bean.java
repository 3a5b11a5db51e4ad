/*
 * Response whose data holds a single status string, separate from the outer status.
 */
package com.mmall.http.bean;

public class OrderSearch2Bean {

    public String status;
    public String message;

    public Data data;

    public static class Data {

        public String status;


    }


}
