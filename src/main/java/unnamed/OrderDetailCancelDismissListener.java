/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The held activity is not
 * touched and no request is sent.
 */
package unnamed;

import android.content.DialogInterface;

import com.mmall.activity.OrderDetailActivity;

public final class OrderDetailCancelDismissListener implements DialogInterface.OnClickListener {
		
	final OrderDetailActivity activity;
	
	public OrderDetailCancelDismissListener(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
