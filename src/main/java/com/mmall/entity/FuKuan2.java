package com.mmall.entity;

import com.mmall.http.bean.OrderDetailsBeen;

import java.io.Serializable;

/**
 * An unpaid order from the order detail, handed to the order confirmation to pay it again.
 */
public class FuKuan2 implements Serializable {

    public String shopName;

    public String buyNo;

    public String shopLogo;

    public String buyPrice;

    public String expFee;

    public String defaultExpFee;

    public String defaultBuyPrice;

    /**
     * For FuKuan2 to serialize, every field type must be serializable, including these
     * OrderDetailsBeen types.
     */
    public OrderDetailsBeen.Prodesc[] prodescs;

    public OrderDetailsBeen.Addrdesc addrdesc;
}
