/*
 * Response with an outer status and message, plus a nested Data carrying its own status and
 * message, as in the sample in the block comment.
 */
package com.mmall.http.bean;

public class MePayUnBinding2Bean {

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
     * Holds the inner result, which is separate from the outer status field.
     */
    public static class Data {

        public String status;
        public String message;
    }


}
