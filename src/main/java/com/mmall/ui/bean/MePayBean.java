/*
 * Parcelable holder of seven pay strings. writeToParcel writes them in a fixed sequence, and
 * CREATOR has to read them in exactly that sequence. Reordering, adding or removing a field here
 * needs the same change in MePayBeanCreator, or values land in the wrong fields.
 */
package com.mmall.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MePayBeanCreator;

/**
 * The public fields are the pay page's URL parameters; the Creator reads them back in this order.
 */
public class MePayBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new MePayBeanCreator();

    public String buyno;

    public String allfee;

    public String epayid;

    public String payaccount;

    public String tradefee;

    public String lanage;

    public String returnurl;

    /**
     * Returns 0 because no field is a file descriptor, so the parcel holds no special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buyno);
        dest.writeString(allfee);
        dest.writeString(epayid);
        dest.writeString(payaccount);
        dest.writeString(tradefee);
        dest.writeString(lanage);
        dest.writeString(returnurl);
    }
}
