/*
 * Shows the user's refund orders as a paged list fetched from the server, with pull-down refresh
 * and pull-up paging supplied by XListView. onCreate wires the list and asks for page 1. loadPage
 * records the requested page and posts the request; its response handler passes the JSON to
 * onListLoaded, which commits the page, switches paging on or off, and either replaces or appends
 * the adapter's items depending on isRefreshing. onRefresh and onLoadMore are the list's callbacks
 * and only choose which page to load. The static accessors let the separate listener and handler
 * classes reach the activity's fields, and requestOrderView posts a detail request for one order.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.xlistview.XListView;

import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import unnamed.LaterDialog;
import unnamed.MeTuiKuanBackClickListener;
import unnamed.MeTuiKuanDetailResponseHandler;
import unnamed.MeTuiKuanItemClickListener;
import unnamed.MeTuiKuanListResponseHandler;
import unnamed.NetworkUtil;
import unnamed.PullRefreshListener2;
import unnamed.RefundAdapter;
import unnamed.UserSession2;

/**
 * 退款/换货列表：退款中和退款已处理的订单，点击查看退款详情
 */
public class MeTuiKuanActivity extends Activity implements PullRefreshListener2 {
	private static final String TAG = MeTuiKuanActivity.class.getSimpleName();
	private Activity activity;
	private Dialog loadingDialog;
	private XListView listView;
	private TextView emptyNoteView;
	private RefundAdapter adapter;
	/**
	 * Last page whose response has arrived; onLoadMore asks for the page after it.
	 */
	private int currentPage;
	/**
	 * Page of the request in flight, copied into currentPage only when its response arrives, so a
	 * request that never answers does not move paging forward.
	 */
	private int requestedPage;
	/**
	 * The response's data.count, compared against currentPage as a number of pages to decide
	 * whether pull-up paging stays enabled.
	 */
	private int totalCount;
	/**
	 * Set by onRefresh so the next response replaces the list instead of appending to it; cleared
	 * once that response is applied.
	 */
	private boolean isRefreshing;

	public static String getTag(MeTuiKuanActivity ui) {
		return TAG;
	}

	public static Activity getActivity(MeTuiKuanActivity ui) {
		return ui.activity;
	}

	/**
	 * Lets the response handlers reach the loading dialog opened in onCreate.
	 */
	public static Dialog getLoadingDialog(MeTuiKuanActivity ui) {
		return ui.loadingDialog;
	}

	public static XListView getListView(MeTuiKuanActivity ui) {
		return ui.listView;
	}

	/**
	 * Returns the adapter's own list, not a copy; the adapter exists only after the first page
	 * that had rows, so this must not be called before then.
	 */
	public static List getRefundList(MeTuiKuanActivity ui) {
		return ui.adapter.getItems();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_tuikuan);
		ActivityRegistry.addActivity(this);
		activity = this;
		loadingDialog = LaterDialog.show(activity);
		findViewById(R.id.tuichu).setOnClickListener(new MeTuiKuanBackClickListener(this));
		emptyNoteView = (TextView) findViewById(R.id.note_null);
		listView = (XListView) findViewById(R.id.listviewid);
		// Paging stays off until a response shows that more pages exist.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new MeTuiKuanItemClickListener(this));
		loadPage(1);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Every request carries the session token, the page, and the currency and locale from
	 * preferences, falling back to the defaults given here.
	 */
	private void loadPage(int page) {
		requestedPage = page;
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("page", String.valueOf(page));
		params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/refund-list.html", params,
					new MeTuiKuanListResponseHandler(this));
		} else {
			CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
			// Without a network nothing is posted, so the header and footer spinners are stopped
			// here or they would keep showing a load that never ends.
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * Example: after page 2 of a count of 3, pull-up stays enabled because 2 < 3; after page 3 it
	 * is turned off because 3 < 3 is false.
	 */
	public void onListLoaded(String json) {
		AllOrdersBeen refunds = GJson.fromJson(json, AllOrdersBeen.class);
		currentPage = requestedPage;
		totalCount = refunds.data.count;
		listView.setPullLoadEnable(currentPage < totalCount);
		listView.stopRefresh();
		listView.stopLoadMore();
		// A null infoArray means the page had no rows; on a refresh the stale rows are cleared,
		// and the empty note is shown only when no rows remain at all.
		if (refunds.data.infoArray == null) {
			if (isRefreshing && adapter != null) {
				adapter.getItems().clear();
				adapter.notifyDataSetChanged();
			}
			isRefreshing = false;
			if (adapter == null || adapter.getItems().isEmpty()) {
				emptyNoteView.setVisibility(View.VISIBLE);
			}
			return;
		}
		emptyNoteView.setVisibility(View.GONE);
		List items = GJson.toList(refunds.data.infoArray);
		// The first page that has rows creates the adapter; later pages are appended, and a
		// refresh clears the old rows first so that page 1 replaces the list.
		if (adapter == null) {
			adapter = new RefundAdapter(activity, items);
			listView.setAdapter(adapter);
		} else {
			if (isRefreshing) {
				adapter.getItems().clear();
				isRefreshing = false;
			}
			adapter.addItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Posts a detail request for one order id and hands the reply to
	 * MeTuiKuanDetailResponseHandler; the list's page state is left untouched.
	 */
	public static void requestOrderView(MeTuiKuanActivity ui, String buyid) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("buyid", buyid);
		params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(ui.activity)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/order-view.html", params,
					new MeTuiKuanDetailResponseHandler(ui));
		} else {
			CustomToast.showSuccess(ui.activity, ui.getResources().getString(R.string.no_network));
		}
	}

	@Override
	public void onRefresh() {
		// The flag must be set before the request so that its response clears the old rows.
		isRefreshing = true;
		loadPage(1);
	}

	@Override
	public void onLoadMore() {
		// After a request that never answered, currentPage is unchanged, so the next pull-up asks
		// for the same page again.
		loadPage(currentPage + 1);
	}
}
