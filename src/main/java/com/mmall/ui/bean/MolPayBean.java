/*
 * Parcelable carrier of seven payment strings: order id, amount, bill description, currency,
 * country, vcode and return URL. Its CREATOR is a WelreNexBeanCreator instead of a creator named
 * after this class, and what it reads must match the write sequence below.
 */
package com.mmall.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WelreNexBeanCreator;

/**
 * The Creator reads the fields back in this order.
 */
public class MolPayBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new WelreNexBeanCreator();

    public String orderid;

    public String amount;

    public String bill_desc;

    public String currency;

    public String country;

    public String vcode;

    public String returnurl;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeString accepts null, so unset fields are written as null and are read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderid);
        dest.writeString(amount);
        dest.writeString(bill_desc);
        dest.writeString(currency);
        dest.writeString(country);
        dest.writeString(vcode);
        dest.writeString(returnurl);
    }
}
