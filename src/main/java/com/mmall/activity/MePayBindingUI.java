/*
 * Binds a MePay account to the logged-in user. The screen collects an account and a pay password,
 * and its three buttons get listener objects built with this activity. executeBindingSubmit starts
 * the base class submit task. doSubmitInBackground posts the token, account and password to the
 * bind URL, and onSubmitFinished parses the reply. If the binding is confirmed, the activity
 * toasts, opens MePayUnBindingUI with the entered account and closes itself. The activity is added
 * to ActivityRegistry in onCreate and removed in onDestroy.
 */
package com.mmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.MePayBinding1Bean;
import com.mmall.http.bean.MePayBinding2Bean;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.CustomToast;
import unnamed.HttpStatusHandler;
import unnamed.MePayBindingAccountClickListener;
import unnamed.MePayBindingBackClickListener;
import unnamed.MePayBindingSubmitClickListener;
import unnamed.UserSession2;

public class MePayBindingUI extends UI {

	private static final String TAG = MePayBindingUI.class.getSimpleName();

	private Button closeButton;
	private Button bindButton;
	private Button applyButton;

	private EditText accountEdit = null;
	private EditText passwordEdit = null;
	private TextView accountTypeView = null;
	private TextView accountStatusView = null;
	private TextView bindingStatusView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so it is already in place for whatever the base
		// class does there.
		setContentView(R.layout.ui_mepay_binding);
		super.onCreate(savedInstanceState);

		ActivityRegistry.getInstance();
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
		accountEdit = (EditText) super.findViewById(R.id.editText_mepay_account);
		passwordEdit = (EditText) super.findViewById(R.id.editText_mepay_pay_password);
		accountTypeView = (TextView) super.findViewById(R.id.textView_mepay_account_type);
		accountStatusView = (TextView) super.findViewById(R.id.textView_mepay_account_status);
		bindingStatusView = (TextView) super.findViewById(R.id.textView_mepay_binging_status);
		bindButton = (Button) super.findViewById(R.id.button_binging);
		applyButton = (Button) super.findViewById(R.id.button_mepay_apply);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new MePayBindingBackClickListener(this));
		bindButton.setOnClickListener(new MePayBindingSubmitClickListener(this));
		applyButton.setOnClickListener(new MePayBindingAccountClickListener(this));
	}

	@Override
	protected void init() {
		// Index 1 is used for all three arrays, so each resource array needs at least two entries.
		accountTypeView.setText(context.getResources().getStringArray(R.array.mepay_account_type)[1]);
		accountStatusView.setText(context.getResources().getStringArray(R.array.mepay_account_status)[1]);
		bindingStatusView.setText(context.getResources().getStringArray(R.array.mepay_binging_status)[1]);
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
		// The values come straight from the edit fields and are posted as they are typed.
		MePayBinding1Bean b = new MePayBinding1Bean();
		b.token = UserSession2.getToken();
		b.payaccount = accountEdit.getText().toString();
		b.pwd = passwordEdit.getText().toString();
		return http.doPost(ApiUrls.getMeBindUrl(), new URLParams(b));
	}

	@Override
	protected void onSubmitFinished(int generation, byte[] bytes, HttpTool http) {
		String json = http.bytes2String(bytes);
		// A null bean ends the method without showing anything to the user.
		MePayBinding2Bean b = GJson.fromJson(json, MePayBinding2Bean.class);
		if (b != null) {
			// The status handler runs for every parsed reply, before the success check on the
			// top-level status.
			HttpStatusHandler.handleHttpStatus(ui, b.status);
			if ("1".equalsIgnoreCase(b.status)) {
				// 账户MePay绑定OK
				MePayBinding2Bean.Data data = b.data;
				if (data != null && data.status != null) {

					// Entries of mepay_binding are chosen by the numeric data status: "1" gives
					// the success text a[1], and "2" would give a[2] as an error.
					String[] a = context.getResources().getStringArray(R.array.mepay_binding);
					if (data.status.equalsIgnoreCase("1")) {
						Log.e(TAG, "Toast.showSuccessed");
						CustomToast.showToast(context, a[1]);
						// 进入解绑页面,关闭绑定页面
						MePayUnBindingUI.launch(context, accountEdit.getText().toString());
						UI.stopUI(ui);
					}
					else {
						Log.e(TAG, "Toast.showError");
						try {
							// A non-numeric status throws NumberFormatException, and an index
							// beyond the array throws ArrayIndexOutOfBoundsException. Both are
							// caught here, so no toast appears in those cases.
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
	
	/**
	 * These static helpers give the listener classes, which receive this activity, access to its
	 * private fields and hooks.
	 */
	public static boolean isEmptyInput(String temp) {
		return isEmptyString(temp);
	}
	
	public static void executeBindingSubmit(MePayBindingUI ui) {
		ui.executeSubmitTask(R.string.toast_binging);
	}
	
	public static Context getUIContext() {
		// This returns the shared static context rather than the instance passed in elsewhere.
		return context;
	}
	
	public static FragmentActivity getFragmentActivity(MePayBindingUI ui) {
		return ui.ui;
	}
	
	public static EditText getAccountEdit(MePayBindingUI ui) {
		return ui.accountEdit;
	}
	
	public static EditText getPasswordEdit(MePayBindingUI ui) {
		return ui.passwordEdit;
	}
}
