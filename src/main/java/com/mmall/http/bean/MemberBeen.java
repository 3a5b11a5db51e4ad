/*
 * Member summary response: Data holds several counts, a product count and an is_create flag, all
 * as strings, plus a nested UserInfo with headimg, email, chkstatus and mmreason.
 */
package com.mmall.http.bean;

public class MemberBeen {

    public String status;

    public String message;

    public Data data;

    public class Data {

        public String shop_count;

        public String hout_count;

        public String nopay_count;

        public String confirm_count;

        public String send_count;

        public String finish_count;

        /**
         * Typed as the UserInfo class declared below, beside Data in MemberBeen.
         */
        public UserInfo user_info;

        public String product_count;

        public String is_create;

    }

    /**
     * Declared as an inner class of MemberBeen, not of Data, although only Data refers to it.
     */
    public class UserInfo {

        public String headimg;

        public String email;

        public String chkstatus;

        public String mmreason;
    }

}
