/*
 * Response with an outer status and message and a Data holding a second status and message.
 */
package com.mmall.http.bean;

public class SetDefaultAddress2Bean {

    public String status;
    public String message;

    public Data data;

    public static class Data {

        public String status;

        public String message;
    }
}
