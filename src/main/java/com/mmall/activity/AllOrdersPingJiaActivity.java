/*
 * Order evaluation screen that, on creation, shows a loading dialog and posts a comment request
 * for the purchase id passed in the intent, handing the response to
 * OrderEvaluationResponseHandler. The request carries the session token, the purchase id, the
 * saved currency id and locale, and a fixed kkwords value. The static getters let outside code
 * read the list view, host activity, dialog, log tag and the caller's CLASSNAME extra. When no
 * network is available, a toast reports it and no request is sent.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CustomToast;
import unnamed.FinishClickListener2;
import unnamed.HttpClientUtil;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;
import unnamed.OrderEvaluationResponseHandler;
import unnamed.UserSession2;

/**
 * 订单评价activity
 */
public class AllOrdersPingJiaActivity extends Activity {
	private String logTag = "AllOrdersPingJiaActivity";

	private ListView ordersListView;
	private Activity hostActivity;
	private Dialog loadingDialog;
	private String className;

	public static ListView getOrdersListView(AllOrdersPingJiaActivity activity) {
		return activity.ordersListView;
	}

	public static Activity getHostActivity(AllOrdersPingJiaActivity activity) {
		return activity.hostActivity;
	}

	public static String getLogTag(AllOrdersPingJiaActivity activity) {
		return activity.logTag;
	}

	public static String getClassName(AllOrdersPingJiaActivity activity) {
		return activity.className;
	}

	public static Dialog getLoadingDialog(AllOrdersPingJiaActivity activity) {
		return activity.loadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_orders_ping_jia);

		ActivityRegistry.getInstance();
		ActivityRegistry.add(this);
		ordersListView = (ListView) findViewById(R.id.orders_lisview);

		hostActivity = this;

		// The dialog is kept in a field so outside code can reach it through getLoadingDialog.
		loadingDialog = LaterDialog.show(hostActivity);

		LinearLayout backLayout = (LinearLayout)findViewById(R.id.tuichu);
		backLayout.setOnClickListener(new FinishClickListener2(this));
		
		// 获取从订单列表传递过来的buID,之后用这个ID去获取评价页面的数据
		String goodsAmount = getIntent()
				.getStringExtra("evaluation_goods_buyid");
		// goodsAmount holds the purchase id despite its name; it is sent as buyid and also passed
		// to the response handler.
		className = getIntent().getStringExtra("CLASSNAME");

		RequestParams params = new RequestParams();
		String token = UserSession2.getToken();
		params.put("token", token);
		params.put("buyid", goodsAmount);
		//币种
		String currencyId = AppPreferences.getPreferences().getString("Key_Currency_Id", "8");
		params.put("rate", currencyId);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// Only whether a token exists is logged, never its value.
		Log.i(logTag, "token = " + (token == null ? "null" : "***"));
		Log.i(logTag, "buyid = " + goodsAmount);
		if (NetworkUtil.isNetworkAvailable(hostActivity)) {
			HttpClientUtil.post(
					"http://api.shop.example:80/api/comment.html", params,
					new OrderEvaluationResponseHandler(
							AllOrdersPingJiaActivity.this, goodsAmount));
		} else {
			CustomToast.showSuccess(hostActivity, hostActivity.getResources().getString(R.string.no_network));
		}

	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.remove(this);
		super.onDestroy();
	}
}
