package com.mmall.http.bean;

import java.io.Serializable;

/**
 * The address chosen so far, marked in the address list; address is compared with addrdesc.
 */
public class AddressFlag implements Serializable {

    /**
     * All four fields are strings, so the object serializes without further types.
     */
    public String receiver;

    public String address;

    public String mobile;

    public String postcode;
}
