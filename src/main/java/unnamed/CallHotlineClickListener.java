/*
 * Dialog button handler that places a phone call to the hotline number held in the Malaysia_phone
 * string resource, using the customer service activity that created it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mmall.R;
import com.mmall.activity.CustomerServiceCenterActivity;

public final class CallHotlineClickListener implements
		android.content.DialogInterface.OnClickListener {

	public CallHotlineClickListener(
			CustomerServiceCenterActivity customerservicecenteractivity1) {
		activity = customerservicecenteractivity1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The resource text gets a "tel:" prefix to form the URI; ACTION_CALL dials at once
		// instead of opening the dialer, which needs the CALL_PHONE permission.
		String s = activity.getResources().getString(R.string.Malaysia_phone);
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse((new StringBuilder()).append("tel:").append(s)
						.toString()));
		activity.startActivity(intent);
	}

	final CustomerServiceCenterActivity activity;

}
