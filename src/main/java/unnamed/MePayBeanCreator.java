/*
 * Rebuilds a MePayBean from a Parcel by reading seven strings into its fields, and supplies typed
 * MePayBean arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mmall.ui.bean.MePayBean;

public final class MePayBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		MePayBean mbean = new MePayBean();
		// Parcels carry no field names, so these reads must stay in the exact order in which the
		// bean's fields were written.
		mbean.buyno=in.readString();
		mbean.allfee=in.readString();
		mbean.epayid=in.readString();
		mbean.payaccount=in.readString();
		mbean.tradefee=in.readString();
		mbean.lanage=in.readString();
		mbean.returnurl=in.readString();
		return mbean;
	}

	

	@Override
	public Object[] newArray(int i) 
	{
		MePayBean mepay[] = new MePayBean[i];
		return mepay;
	}

}
