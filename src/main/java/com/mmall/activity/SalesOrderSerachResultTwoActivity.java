/*
 * Shows a paged, pull-to-refresh list of sales orders whose filter and title come from the
 * intent's "YEMIAN" extra. loadPage posts a request for one page; parseOrders takes the response
 * string, updates the paging state and fills or appends to the adapter. onRefresh restarts from
 * page 1 and sets refreshing so the next parsed page replaces the old rows, while onLoadMore asks
 * for the page after the last one parsed. Static flags and accessors let other classes trigger a
 * row removal on resume or read and clear the loading state.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.http.bean.AllOrdersBeen.InfoArray;
import com.mmall.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SalesOrderSearchResultTwoResponseHandler;
import unnamed.SalesOrderSearchResultTwoCloseListener;
import unnamed.SalesOrdersAdapter;
import unnamed.CustomToast;
import unnamed.UserSession2;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.DensityUtil;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.PullRefreshListener2;

public class SalesOrderSerachResultTwoActivity extends Activity implements
		PullRefreshListener2 {
	public static final String logTag = SalesOrderSerachResultTwoActivity.class
			.getSimpleName();

	String statusFilter = "1";
	private String type;
	private Activity activity;

	/**
	 * When any of these three is 1, onResume removes one row and resets that flag to -1, so each
	 * request is handled once.
	 */
	public static int pendingRefresh = -1;
	public static int pendingRefreshSecond = -1;
	public static int pendingRefreshThird = -1;

	// loading
	private Dialog loadingDialog;
	/**
	 * Set by onRefresh so parseOrders clears the old rows before adding page 1, and reset after
	 * every parse.
	 */
	private boolean refreshing;
	private boolean loading;

	/**
	 * Updated only when a response is parsed, so onLoadMore builds on the last page that arrived,
	 * not the last one asked for.
	 */
	private int currentPage;
	private int requestedPage;
	private int totalCount;

	private XListView listView;
	private SalesOrdersAdapter adapter;
	/**
	 * Raw list holding InfoArray items; replaced with a new list on every parse.
	 */
	private List orders;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_search_result_activity);
		ActivityRegistry.init();
		ActivityRegistry.register(this);
		Intent intent = getIntent();
		activity = this;
		loadingDialog = LaterDialog.show(activity);

		// Read and cleared from outside through isLoading and stopLoading.
		loading = true;
		type = intent.getStringExtra("YEMIAN");

		// No page has arrived yet.
		currentPage = -1;
		refreshing = false;
		titleView = (TextView) findViewById(R.id.title);

		ImageView imageView = (ImageView) findViewById(R.id.tuichu);
		imageView.setOnClickListener(new SalesOrderSearchResultTwoCloseListener(SalesOrderSerachResultTwoActivity.this));

		listView = (XListView) findViewById(R.id.listviewid);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(this);

		// 代码设置左、上、右边距
		int thx = DensityUtil.getTenDpInPx(activity);
		listView.setPadding(thx, thx, thx, 0);

		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.init();
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}

	private void loadFirstPage() {
		// Load-more stays off until parseOrders compares the page number with the count.
		listView.setPullLoadEnable(false);

		// ListView wraps the adapter in a HeaderViewListAdapter when header or footer views exist,
		// so the real adapter is taken from inside it. On the first load this gives null.
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			adapter = (SalesOrdersAdapter) ((HeaderViewListAdapter) listView
					.getAdapter()).getWrappedAdapter();
		} else {
			adapter = (SalesOrdersAdapter) listView.getAdapter();
		}

		loadPage(1);
	}

	private void loadPage(int nextPage) {
		// Saved so parseOrders can tell which page the response belongs to.
		requestedPage = nextPage;
		String pageString = String.valueOf(nextPage);
		String status = type;
		RequestParams params = new RequestParams();

		params.put("token", UserSession2.getToken());// mtoken
		params.put("page", pageString);
		params.put("category", 2);
		params.add("rate",
				AppPreferences.getPreferences().getString(
						"Key_Currency_Id",
						"8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString(
				"Key_Locale", "zh-CN"));

		// Type "1" sends no type parameter. "2" to "5" map to types 1, 0, 2 and 6, and any other
		// value gets type 4.
		if (status.equals("1")) {
			titleView.setText(R.string.sales_list_all);
		} else if (status.equals("2")) {
			params.put("type", 1);
			titleView.setText(R.string.sales_list_daifahuo);
		} else if (status.equals("3")) {
			params.put("type", 0);
			titleView.setText(R.string.sales_list_daifukuan);
		} else if (status.equals("4")) {
			params.put("type", 2);
			titleView.setText(R.string.sales_list_daiqueren);
		} else if (status.equals("5")) {
			params.put("type", 6);
			titleView.setText(R.string.sales_list_agree_tuikuan);
		} else {
			params.put("type", 4);
			titleView.setText(R.string.sales_list_jiaoyiwancheng);
			Log.i(logTag, "params.type = 4");
		}
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("https://api.shop.example/api/order-list.html", params,
					new SalesOrderSearchResultTwoResponseHandler(this));
		} else {
			// Without a network no request is sent, and the refresh and load-more indicators are
			// stopped so the list does not stay busy.
			CustomToast.showSuccess(activity, getResources().getString(
					R.string.no_network));
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	public final void parseOrders(String responseString) {
		AllOrdersBeen been = GJson.fromJson(responseString, AllOrdersBeen.class);
		currentPage = requestedPage;
		// Used here as the number of pages.
		totalCount = been.data.count;

		// With currentPage 2 and count 5 load-more turns on; at page 5 of 5 it turns off. If
		// currentPage is above the count, the setting from before is kept.
		if (totalCount == 1) {
			listView.setPullLoadEnable(false);
		}
		if (currentPage == totalCount) {
			listView.setPullLoadEnable(false);
		}
		if (currentPage < totalCount) {
			listView.setPullLoadEnable(true);
		}

		// 判断数据
		InfoArray[] infoArray = been.data.infoArray;
		if (infoArray != null) {
			// For type "1", only orders with status 0, 1, 2, 3, 4, 6 or 7 are kept; other
			// statuses, such as "5", are dropped.
			if ("1".equals(type)) {
				List allOrders = GJson.toList(infoArray);
				orders = new ArrayList();

				// get the specific status data from all orders
				for (int i = 0; i < allOrders.size(); i++) {
					if (((InfoArray) allOrders.get(i)).order_status.equals("0")
							|| ((InfoArray) allOrders.get(i)).order_status
									.equals("1")
							|| ((InfoArray) allOrders.get(i)).order_status
									.equals("2")
							|| ((InfoArray) allOrders.get(i)).order_status
									.equals("3")
							|| ((InfoArray) allOrders.get(i)).order_status
									.equals("4")
							|| ((InfoArray) allOrders.get(i)).order_status
									.equals("6")
							|| ((InfoArray) allOrders.get(i)).order_status
									.equals("7")) {
						orders.add((InfoArray) allOrders.get(i));
					}
				}
			} else {
				orders = GJson.toList(infoArray);
			}
			if (listView.getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (SalesOrdersAdapter) ((HeaderViewListAdapter) listView
						.getAdapter()).getWrappedAdapter();
			} else {
				adapter = (SalesOrdersAdapter) listView.getAdapter();
			}

			// The first parsed page creates the adapter. Later pages are appended, except during a
			// refresh, where the old rows are cleared first.
			if (adapter == null) {
				adapter = new SalesOrdersAdapter(activity, this.orders,
						listView, logTag);
				listView.setAdapter(adapter);
			} else {
				if (refreshing) {
					adapter.getItems().clear();
					refreshing = false;
				}
				adapter.addItems(orders);
				adapter.notifyDataSetChanged();
			}

		} else if (refreshing && adapter != null) {
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
		}
		refreshing = false;
		// Both indicators stop whichever action started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public final void onRefresh() {
		refreshing = true;
		loadFirstPage();
	}

	@Override
	public final void onLoadMore() {
		// With currentPage still -1 this asks for page 0.
		loadPage(currentPage + 1);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (pendingRefresh == 1) {
			removeDeletedOrder();
			pendingRefresh = -1;
		}

		if (pendingRefreshSecond == 1) {
			removeDeletedOrder();
			pendingRefreshSecond = -1;
		}

		if (pendingRefreshThird == 1) {
			removeDeletedOrder();
			pendingRefreshThird = -1;
		}
	}

	private void removeDeletedOrder() {
		// The row index is read from preferences under UserSession2.POSITION_FLAG_KEY; -1 means
		// nothing to remove.
		int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);

		if (position != -1 && adapter != null) {
			adapter.getItems().remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	public static Dialog getLoadingDialog(SalesOrderSerachResultTwoActivity activity) {
		return activity.loadingDialog;
	}

	public static XListView getListView(SalesOrderSerachResultTwoActivity activity) {
		return activity.listView;
	}

	public static boolean isLoading(SalesOrderSerachResultTwoActivity activity) {
		return activity.loading;
	}

	/**
	 * Only clears the flag; the loading dialog is not touched here.
	 */
	public static void stopLoading(SalesOrderSerachResultTwoActivity activity) {
		activity.loading = false;
	}
}
