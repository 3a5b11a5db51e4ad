/*
 * Shop profile response. Data implements Serializable and holds string fields such as logo,
 * domain, officer, email, country, GST value and several ids and dates. Data is declared as an
 * inner class of ShopMeaaageBeen, not a static one.
 */
package com.mmall.http.bean;

import java.io.Serializable;

public class ShopMeaaageBeen {

    public String status;

    public String message;

    public Data data;

    public class Data implements Serializable {

        public String logo;

        public String mdate;

        public String officer;

        public String muid;

        public String gst;

        public String chkdate;

        public String mid;

        public String interested;

        public String selfemail;

        public String domain;

        public String selfcoun;
    }
}
