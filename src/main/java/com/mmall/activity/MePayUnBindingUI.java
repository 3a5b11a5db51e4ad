/*
 * Shows a bound MePay account and lets the user unbind it. The account name arrives through
 * launch, the type and status labels come from fixed array entries, and submit sends only the
 * session token to the unbind URL as a GET request. onSubmitFinished passes the outer status to
 * HttpStatusHandler. Only when that status is "1" and an inner status exists does it show a
 * message chosen by the inner status, and it stops the screen when the inner status is "1".
 * MePayApplyUI and MePayBindingUI both open this screen after their own success.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.MePayUnBinding1Bean;
import com.mmall.http.bean.MePayUnBinding2Bean;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.CustomToast;
import unnamed.HttpStatusHandler;
import unnamed.MePayUnBindingBackClickListener;
import unnamed.MePayUnBindingSubmitClickListener;
import unnamed.UserSession2;

public class MePayUnBindingUI extends UI {

	private static final String TAG = MePayUnBindingUI.class.getSimpleName();

	private Button closeButton;
	private Button submitButton;

	private TextView accountText = null;
	private TextView accountTypeView = null;
	private TextView accountStatusView = null;
	private TextView bindingStatusView = null;

	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the lookups in initControl find their views.
		setContentView(R.layout.ui_mepay_unbinding);
		super.onCreate(savedInstanceState);

		ActivityRegistry.getInstance();
		// Removed again in onDestroy, so registry entries stay paired with live screens.
		ActivityRegistry.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.remove(this);
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		closeButton = (Button) super.findViewById(R.id.close);
		accountText = (TextView) super.findViewById(R.id.textView_mepay_account);
		accountTypeView = (TextView) super.findViewById(R.id.textView_mepay_account_type);
		accountStatusView = (TextView) super.findViewById(R.id.textView_mepay_account_status);
		bindingStatusView = (TextView) super.findViewById(R.id.textView_mepay_binging_status);
		submitButton = (Button) super.findViewById(R.id.button_binging);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new MePayUnBindingBackClickListener(this));
		submitButton.setOnClickListener(new MePayUnBindingSubmitClickListener(this));
	}

	@Override
	protected void init() {
		Bundle bundle = super.getExtras();
		if (bundle != null) {
			// The key must match the one used by launch; a missing extra leaves account null.
			account = bundle.getString("Extra_Key");
		}
		accountText.setText(account);

		accountTypeView.setText(context.getResources().getStringArray(R.array.mepay_account_type)[1]);
		// The status labels use entry 2 where MePayBindingUI uses entry 1 of the same arrays, so
		// each array needs at least three entries.
		accountStatusView.setText(context.getResources().getStringArray(R.array.mepay_account_status)[2]);
		bindingStatusView.setText(context.getResources().getStringArray(R.array.mepay_binging_status)[2]);
	}

	public static void launch(Context context, String account) {
		Intent intent = new Intent();
		intent.putExtra("Extra_Key", account);
		UI.startUI(context, MePayUnBindingUI.class, intent);
	}

	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool http) {

		return null;
	}

	@Override
	protected void onRequestFinished(int generation, byte[] bytes, HttpTool http) {

	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool http) {
		MePayUnBinding1Bean b = new MePayUnBinding1Bean();
		// The request carries only the session token, not the account shown on screen.
		b.token = UserSession2.getToken();
		return http.doGet(ApiUrls.getUnbindPayUrl(), new URLParams(b));
	}

	@Override
	protected void onSubmitFinished(int generation, byte[] bytes, HttpTool http) {
		String json = http.bytes2String(bytes);
		MePayUnBinding2Bean b = GJson.fromJson(json, MePayUnBinding2Bean.class);
		if (b != null) {
			HttpStatusHandler.handleHttpStatus(ui, b.status);
			if ("1".equalsIgnoreCase(b.status)) {
				// 账户MePay解绑OK
				MePayUnBinding2Bean.Data data = b.data;
				if (data != null && data.status != null) {

					String[] a = context.getResources().getStringArray(R.array.mepay_unbinding);
					if (data.status.equalsIgnoreCase("1")) {
						CustomToast.showToast(context, a[1]);
						// Success only stops this screen; no other screen is opened.
						UI.stopUI(ui);
					}
					else {
						try {
							// Example: status "2" shows a[2]; a non-numeric status, or one past
							// the array end, is only logged, and no message is shown.
							CustomToast.showError(context, a[Integer.valueOf(data.status)]);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public static void executeUnbindSubmit(MePayUnBindingUI ui){
		// Starts the inherited submit task with toast_unbinging as its string resource.
		ui.executeSubmitTask(R.string.toast_unbinging);
	}
	
    public static FragmentActivity getFragmentActivity(MePayUnBindingUI ui) {
		return ui.ui;
	}
	
}
