/*
 * Models a paged product-list reply: status, then data holding the page of products (infoArray),
 * totalPage, count and iscollect, all as text. Each product carries its allpid as an int and its
 * name, images and two prices (pmprice, ppprice) as strings. Data has public fields next to a
 * getter for count, so callers can read count either way.
 */
package com.mmall.http.bean;

public class RecommendMoreBean {

    public String status;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The lower-case type name matches the field name, and the field's type is the nested
         * class below.
         */
        public infoArray[] infoArray;

        /**
         * The number of pages.
         */
        public String totalPage;

        public String count;

        /**
         * "1" when the user has collected this shop.
         */
        public String iscollect;

        public String getCount() {
            return count;
        }

        public static class infoArray {

            private int allpid;

            private String pname;

            private String images;

            private String pmprice;

            private String ppprice;

            public int getAllpid() {
                return allpid;
            }

            public String getPname() {
                return pname;
            }

            public String getImages() {
                return images;
            }

            public String getPmprice() {
                return pmprice;
            }

            public String getPpprice() {
                return ppprice;
            }
        }
    }
}
