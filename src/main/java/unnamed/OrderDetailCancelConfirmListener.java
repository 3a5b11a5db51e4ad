package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.mmall.R;
import com.mmall.activity.OrderDetailActivity;

/**
 * Confirms order cancellation: sends the close request and immediately hides the state view and
 * disables the button.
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
		OrderDetailActivity.getStateView(activity).setVisibility(View.GONE);
		OrderDetailActivity.getStateOneButton(activity).setEnabled(false);
		// The success text is shown before the server replies, whatever the outcome turns out to
		// be.
		OrderDetailActivity.getMessageView(activity).setText(R.string.quxiao_order_success);
	}
}
