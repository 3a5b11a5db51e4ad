/*
 * Click handler for one order row, which branches on the holder's status string. For "0" it builds
 * a confirmation dialog: the positive button goes to CancelOrderDialogListener and the negative
 * button only dismisses. For "1" it passes the row's buyid to the adapter's remindShipping. Any
 * other status does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.mmall.R;
import com.mmall.http.bean.AllOrdersBeen.InfoArray;

final class OrderActionListener implements View.OnClickListener {
	private final ViewHolder holder;
	private final int position;
	final OrdersAdapter ordersAdapter;

	OrderActionListener(OrdersAdapter ordersAdapter, ViewHolder vh,
			int position) {
		this.ordersAdapter = ordersAdapter;
		this.holder = vh;
		this.position = position;
	}

	@Override
	public final void onClick(View arg0) {
		// 交易状态 0代表待付款 点击关闭交易
		if (this.holder.status.equals("0")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.ordersAdapter.activity);
			builder.setTitle(R.string.prompt_title);
			builder.setMessage(R.string.prompt_message_qx);
			// Holder and position are handed on so that the close request, sent only after
			// confirmation, targets this same row.
			builder.setPositiveButton(R.string.prompt_true,
					new CancelOrderDialogListener(this, this.holder,
							this.position));
			builder.setNegativeButton(R.string.prompt_cancel,
					new DismissDialogListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		// 交易状态 1代表待发货 点击提醒发货
		if (this.holder.status.equals("1")) {
			// Reads the buyid from the adapter's list at the captured position.
			String tiXingFaHUo = ((InfoArray) ordersAdapter.orders
					.get(this.position)).buyid;
			Log.i(OrdersAdapter.TAG, "tiXingFaHUo = " + tiXingFaHUo);
			ordersAdapter.remindShipping(tiXingFaHUo);
		}
	}
	
}
