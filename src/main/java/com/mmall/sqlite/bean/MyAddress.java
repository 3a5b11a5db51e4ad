/*
 * Serializable address record that keeps the nested address both as an object and flattened into
 * the address_ fields. After address is set, refresh() must run before the flat fields are read,
 * or they still hold their earlier values. Country, province, city and district each come as a
 * name and an id.
 */
package com.mmall.sqlite.bean;

import java.io.Serializable;

public class MyAddress implements Serializable {

    public String aid;

    public String receiver;

    public String mobile;

    public String postcode;

    /**
     * "1" marks the default address.
     */
    public String isdefault;

    /**
     * Has no column; refresh() copies it into the address_ fields below.
     */
    public Address address;

    public String address_details;

    public String address_rececoun;

    public String address_receprov;

    public String address_rececity;

    public String address_recedist;

    public String address_rececoun_id;

    public String address_receprov_id;

    public String address_rececity_id;

    public String address_recedist_id;

    /**
     * Copies nine values one by one. addrdesc is not copied, and a null address leaves every flat
     * field as it was instead of clearing it.
     */
    public void refresh() {
        if (address != null) {
            address_details = address.address;
            address_rececoun = address.rececoun;
            address_receprov = address.receprov;
            address_rececity = address.rececity;
            address_recedist = address.recedist;
            address_rececoun_id = address.rececoun_id;
            address_receprov_id = address.receprov_id;
            address_rececity_id = address.rececity_id;
            address_recedist_id = address.recedist_id;
        }
    }

    /**
     * Must be Serializable too, because a MyAddress carries it in its address field; otherwise
     * serializing a MyAddress with a non-null address throws NotSerializableException.
     */
    public static class Address implements Serializable {

        public String address;

        public String addrdesc;

        public String rececoun;

        public String receprov;

        public String rececity;

        public String recedist;

        public String rececoun_id;

        public String receprov_id;

        public String rececity_id;

        public String recedist_id;
    }
}
