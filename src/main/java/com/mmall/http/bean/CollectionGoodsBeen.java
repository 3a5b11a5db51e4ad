/*
 * A status plus one entry per saved product: cid, allpid, pname, pmprice and images.
 */
package com.mmall.http.bean;

public class CollectionGoodsBeen {

    public String status;

    public CollectionGoods[] data;

    public static class CollectionGoods {

        public String cid;

        public String allpid;

        public String pname;

        public String pmprice;

        public String images;
    }
}
