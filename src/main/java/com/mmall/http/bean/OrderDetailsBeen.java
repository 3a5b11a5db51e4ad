/*
 * Order detail response. Data holds order-level fields such as ids, dates, status, tracking and
 * express details, fees and prices, plus a Prodesc array of line items and an Addrdesc delivery
 * address. Prices and fees are strings, with _1-suffixed variants kept next to the plain ones, so
 * callers parse them before doing arithmetic. Prodesc and Addrdesc implement Serializable, so a
 * single line item or the address can be serialized on its own; Data itself does not.
 */
package com.mmall.http.bean;

import java.io.Serializable;

public class OrderDetailsBeen {

    public String status;

    public String message;

    public Data data;

    public static class Data {

        public String buyid;

        public String domain;

        public String logo;

        public String cdate;

        public String status;

        public String sdate;

        public String pdate;

        public String mark;

        public String buyno;

        public String expno;

        public String rdesc;

        /**
         * One Prodesc entry for each line item in the order.
         */
        public Prodesc[] prodesc;

        public Addrdesc  addrdesc;

        public String expname;

        public String expfee;

        public String expfee_1;

        public String category;

        public String buyprice;

        public String buyprice_1;

        public String type;

    }

    public static class Prodesc implements Serializable {

        /**
         * C-style array declaration, the same as String[] attr.
         */
        public String attr[];

        public String ppprice;

        public String pppricesum;

        public String count;

        public String pmprice;

        public String pmpricesum;

        public String pname;

        public String id;

        public String img;

        public String minnumber;

        public String pmpoint;

        public String freight;

        public String cdate;

        public String stock;

        public String country;

        public String country_id;
        public String seller_id;

        /**
         * The only int field in Prodesc; every other price, count and stock value is a string.
         */
        public int kfeesum;

        /**
         * The existing comment marks this as the specification.
         */
        public String allpid;//规格

        public String addonefee;

    }

    public static class Addrdesc implements Serializable{

        public String receiver;

        public String postcode;

        public String mobile;

        public String address;

        public String rececoun;

        public String rececoun_id;

    }


}
