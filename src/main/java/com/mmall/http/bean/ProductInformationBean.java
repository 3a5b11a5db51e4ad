/*
 * Price and stock response: the two prices come both plain and as _1 variants, all strings, while
 * stock is an int.
 */
package com.mmall.http.bean;

public class ProductInformationBean {

    public String status;

    public String message;

    public Data data;

    public class Data {

        public String pmprice;

        public String ppprice;

        /**
         * Unlike the price fields, this is numeric.
         */
        public int stock;

        public String pmprice_1;

        public String ppprice_1;
    }
}
