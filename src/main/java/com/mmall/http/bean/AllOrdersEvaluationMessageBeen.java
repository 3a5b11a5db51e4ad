/*
 * Lists the products of one order with their evaluation type, plus an Addrdesc, all as public
 * fields with no status.
 */
package com.mmall.http.bean;

public class AllOrdersEvaluationMessageBeen {

    public Data data;

    public static class Data {

        public Prodesc[] prodesc;

        public Addrdesc addrdesc;
    }

    public static class Prodesc {

        public String attr[];

        /**
         * "0" not evaluated yet, "1" evaluated.
         */
        public String type;

        public String pmprice;

        public String img;

        public String pname;

        public String count;

        /**
         * One of several strings per product; nothing here links it to other beans.
         */
        public String allpid;
    }

    public static class Addrdesc {

        public String rececoun;
    }
}
