/*
 * Offers a keyword search over sales orders plus six shortcut rows that each open a status-grouped
 * order list. A search posts the keyword with category 2 to the order list service;
 * SalesOrderSearchResponseHandler passes the raw body back to handleResponse, and a non-empty
 * result is forwarded together with the keyword to SalesOrderSearchResultActivity. The shortcut
 * rows make no request and start SalesOrderSerachResultTwoActivity with a "YEMIAN" code from "1"
 * to "6", which that screen maps to a request filter and a title.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;

import unnamed.SalesOrderSearchFinishClickListener;
import unnamed.SalesOrderSearchResponseHandler;
import unnamed.CustomToast;
import unnamed.UserSession2;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;

public class SalesOrderSearchActivity extends Activity implements
		View.OnClickListener {
	private static final String logTag = SalesOrderSearchActivity.class
			.getSimpleName();

	private EditText keywordEdit;
	private TextView searchButton;
	private LinearLayout allOrdersList, waitShipList, unpaidList,
			toBeConfirmedList, refundAgreedList, completedList;

	/**
	 * Saved when the search starts, because handleResponse forwards it later to the result screen.
	 */
	private String keyword;

	private Activity activity;
	/**
	 * Shown as soon as the screen is created; exposed through getLoadingDialog for the response
	 * handler.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_search);
		ActivityRegistry.init();
		ActivityRegistry.register(this);
		activity = this;
		loadingDialog = LaterDialog.show(activity);
		keywordEdit = (EditText) findViewById(R.id.sales_edittext);
		searchButton = (TextView) findViewById(R.id.sales_sousuo);
		((ImageView) findViewById(R.id.back)).setOnClickListener(
				new SalesOrderSearchFinishClickListener(SalesOrderSearchActivity.this));

		allOrdersList = (LinearLayout) findViewById(R.id.sales_list_all);
		waitShipList = (LinearLayout) findViewById(R.id.sales_list_daifahuo);
		unpaidList = (LinearLayout) findViewById(R.id.sales_list_daifukuan);
		toBeConfirmedList = (LinearLayout) findViewById(R.id.sales_list_daiqueren);
		refundAgreedList = (LinearLayout) findViewById(R.id.sales_list_agree_tuikuan);
		completedList = (LinearLayout) findViewById(R.id.sales_list_jiaoyiwancheng);

		searchButton.setOnClickListener(this);
		allOrdersList.setOnClickListener(this);
		waitShipList.setOnClickListener(this);
		unpaidList.setOnClickListener(this);
		toBeConfirmedList.setOnClickListener(this);
		refundAgreedList.setOnClickListener(this);
		completedList.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.init();
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sales_sousuo:
			// Not trimmed, so an empty or space-only keyword is still posted; an empty keyword
			// later makes the result screen load pages itself instead of showing the forwarded
			// body.
			keyword = keywordEdit.getText().toString();
			Log.i(logTag, "mKeyword = " + keyword);

			RequestParams params = new RequestParams();
			params.put("token", UserSession2.getToken());// mtoken
			params.put("category", 2);
			params.put("keywords", keyword);
			// Currency id from the "Key_Currency_Id" preference, with "8" used when it is unset.
			params.add("rate",
					AppPreferences.getPreferences().getString(
							"Key_Currency_Id",
							"8"));
			params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			params.put("lanage", AppPreferences.getPreferences().getString(
					"Key_Locale", "zh-CN"));
			// Without a network connection no request is made and only a toast is shown.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				HttpClientUtil.post("http://api.shop.example:80/api/order-list.html", params,
						new SalesOrderSearchResponseHandler(this));
			} else {
				CustomToast.showSuccess(activity, getResources().getString(
						R.string.no_network));
			}
			break;

		// Each row sends its own code; for example the row under sales_list_daifahuo sends "2",
		// which the list screen turns into request type 1.
		case R.id.sales_list_all:
			openResultList("1");

			break;

		case R.id.sales_list_daifahuo:
			openResultList("2");
			break;

		case R.id.sales_list_daifukuan:
			openResultList("3");
			break;

		case R.id.sales_list_daiqueren:
			openResultList("4");
			break;

		case R.id.sales_list_agree_tuikuan:
			openResultList("5");
			break;

		case R.id.sales_list_jiaoyiwancheng:
			openResultList("6");
			break;
		}
	}

	/**
	 * Starts the grouped list screen with the given code as the "YEMIAN" extra.
	 */
	private void openResultList(String type) {
		Intent intent = new Intent(activity, SalesOrderSerachResultTwoActivity.class);
		intent.putExtra("YEMIAN", type);
		startActivity(intent);
	}

	public static String getTag() {
		return logTag;
	}

	public static Dialog getLoadingDialog(SalesOrderSearchActivity activity) {
		return activity.loadingDialog;
	}

	/**
	 * Only status "1" goes further: a message equal to the literal checked here shows the
	 * no-orders toast, and any other message opens the result screen with the whole body as
	 * "ALLSHOPJSON", so that screen needs no second request. A null parse or any other status does
	 * nothing.
	 */
	public final void handleResponse(String responseString) {
		AllOrdersBeen been = GJson.fromJson(responseString, AllOrdersBeen.class);
		if (been != null) {
			String status = been.status;
			String message = been.message;
			if (status.equals("1")) {
				if (message.equals("无数据")) {
					/* 显示提示框 */
					CustomToast.showSuccess(activity, getResources().getString(
							R.string.sales_list_no_order));
				} else {
					Intent intent = new Intent(SalesOrderSearchActivity.this,
							SalesOrderSearchResultActivity.class);
					intent.putExtra("ALLSHOPJSON", responseString);
					intent.putExtra("KEYWORD", keyword);
					startActivity(intent);
				}
			}
		}
	}

}
