package com.mmall.sqlite.bean;

import com.zalritor.sqlite.annotation.Column;

import java.io.Serializable;

/**
 * One cart row, stored in the shoppingcart table; the prices are in the currency mry.
 */
public class ShoppingCart implements Serializable {

    /**
     * _id is the key that DeleteService.deleteCart takes to remove a row.
     */
    @Column(key = true, auto = true)
    public int _id;

    public String userName;

    public String mid;

    public String mry;

    public String countryId;

    public String countryName;

    public String allpid;

    public String name;

    public String images;

    public String color;

    public String colorID;

    public String colorName;

    public String size;

    public String sizeID;

    public String sizeName;

    public String inch;

    public String inchID;

    public String inchName;

    /**
     * number is an int while stock and minnumber are text, so compare them only after parsing.
     */
    public int number;

    public String stock;

    public String minnumber;

    /**
     * priced times number.
     */
    public Double price;

    /**
     * These are boxed Doubles that may be null; unboxing a missing one throws.
     */
    public Double priced;

    public Double expressfee;

    public Double addonefee;

    public Double kfeesum;

    /**
     * When the row runs out, yyyy-MM-dd HH:mm:ss; DeleteService deletes it after that.
     */
    public String date;
}
