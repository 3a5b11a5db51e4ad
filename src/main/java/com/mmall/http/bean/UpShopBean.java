/*
 * Mutable holder for shop contact and identity details: seven private string fields, each with a
 * getter and setter. Unlike the other beans here, it has no status, message, kkwords or lanage
 * fields.
 */
package com.mmall.http.bean;

public class UpShopBean {

    /**
     * All seven fields start as null and keep that value until their setter is called.
     */
    private String officer;
    private String mobile;
    private String phone;
    private String selfemail;
    private String descaddr;

    private String selfcard;
    private String gst;

    public String getOfficer() {
        return officer;
    }

    /**
     * Each setter stores the value as given, with no check, so null or empty strings are kept as
     * they are.
     */
    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSelfemail() {
        return selfemail;
    }

    public void setSelfemail(String selfemail) {
        this.selfemail = selfemail;
    }


    /**
     * Getter and setter for descaddr follow the same pattern as the others.
     */
    public String getDescaddr() {
        return descaddr;
    }

    public void setDescaddr(String descaddr) {
        this.descaddr = descaddr;
    }

    public String getSelfcard() {
        return selfcard;
    }

    public void setSelfcard(String selfcard) {
        this.selfcard = selfcard;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }
}
