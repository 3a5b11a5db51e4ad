/*
 * Shows the result of a MePay payment for one order. It takes a MePayBean from the launch intent,
 * relaunches MePayUI with it, and queries the order search URL by the bean's buyno.
 * onRequestFinished maps the inner order status to a line from the mepay_pay_status array. On
 * status "1" it also sets BaseApplication.pending and a refresh flag on whichever order fragment's
 * TAG matches the stored pay type.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.OrderSearch1Bean;
import com.mmall.http.bean.OrderSearch2Bean;
import com.mmall.ui.bean.MePayBean;

import unnamed.AllOrdersFragment;
import unnamed.ApiUrls;
import unnamed.HttpStatusHandler;
import unnamed.PrefsUtil;
import unnamed.StockOrderListFragment;
import unnamed.UserSession2;

public class MePayStatusUI extends AbsPayStatusUI {

	private static final String TAG = MePayStatusUI.class.getSimpleName();
	
	/**
	 * MePay支付信息Bean
	 */
	private MePayBean payBean = null;
	/**
	 * Read once, when the screen object is constructed, from the value stored under
	 * UserSession2.CLASS_NAME_KEY; the empty default means equals is never called on null.
	 */
	private String payType = PrefsUtil.getString(UserSession2.CLASS_NAME_KEY, "");
	
	@Override
	protected void init() {
		super.init();
		Log.w(TAG, "init()");
		super.setTitleRes(R.string.mepay_pay_status);
		Bundle bundle = super.getExtras();
		if (bundle != null) {
			payBean = bundle.getParcelable("MePayBean");
		}
		
		
		//再次启动MePay支付页面
        MePayUI.launch(context, payBean);
		
	}
	
	public static void launch(Context context, MePayBean bean) {
		// A null bean opens nothing, so this screen only starts with a bean present in its extras.
		if (bean != null) {
			Intent intent = new Intent();
			intent.putExtra("MePayBean", bean);
			UI.startUI(context, MePayStatusUI.class, intent);
		}
	}

	@Override
	protected void onRequestPrepared() {
		super.onRequestPrepared();
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool http) {
		OrderSearch1Bean b = new OrderSearch1Bean();
		b.buyno = payBean.buyno;
		return http.doGet(ApiUrls.getOrderSearchUrl(), new URLParams(b));
	}

	@Override
	protected void onRequestFinished(int generation, byte[] bytes, HttpTool http) {
		String json = http.bytes2String(bytes);
		OrderSearch2Bean b = GJson.fromJson(json, OrderSearch2Bean.class);
		if (b != null) {
			HttpStatusHandler.handleHttpStatus(ui, b.status);
			if ("1".equalsIgnoreCase(b.status)) {
				// 订单查询OK
				OrderSearch2Bean.Data data = b.data;
				if (data != null && data.status != null) {

					String[] a = context.getResources().getStringArray(R.array.mepay_pay_status);
					if (a != null) {
						try {
							if (data.status.equalsIgnoreCase("1")) {
								BaseApplication.pending = true;
								// Both checks run independently; each sets the flag of the
								// fragment whose TAG equals payType.
								if (payType.equals(AllOrdersFragment.TAG)) {
									AllOrdersFragment.removeItemFlag = 1;
								}
								if (payType.equals(StockOrderListFragment.TAG)) {
									StockOrderListFragment.orderRefreshFlag = 1;
								}
							}
							// Example: status "1" shows a[1] after the flags are set; a
							// non-numeric status, or one past the array end, falls back to the
							// last entry.
							setStatusText(a[Integer.valueOf(data.status)]);
						}
						catch (Exception e) {
							e.printStackTrace();
							setStatusText(a[a.length - 1]);
						}

					}
				}
			}
		}
	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool http) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int generation, byte[] bytes, HttpTool http) {
		
	}
}
