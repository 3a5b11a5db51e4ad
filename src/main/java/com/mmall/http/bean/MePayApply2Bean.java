/*
 * Response with an outer status and message, plus a nested Data holding a second status and
 * message.
 */
package com.mmall.http.bean;

public class MePayApply2Bean {

    /*
    * {
           "status":"success",
           "message":"",
           "data":{
                    "status":"Y",
                    "message":""
                  }
           }
    *
    * */

    public String status;
    public String message;


    public Data data;

    /**
     * Inner result, separate from the outer one; the sample pairs outer "success" with inner "Y",
     * so the two status fields are read independently.
     */
    public static class Data {

        public String status;
        public String message;
    }

}
