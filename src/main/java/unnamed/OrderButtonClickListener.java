/*
 * Handles the action button of an order row by the status string in its OrderViewHolder. Status
 * "0" sends the row's buyid to the adapter's closeOrder, status "6" sends it to requestRefund, and
 * any other status does nothing.
 */
package unnamed;

import android.view.View;

import com.mmall.http.bean.AllOrdersBeen;

final class OrderButtonClickListener implements View.OnClickListener {
	final SalesOrdersAdapter adapter;
	private final OrderViewHolder holder;
	private final int position;

	OrderButtonClickListener(SalesOrdersAdapter a, OrderViewHolder holder2, int position2) {
		this.adapter = a;
		this.holder = holder2;
		this.position = position2;
	}

	@Override
	public final void onClick(View v0) {
		if (holder.status.equals("0")) {
			final String buyid = ((AllOrdersBeen.InfoArray) adapter.items.get(position)).buyid;
			adapter.closeOrder(buyid, holder, position);
			
		}
		if (holder.status.equals("6")) {
			String buyid2 = ((AllOrdersBeen.InfoArray) adapter.items.get(position)).buyid;
			adapter.requestRefund(buyid2, position);
		}
			
	}
	
}
