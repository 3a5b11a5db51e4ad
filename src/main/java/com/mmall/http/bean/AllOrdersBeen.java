/*
 * Order-list data: a status, a message and a page count, with one InfoArray per order holding its
 * products and address. Only Products and Addrdesc are Serializable.
 */
package com.mmall.http.bean;

import java.io.Serializable;

public class AllOrdersBeen {

    public String status;

    public String message;

    public Data data;

    public static class Data {

        /**
         * The number of pages.
         */
        public int count;

        public InfoArray[] infoArray;
    }

    /**
     * One order. Prices and fees are strings, so they must be parsed before any arithmetic, and a
     * missing one stays null.
     */
    public static class InfoArray {

        public String buyid;

        public String buyno;

        public String buyprice;

        public String buyprice_1;

        public String expfee;

        public String expfee_1;

        public String domain;

        public String logo;

        public String order_status;

        public String type;

        public Products[] products;

        public Addrdesc addrdesc;
    }

    /**
     * Serializable, since it travels in FuKuan.
     */
    public static class Products implements Serializable {

        /**
         * Declared in C style; the type is the same as String[].
         */
        public String attr[];

        public String pmprice;

        public String img;

        public String pname;

        public String count;
    }

    public static class Addrdesc implements Serializable {

        public String rececoun;
    }
}
