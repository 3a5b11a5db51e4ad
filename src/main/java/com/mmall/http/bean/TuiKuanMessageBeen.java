/*
 * Response whose data carries buyprice and rdesc, both as strings.
 */
package com.mmall.http.bean;

public class TuiKuanMessageBeen {

    public String status;

    public String message;

    public Data data;

    public class Data {

        public String buyprice;

        public String rdesc;
    }
}
