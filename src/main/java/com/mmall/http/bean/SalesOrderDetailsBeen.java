/*
 * Order detail response with the same Data fields as OrderDetailsBeen: order-level strings, a
 * Prodesc array of line items and an Addrdesc address. Its Prodesc has every field of
 * OrderDetailsBeen.Prodesc except country_id, and also implements Serializable. Its Addrdesc has
 * the same six fields but does not implement Serializable. Prices and fees stay strings, with _1
 * variants next to the plain ones. The only numeric line-item field is kfeesum.
 */
package com.mmall.http.bean;

import java.io.Serializable;

public class SalesOrderDetailsBeen {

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
         * The only int field here; the other quantities, such as count and stock, are strings.
         */
        public int kfeesum;

        public String pppricesum;

        public String ppprice;

        public String stock;

        public String country;

        public String allpid;//规格

        public String count;//产品数量

        public String pmprice;

        public String pmpricesum;

        public String addonefee;

        public String minnumber;

        public String pmpoint;

        public String freight;

        public String cdate;

        public String pname;

        public String id;

        public String seller_id;

        public String img;

        /**
         * C-style array declaration, the same as String[] attr.
         */
        public String attr[];

    }

    /**
     * Same fields as OrderDetailsBeen.Addrdesc but without Serializable.
     */
    public static class Addrdesc{

        public String receiver;

        public String postcode;

        public String mobile;

        public String address;

        public String rececoun;

        public String rececoun_id;

    }

}
