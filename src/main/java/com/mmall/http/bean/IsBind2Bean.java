/*
 * Response to a binding query: besides the outer status and message, data carries isBind, the
 * payment account and its own message.
 */
package com.mmall.http.bean;

public class IsBind2Bean {

    public String status;
    public String message;
    public Data data;


    public static class Data {
        public String isBind;
        //支付账号
        public String payaccount;
        public String message;
    }
}
