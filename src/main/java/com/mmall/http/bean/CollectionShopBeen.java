/*
 * One entry per saved shop with its id fields, logo, domain and further strings. Unlike most beans
 * here, it has no status field.
 */
package com.mmall.http.bean;

public class CollectionShopBeen {

    public CollectionShop[] data;

    public static class CollectionShop {

        public String cid;

        public String logo;

        public String domain;

        public String interested;

        public String selfemail;

        public String selfcoun;

        public String mdate;

        public String muid;

        public String m_id;

        public String gst;
    }
}
