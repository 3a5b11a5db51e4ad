/*
 * Rebuilds a MolPayBean from a Parcel by reading seven strings into its fields, and supplies typed
 * MolPayBean arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mmall.ui.bean.MolPayBean;

public final class WelreNexBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel p) {

		MolPayBean mbean = new MolPayBean();
		// Reads are positional, so this order must match the order in which the bean's fields were
		// written to the parcel.
		mbean.orderid=p.readString();
		mbean.amount=p.readString();
		mbean.bill_desc=p.readString();
		mbean.currency=p.readString();
		mbean.country=p.readString();
		mbean.vcode=p.readString();
		mbean.returnurl=p.readString();
		return mbean;
	}

	@Override
	public Object[] newArray(int i) {
		
		MolPayBean welrenex[] = new MolPayBean[i];
		return welrenex;
	}

}
