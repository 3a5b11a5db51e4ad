/*
 * Handles the confirm button of the close-order prompt that OrderActionListener builds for a
 * status "0" row. It reads that row's buyid from the adapter's orders list and asks the adapter to
 * close the order, passing the same position.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.mmall.http.bean.AllOrdersBeen.InfoArray;

final class CancelOrderDialogListener implements DialogInterface.OnClickListener {
	private final ViewHolder holder;
	private final int position;
	final OrderActionListener parentListener;

	CancelOrderDialogListener(OrderActionListener parent,
			ViewHolder vh, int pos) {
		this.parentListener = parent;
		this.holder = vh;
		this.position = pos;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		Log.i(OrdersAdapter.TAG, "vh.status = " + this.holder.status);
		Log.i(OrdersAdapter.TAG, "vh.status.position = " + this.position);
		// The buyid is read when the button is clicked, not when the dialog was built, so it comes
		// from whatever order sits at this position at that time.
		String closeOrder = ((InfoArray) this.parentListener.ordersAdapter.orders
				.get(this.position)).buyid;
		this.parentListener.ordersAdapter.closeOrder(closeOrder, this.position);
	}
}
