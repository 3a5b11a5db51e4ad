/*
 * Paged store-list reply: status, and data holding totalPage and an array of InfoArray entries.
 * InfoArray sits beside Data instead of inside it, and only it is Serializable, so one entry can
 * be handed on alone while the outer classes cannot. Every InfoArray value is a String with a
 * plain getter and setter.
 */
package com.mmall.http.bean;

import java.io.Serializable;

public class StorePageBean {

    public String status;

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public String totalPage;

        /**
         * Private with only a getter, unlike the public totalPage, so callers reach the entries
         * through getInfoArray().
         */
        private InfoArray[] infoArray;

        public InfoArray[] getInfoArray() {
            return infoArray;
        }
    }

    /**
     * One shop; it travels as the infoArray extra.
     */
    public static class InfoArray implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class's members; adding,
         * removing or renaming a field changes it, and an instance serialized before such a change
         * will then fail to deserialize.
         */
        private String m_id;

        private String muid;

        private String logo;

        private String gst;

        private String domain;

        private String officer;

        private String selfemail;

        private String interested;

        private String selfcoun;

        private String mdate;

        public String getM_id() {
            return m_id;
        }

        public void setM_id(String m_id) {
            this.m_id = m_id;
        }

        public String getMuid() {
            return muid;
        }

        public void setMuid(String muid) {
            this.muid = muid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getGst() {
            return gst;
        }

        public void setGst(String gst) {
            this.gst = gst;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getOfficer() {
            return officer;
        }

        public void setOfficer(String officer) {
            this.officer = officer;
        }

        public String getSelfemail() {
            return selfemail;
        }

        public void setSelfemail(String selfemail) {
            this.selfemail = selfemail;
        }

        public String getInterested() {
            return interested;
        }

        public void setInterested(String interested) {
            this.interested = interested;
        }

        public String getSelfcoun() {
            return selfcoun;
        }

        public void setSelfcoun(String selfcoun) {
            this.selfcoun = selfcoun;
        }

        public String getMdate() {
            return mdate;
        }

        public void setMdate(String mdate) {
            this.mdate = mdate;
        }
    }
}
