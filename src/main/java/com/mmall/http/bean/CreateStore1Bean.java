/*
 * A mutable holder of strings, each a private field with a setter and, except token, a getter.
 * Every field starts null, so a getter returns null for any step not filled in yet. Setters store
 * whatever they get, including null or empty strings, without trimming or checking.
 */
package com.mmall.http.bean;

/**
 * What the open-store form has collected so far, step by step.
 */
public class CreateStore1Bean {

    private String token;

    private String logo;

    private String domain;

    private String interested;

    private String officer;

    private String mobile;

    private String phone;

    private String selfemail;

    private String descaddr;

    private String selfcoun;

    private String selfcard;

    private String gst;

    private String selfimg;

    private String gstimg;

    /**
     * token has no getter, so after it is set only code reading the field directly can see it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getInterested() {
        return interested;
    }

    public void setInterested(String interested) {
        this.interested = interested;
    }

    public String getOfficer() {
        return officer;
    }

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

    public String getDescaddr() {
        return descaddr;
    }

    public void setDescaddr(String descaddr) {
        this.descaddr = descaddr;
    }

    public String getSelfcoun() {
        return selfcoun;
    }

    public void setSelfcoun(String selfcoun) {
        this.selfcoun = selfcoun;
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

    public String getSelfimg() {
        return selfimg;
    }

    public void setSelfimg(String selfimg) {
        this.selfimg = selfimg;
    }

    public String getGstimg() {
        return gstimg;
    }

    public void setGstimg(String gstimg) {
        this.gstimg = gstimg;
    }
}
