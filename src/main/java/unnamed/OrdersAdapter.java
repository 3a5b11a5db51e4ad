/*
 * Binds a list of order records, each cast to InfoArray, to rows showing the shop logo, name,
 * total, a nested product list and two buttons whose labels and visibility follow the order status
 * code. Clicks go to OrderActionListener and OrderButtonListener, built with this adapter, the
 * row's holder and its position. The three request methods post the order's buyid with the session
 * token, a fixed kkwords value and the saved locale, and only when the network is available.
 * Successful confirm and close results schedule a task that runs two seconds later with the
 * original row position.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.AllOrderQueDingShuoHuo;
import com.mmall.http.bean.AllOrdersBeen.Addrdesc;
import com.mmall.http.bean.AllOrdersBeen.InfoArray;
import com.mmall.http.bean.AllOrdersBeen.Products;
import com.mmall.http.bean.AllOrdersTiXingFaHuo;
import com.mmall.http.bean.SalesOrderGuanBiJiaoYi;
import com.mmall.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrdersAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Held by reference, so addOrders appends into the caller's list and getCount reads its
	 * current size.
	 */
	List orders;
	private XListView listView;

	String className;

	private String extraName;
	static final String TAG = OrdersAdapter.class.getSimpleName();

	public final List getOrders() {
		return orders;
	}

	/**
	 * A null list is ignored and duplicates are not filtered. Nothing here notifies the list view,
	 * so the caller must trigger a refresh.
	 */
	public final void addOrders(List list) {
		if (list != null) {
			orders.addAll(list);
		}
	}

	/**
	 * Created once in the constructor; CloseOrderHandler shows it when a request starts and
	 * dismisses it when it finishes.
	 */
	Dialog loadingDialog;

	public OrdersAdapter(Activity act, List os, XListView listView,
			String extraName, String className) {
		this.listView = listView;
		this.activity = act;
		this.orders = os;
		this.inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.extraName = extraName;
		this.className = className;
		loadingDialog = LaterDialog.show(activity);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	/**
	 * Overwritten on every getView call, so these hold the buyno and buyprice of whichever row was
	 * bound last, not of a clicked row.
	 */
	private String lastBuyNo;
	private String lastBuyPrice;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row inflates orders_item and caches its child views in the tag; a recycled row
		// reuses them, so every view state below must be reset for the new position.
		if (convertView == null) {
			vh = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.orders_item, null);
			vh.productList = (ListView) convertView
					.findViewById(R.id.orders_lisview);
			vh.photo = (RoundImageView) convertView
					.findViewById(R.id.orders_shop_photo);// 店铺logo
			vh.shopName = (TextView) convertView
					.findViewById(R.id.orders_shop_name);// 店铺名称
			vh.statusText = (TextView) convertView
					.findViewById(R.id.orders_shop_status);// 交易状态说明
			vh.remindButton = (TextView) convertView
					.findViewById(R.id.orders_tixing_fahuo);// 提醒发货button
			vh.actionButton = (TextView) convertView
					.findViewById(R.id.orders_shenqing_tuikuan);
			// 申请退款/评价/确认收货/去付款
			vh.totalPrice = (TextView) convertView
					.findViewById(R.id.orders_item_heji);
			vh.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.orders_item_rela);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		lastBuyNo = ((InfoArray) this.orders.get(position)).buyno;
		lastBuyPrice = ((InfoArray) this.orders.get(position)).buyprice;
		// Keeps the nested product list from taking focus or clicks away from the outer row.
		vh.productList.setFocusable(false);
		vh.productList.setClickable(false);
		vh.status = ((InfoArray) this.orders.get(position)).order_status;
		ImageLoader.getInstance().displayImage(
				((InfoArray) this.orders.get(position)).logo, vh.photo);
		vh.shopName.setText(((InfoArray) this.orders.get(position)).domain);
		vh.totalPrice.setText(((InfoArray) this.orders.get(position)).buyprice);
		// Status 0 with type 2 shows me_daifukuan with close_order and pay, and any other type
		// shows goods_stock with close_order as the only button. Status 2 shows que_ding_shouhuo,
		// 1 shows tixing_fahuo and shen_qing_tui_kuan, 3 shows ping_jia, and 4 and 5 hide both
		// buttons. Any other code sets nothing, so a recycled row keeps its previous labels and
		// visibility.
		if (vh.status.equals("0")) {
			// type=2 代表待付款，其它代表备货
			String type = ((InfoArray) this.orders.get(position)).type;
			Log.i(TAG, "type = " + type);
			if (type.equals("2")) {
				vh.statusText
						.setText(activity.getResources().getString(
								R.string.me_daifukuan));
				vh.itemLayout.setVisibility(View.VISIBLE);
				// Each visibility check only skips a redundant call; the result matches setting
				// the visibility unconditionally.
				if (vh.remindButton.getVisibility() == View.GONE
						|| vh.remindButton.getVisibility() == View.INVISIBLE) {
					vh.remindButton.setVisibility(View.VISIBLE);
				}
				vh.remindButton.setText(activity.getResources().getString(
								R.string.close_order));
				// Both branches set the same label; only the visibility change differs.
				if (vh.actionButton.getVisibility() == View.GONE
						|| vh.actionButton.getVisibility() == View.INVISIBLE) {
					vh.actionButton.setVisibility(View.VISIBLE);
					vh.actionButton.setText(activity.getResources().getString(
									R.string.pay));
				} else {
					vh.actionButton.setText(activity.getResources().getString(
									R.string.pay));
				}
			} else {
				vh.statusText.setText(activity.getResources().getString(
						R.string.goods_stock));
				vh.itemLayout.setVisibility(View.VISIBLE);
				// Buttons are hidden with INVISIBLE, not GONE, so they keep their space in the row
				// layout.
				if (vh.remindButton.getVisibility() != View.GONE
						&& vh.remindButton.getVisibility() != View.INVISIBLE) {
					vh.remindButton.setVisibility(View.INVISIBLE);
				}
				if (vh.actionButton.getVisibility() == View.GONE
						|| vh.actionButton.getVisibility() == View.INVISIBLE) {
					vh.actionButton.setVisibility(View.VISIBLE);
					vh.actionButton.setText(activity.getResources().getString(
									R.string.close_order));
				} else {
					vh.actionButton.setText(activity.getResources().getString(
									R.string.close_order));
				}
			}
		} else if (vh.status.equals("2")) {
			vh.statusText.setText(activity.getResources().getString(
					R.string.me_daishuohuo));
			if (vh.remindButton.getVisibility() != View.GONE
					&& vh.remindButton.getVisibility() != View.INVISIBLE) {
				vh.remindButton.setVisibility(View.INVISIBLE);
			}
			if (vh.actionButton.getVisibility() == View.GONE
					|| vh.actionButton.getVisibility() == View.INVISIBLE) {
				vh.actionButton.setVisibility(View.VISIBLE);
			}
			vh.actionButton.setText(activity.getResources().getString(
					R.string.que_ding_shouhuo));
			if (vh.itemLayout.getVisibility() != View.VISIBLE) {
				vh.itemLayout.setVisibility(View.VISIBLE);
			}
		} else if (vh.status.equals("1")) {
			vh.statusText.setText(activity.getResources().getString(
					R.string.me_daifahuo));
			if (vh.remindButton.getVisibility() == View.GONE
					|| vh.remindButton.getVisibility() == View.INVISIBLE) {
				vh.remindButton.setVisibility(View.VISIBLE);
			}
			vh.remindButton
					.setText(activity.getResources().getString(
							R.string.tixing_fahuo));
			if (vh.actionButton.getVisibility() == View.GONE
					|| vh.actionButton.getVisibility() == View.INVISIBLE) {
				vh.actionButton.setVisibility(View.VISIBLE);
			}
			vh.actionButton.setText(activity.getResources().getString(
					R.string.shen_qing_tui_kuan));
			if (vh.itemLayout.getVisibility() != View.VISIBLE) {
				vh.itemLayout.setVisibility(View.VISIBLE);
			}
		} else if (vh.status.equals("3")) {
			vh.statusText.setText(activity.getResources().getString(
					R.string.me_daipingjia));
			if (vh.remindButton.getVisibility() != View.GONE
					&& vh.remindButton.getVisibility() != View.INVISIBLE) {
				vh.remindButton.setVisibility(View.INVISIBLE);
			}
			if (vh.actionButton.getVisibility() == View.GONE
					|| vh.actionButton.getVisibility() == View.INVISIBLE) {
				vh.actionButton.setVisibility(View.VISIBLE);
			}
			vh.actionButton.setText(activity.getResources().getString(
					R.string.ping_jia));
			if (vh.itemLayout.getVisibility() != View.VISIBLE) {
				vh.itemLayout.setVisibility(View.VISIBLE);
			}
		} else if (vh.status.equals("4")) {
			vh.statusText.setText(activity.getResources().getString(
					R.string.ji_yi_cheng_gong));
			if (vh.remindButton.getVisibility() != View.GONE
					&& vh.remindButton.getVisibility() != View.INVISIBLE) {
				vh.remindButton.setVisibility(View.INVISIBLE);
			}
			// Hidden buttons still get fresh listeners below.
			if (vh.actionButton.getVisibility() != View.GONE
					&& vh.actionButton.getVisibility() != View.INVISIBLE) {
				vh.actionButton.setVisibility(View.INVISIBLE);
			}
		} else if (vh.status.equals("5")) {
			vh.statusText.setText(activity.getResources().getString(
					R.string.me_quxiao));
			if (vh.remindButton.getVisibility() != View.GONE
					&& vh.remindButton.getVisibility() != View.INVISIBLE) {
				vh.remindButton.setVisibility(View.INVISIBLE);
			}
			if (vh.actionButton.getVisibility() != View.GONE
					&& vh.actionButton.getVisibility() != View.INVISIBLE) {
				vh.actionButton.setVisibility(View.INVISIBLE);
			}
		}
		// A new OrderProductAdapter is built on every bind, so the nested list never shows a
		// recycled row's products or address.
		Products[] products = ((InfoArray) this.orders.get(position)).products;
		Addrdesc addrdesc = ((InfoArray) this.orders.get(position)).addrdesc;
		OrderProductAdapter orderProductAdapter = new OrderProductAdapter(
				activity, products, addrdesc);
		vh.productList.setAdapter(orderProductAdapter);
		vh.remindButton.setClickable(true);
		// Listeners are replaced on every bind so they carry this row's holder and current
		// position rather than the recycled row's.
		vh.remindButton.setOnClickListener(new OrderActionListener(this,
				vh, position));
		vh.actionButton.setClickable(true);
		vh.actionButton.setOnClickListener(new OrderButtonListener(this,
				vh, position));
		return convertView;
	}

	// 提醒发货
	protected final void remindShipping(String tiXingFaHUo) {
		// When offline, only the no_network toast is shown and no request is made.
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("buyid", tiXingFaHUo);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// Falls back to zh-CN when no Key_Locale preference has been saved.
		params.put("lanage",
				AppPreferences.getPreferences()
						.getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/tell-send.html",
					params, new RemindResponseHandler(this));
		} else {
			CustomToast.showError(activity,
					activity.getResources().getString(R.string.no_network));
		}
	}

	/**
	 * Status 1 shows the success toast; any other status shows the error toast.
	 */
	protected final void handleRemindResult(String dataString) {
		AllOrdersTiXingFaHuo bean = GJson.fromJson(dataString,
				AllOrdersTiXingFaHuo.class);
		String status = bean.status;
		if (status.equals("1")) {
			// 发货提醒成功
			CustomToast.showSuccess(activity, activity.getResources().getString(
					R.string.all_order_fahuo_tixing_success));
		} else {
			CustomToast.showError(activity, activity.getResources().getString(
					R.string.all_order_fahuo_tixing_error));
		}
	}

	/**
	 * Sends the same parameters as remindShipping. The position goes to ConfirmReceiptHandler so
	 * the result can be tied back to the row.
	 */
	protected final void confirmReceipt(String queDingShuoHuo, final int position) {
		// 交易状态 2代表待收货 点击确认收货
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("buyid", queDingShuoHuo);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage",
				AppPreferences.getPreferences()
						.getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post(
					"http://testing.shop.example:80/api/confirm.html", params,
					new ConfirmReceiptHandler(this, position));
		} else {
			CustomToast.showError(activity,
					activity.getResources().getString(R.string.no_network));
		}
	}

	/**
	 * Status 1 shows the success toast and schedules RemoveItemTask. Status 2 shows the error
	 * toast, and any other status shows nothing.
	 */
	protected final void handleConfirmResult(String dataString, final int position) {
		AllOrderQueDingShuoHuo bean = GJson.fromJson(dataString,
				AllOrderQueDingShuoHuo.class);
		String status = bean.status;
		if (status.equals("1")) {
			// 确认收货成功
			CustomToast.showSuccess(activity, activity.getResources().getString(
					R.string.all_order_queding_shuohuo_success));
			// A Handler built with no arguments uses the calling thread's Looper, so this method
			// must run on a Looper thread such as the main thread.
			Handler handler = new Handler();
			// The task runs 2000 ms later with the position captured now. The index is not
			// recomputed if the list changes in between.
			handler.postDelayed(new RemoveItemTask(this, position), 2000);
		} else if (status.equals("2")) {
			CustomToast.showError(activity, activity.getResources().getString(
					R.string.all_order_queding_shuohuo_error));
		}
	}

	// 关闭订单（未付款的）
	protected final void closeOrder(String dataString, final int position) {
		// Same request shape as the other two. CloseOrderHandler carries the position through to
		// handleCloseResult.
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("buyid", dataString);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage",
				AppPreferences.getPreferences().getString("Key_Locale",
						"zh-CN"));
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post(
					"http://testing.shop.example:80/api/close-order.html",
					params, new CloseOrderHandler(this, position));
		} else {
			CustomToast.showError(activity,
					activity.getResources().getString(R.string.no_network));
		}
	}

	/**
	 * A null bean or null status shows no toast at all. Status 1 shows order_close_success and
	 * schedules RemoveClosedItemTask after 2000 ms, and any other status shows
	 * sales_list_close_error.
	 */
	protected final void handleCloseResult(String dataString, final int position) {
		SalesOrderGuanBiJiaoYi bean = GJson.fromJson(dataString,
				SalesOrderGuanBiJiaoYi.class);
		if (bean != null) {
			String status = bean.status;
			if (status != null) {
				if (status.equals("1")) {
					// 关闭订单成功
					CustomToast.showSuccessRes(activity, R.string.order_close_success);
					Handler handler = new Handler();
					handler.postDelayed(new RemoveClosedItemTask(this, position), 2000);
				} else {
					CustomToast.showError(activity, activity.getResources()
							.getString(R.string.sales_list_close_error));
				}
			}
		}
	}
}
