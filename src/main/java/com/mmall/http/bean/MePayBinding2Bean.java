/*
 * Response with the same shape as MePayApply2Bean: an outer status and message, and a Data holding
 * its own status and message.
 */
package com.mmall.http.bean;

public class MePayBinding2Bean {

    /*
    {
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
     * The inner status, such as "Y" in the sample, is separate from the outer "success".
     */
    public static class Data {

        public String status;
        public String message;
    }
}
