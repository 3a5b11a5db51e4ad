package com.mmall.http.bean;

/**
 * The shop application saved so far, shown again in the open-store form.
 */
public class GetCarteShopBean {

    /**
     * Starts empty, so the form can read it before any reply has arrived.
     */
    private Data data = new Data();

    /** Empty when the reply had no application on file. */
    public Data getData() {
        // Each read while data is null builds a new Data, so two such calls never return the same
        // object.
        return data == null ? new Data() : data;
    }

    /**
     * Data has getters only, and every field is null in an empty instance.
     */
    public static class Data {

        private String logo;

        private String domain;

        private String interested;

        private String officer;

        private String mobile;

        private String phone;

        private String selfemail;

        private String descaddr;

        private String selfimg;

        private String gstimg;

        private String selfcard;

        private String gst;

        public String getLogo() {
            return logo;
        }

        public String getDomain() {
            return domain;
        }

        public String getInterested() {
            return interested;
        }

        public String getOfficer() {
            return officer;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getSelfemail() {
            return selfemail;
        }

        public String getDescaddr() {
            return descaddr;
        }

        public String getSelfimg() {
            return selfimg;
        }

        public String getGstimg() {
            return gstimg;
        }

        public String getSelfcard() {
            return selfcard;
        }

        public String getGst() {
            return gst;
        }
    }
}
