package unnamed;

import android.content.DialogInterface;

import com.mmall.activity.OrderDetailActivity;

/**
 * Confirms order cancellation: sends the close request; its reply updates the page.
 */
public final class OrderDetailCancelConfirmListener implements DialogInterface.OnClickListener {
	
	final OrderDetailActivity activity;
	
	public OrderDetailCancelConfirmListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String buyid = OrderDetailActivity.getBuyId(activity);
		OrderDetailActivity.requestCloseOrder(activity, buyid);
	}
}
