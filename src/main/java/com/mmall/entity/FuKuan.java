package com.mmall.entity;

import com.mmall.http.bean.AllOrdersBeen;

import java.io.Serializable;

/**
 * An unpaid order from the order list, handed to the order confirmation to pay it again.
 */
public class FuKuan implements Serializable {

    public String domain;

    public String logo;

    public String buyNo;

    public String buyPrice;

    public String expFee;

    public String buyPrice1;

    public String expFee1;

    /**
     * Products and Addrdesc implement Serializable, which FuKuan needs to be serialized whole.
     */
    public AllOrdersBeen.Products[] products;

    public AllOrdersBeen.Addrdesc addrdesc;
}
