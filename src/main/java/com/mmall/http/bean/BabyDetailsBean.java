package com.mmall.http.bean;

public class BabyDetailsBean {

    public String status;

    public Data data;

    public static class Data {

        public String pname;

        public String domain;

        public String mid;

        public String proid;

        /**
         * minnumber is a string and must be parsed before it is compared with a count.
         */
        public String minnumber;

        public String selfemail;

        public String iscollect;

        public String images;

        /**
         * The larger pictures.
         */
        public String[] img;

        public String pmprice;

        public String ppprice;

        /**
         * "0" a normal product, otherwise a limited-time one that ends at petime.
         */
        public String pstype;

        public String petime;

        /**
         * now_time comes with the reply, so the time left until petime can be measured against the
         * server's clock.
         */
        public String now_time;

        public String pdesc;

        /**
         * country, psales, expressfee and addonefee are parallel: one entry per destination.
         */
        public String[] country;

        public String[] psales;

        public String[] expressfee;

        public String[] addonefee;

        public Attr[] attr;
    }

    public static class Attr {

        public String name;

        /**
         * Each Value pairs a key with the name shown for it.
         */
        public Value[] value;
    }

    public static class Value {

        public String key;

        public String name;
    }
}
