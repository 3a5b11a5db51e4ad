/*
 * Holds one order row's views and its status string. The row's click listeners compare that status
 * with "0" to "3" to choose an action.
 */
package unnamed;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmall.customview.RoundImageView;

final class ViewHolder {
	RoundImageView photo;// 店铺logo
	TextView shopName;// 店铺名称
	TextView statusText;// 交易状态说明
	TextView remindButton;// 提醒发货
	TextView actionButton;// 申请退款/评价/确认收货
	TextView totalPrice;// 合计金额
	String status;
	ListView productList;
	RelativeLayout itemLayout;
	/**
	 * The adapter that created this holder; it is set once in the constructor.
	 */
	final OrdersAdapter owner;

	ViewHolder(OrdersAdapter ordersAdapter) {
		this.owner = ordersAdapter;
	}
}
