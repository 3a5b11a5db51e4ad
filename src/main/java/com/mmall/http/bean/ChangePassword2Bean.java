package com.mmall.http.bean;

public class ChangePassword2Bean {

    /**
     * This is separate from data.status, which carries the result of the change.
     */
    public String status;

    public Data data;

    public static class Data {

        /**
         * "1" changed, otherwise an index into change_password_status.
         */
        public String status;
    }
}
