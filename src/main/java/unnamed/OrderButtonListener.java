/*
 * Click handler for one order row's action button. It compares the holder's status string with "0"
 * to "3", and at most one branch runs. Each branch reads the order at the captured position from
 * the adapter's orders list. It then either starts another screen, passing CLASSNAME from the
 * adapter, or calls confirmReceipt or closeOrder on the adapter. Before starting a screen, the
 * status "3" and "1" branches save the row position under POSITION_FLAG_KEY, and so does the "0"
 * branch when type is "2". The confirm-receipt and close paths do not save it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mmall.activity.AllOrdersApplyTuiKuan;
import com.mmall.activity.AllOrdersPingJiaActivity;
import com.mmall.activity.ShoppingCarQueRenOrders;
import com.mmall.entity.FuKuan;
import com.mmall.http.bean.AllOrdersBeen.InfoArray;

final class OrderButtonListener implements View.OnClickListener {
	private final ViewHolder holder;
	private final int position;
	final OrdersAdapter ordersAdapter;

	OrderButtonListener(OrdersAdapter ordersAdapter, ViewHolder vh,
			int position) {
		this.ordersAdapter = ordersAdapter;
		this.holder = vh;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 交易状态 3代表待评价 点击评价
		if (this.holder.status.equals("3")) {
			// Saves the row position in preferences before leaving this screen.
			PrefsUtil.putInt2(UserSession2.POSITION_FLAG_KEY, position);
			Log.i(OrdersAdapter.TAG, "vh.status = " + this.holder.status);
			Log.i(OrdersAdapter.TAG, "vh.status.position = " + this.position);
			String pingJiaBuyId = ((InfoArray) this.ordersAdapter.orders.get(position)).buyid;
			Intent intent = new Intent(this.ordersAdapter.activity,
					AllOrdersPingJiaActivity.class);
			intent.putExtra("evaluation_goods_buyid", pingJiaBuyId);
			intent.putExtra("CLASSNAME", this.ordersAdapter.className);
			this.ordersAdapter.activity.startActivity(intent);
		}
		// 交易状态 2代表待收货 点击确认收货
		if (this.holder.status.equals("2")) {
			String queDingShuoHuo = ((InfoArray) this.ordersAdapter.orders
					.get(position)).buyid;
			// Passes the position along with the buyid so the adapter can act on this row when the
			// result arrives.
			ordersAdapter.confirmReceipt(queDingShuoHuo, this.position);
		}
		// 交易状态 0代表待付款 点击付款或关闭交易
		if (this.holder.status.equals("0")) {
			String type = ((InfoArray) this.ordersAdapter.orders.get(position)).type;
			// Only type "2" opens the payment screen. Any other type closes the order right away,
			// with no confirmation dialog, unlike the status "0" path in OrderActionListener.
			if (type.equals("2")) {
				PrefsUtil.putInt2(UserSession2.POSITION_FLAG_KEY, position);
				Intent intent2 = new Intent(
						this.ordersAdapter.activity,
						ShoppingCarQueRenOrders.class);
				Bundle bundle = new Bundle();
				FuKuan fuKuan = new FuKuan();
				// Copies the row's order fields one at a time into a FuKuan; each copy looks the
				// order up again at the same position.
				fuKuan.domain = ((InfoArray) this.ordersAdapter.orders
						.get(position)).domain;
				fuKuan.logo = ((InfoArray) this.ordersAdapter.orders
						.get(position)).logo;
				fuKuan.buyNo = ((InfoArray) this.ordersAdapter.orders
						.get(position)).buyno;
				fuKuan.buyPrice = ((InfoArray) this.ordersAdapter.orders
						.get(position)).buyprice;
				fuKuan.products = ((InfoArray) this.ordersAdapter.orders
						.get(position)).products;
				fuKuan.expFee = ((InfoArray) this.ordersAdapter.orders
						.get(position)).expfee;
				fuKuan.buyPrice1 = ((InfoArray) this.ordersAdapter.orders
						.get(position)).buyprice_1;
				fuKuan.expFee1 = ((InfoArray) this.ordersAdapter.orders
						.get(position)).expfee_1;
				fuKuan.addrdesc = ((InfoArray) this.ordersAdapter.orders
						.get(position)).addrdesc;
				// The FuKuan travels as a Serializable under "bean" and reaches the intent through
				// putExtras together with the "temp" and CLASSNAME extras.
				bundle.putSerializable("bean", fuKuan);
				intent2.putExtra("temp", "fukuan");
				intent2.putExtra("CLASSNAME", this.ordersAdapter.className);
				intent2.putExtras(bundle);
				this.ordersAdapter.activity.startActivity(intent2);
			} else {
				String closeOrder = ((InfoArray) this.ordersAdapter.orders
						.get(this.position)).buyid;
				this.ordersAdapter.closeOrder(closeOrder, this.position);

			}
		}
		// 交易状态 1代表待发货 点击申请退款
		if (this.holder.status.equals("1")) {
			PrefsUtil.putInt2(UserSession2.POSITION_FLAG_KEY, position);
			String tuiKuanBuyID = ((InfoArray) this.ordersAdapter.orders
					.get(this.position)).buyid;
			// The refund screen receives the order's buyprice as-is, as a string, under
			// TUIKUANJINE.
			String tuiKuanJinE = ((InfoArray) this.ordersAdapter.orders
					.get(this.position)).buyprice;
			Intent intent = new Intent(this.ordersAdapter.activity,
					AllOrdersApplyTuiKuan.class);
			intent.putExtra("TUIKUANBUYID", tuiKuanBuyID);
			intent.putExtra("TUIKUANJINE", tuiKuanJinE);
			intent.putExtra("CLASSNAME", this.ordersAdapter.className);
			this.ordersAdapter.activity.startActivity(intent);
		}// 提交退款订单：AllOrdersApplyTuiKuan
	}
}
