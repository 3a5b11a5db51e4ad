/*
 * Response whose data carries its own status and message, separate from the outer pair.
 */
package com.mmall.http.bean;

public class SalesOrderAgreeTuiKuan {

    public String status;

    public String message;

    public Data data;

    public class Data {

        public String status;

        public String message;

    }
}
