/*
 * Lets the signed-in user apply for a MePay account: the screen shows the login account passed in
 * through launch, and on submit sends the session token and the typed password to the registration
 * URL as a GET request. onSubmitFinished first hands the outer status to HttpStatusHandler and
 * then, only when that status is "1", picks a message using the inner data status. On inner
 * success it closes any MePayBindingUI, opens MePayUnBindingUI for the same account and stops
 * itself. The static helpers expose private fields and inherited members to outside classes that
 * hold an instance.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.app.UIManager;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.MePayApply1Bean;
import com.mmall.http.bean.MePayApply2Bean;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.CustomToast;
import unnamed.HttpStatusHandler;
import unnamed.MePayApplyBackClickListener;
import unnamed.MePayApplySubmitClickListener;
import unnamed.UserSession2;

public class MePayApplyUI extends UI {

	private static final String TAG = MePayApplyUI.class.getSimpleName();

	private Button closeButton;
	private Button submitButton;

	private TextView accountText;

	private EditText passwordEdit = null;
	private EditText confirmPasswordEdit = null;

	private String loginAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set ahead of super.onCreate so that the view lookups in initControl find
		// their views.
		setContentView(R.layout.ui_mepay_apply);
		super.onCreate(savedInstanceState);

		ActivityRegistry.getInstance();
		// Paired with the remove in onDestroy so a destroyed screen is taken out of the registry
		// again.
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
		passwordEdit = (EditText) super.findViewById(R.id.editText_mepay_apply_password);
		confirmPasswordEdit = (EditText) super.findViewById(R.id.editText_mepay_apply_confirm_password);
		submitButton = (Button) super.findViewById(R.id.button_apply);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new MePayApplyBackClickListener(this));
		submitButton.setOnClickListener(new MePayApplySubmitClickListener(this));
	}

	@Override
	protected void init() {
		Bundle bundle = super.getExtras();
		if (bundle != null) {
			// The key must match the one written by launch; without extras, loginAccount stays
			// null.
			loginAccount = bundle.getString("Extra_Key_loginAccount");
		}
		Log.w(TAG, "loginAccount:" + loginAccount);
		accountText.setText(loginAccount);
	}

	public static void launch(Context context, String loginAccount) {
		Intent intent = new Intent();
		intent.putExtra("Extra_Key_loginAccount", loginAccount);
		UI.startUI(context, MePayApplyUI.class, intent);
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
		MePayApply1Bean b = new MePayApply1Bean();
		b.token = UserSession2.getToken();
		b.pwd = passwordEdit.getText().toString();
		return http.doGet(ApiUrls.getRegistMeplayUrl(), new URLParams(b));
	}

	@Override
	protected void onSubmitFinished(int generation, byte[] bytes, HttpTool http) {
		String json = http.bytes2String(bytes);
		MePayApply2Bean b = GJson.fromJson(json, MePayApply2Bean.class);
		if (b != null) {
			// Every parsed reply goes to HttpStatusHandler first, whatever its status; a null bean
			// is ignored without any message.
			HttpStatusHandler.handleHttpStatus(ui, b.status);
			if ("1".equalsIgnoreCase(b.status)) {
				// 申请MePay账户OK
				MePayApply2Bean.Data data = b.data;
				if (data != null) {
					String[] a = context.getResources().getStringArray(R.array.mepay_apply);
					if ("1".equalsIgnoreCase(data.status)) {
						CustomToast.showToast(context, a[1]);
						// 关闭MePay账户绑定页面
						UIManager.getInstance().finish(com.mmall.activity.MePayBindingUI.class);
						com.mmall.activity.MePayUnBindingUI.launch(context, loginAccount);
						UI.stopUI(ui);
					}
					else {
						try {
							// Example: status "2" shows a[2]; a non-numeric or null status throws
							// NumberFormatException, and a number past the array end throws
							// ArrayIndexOutOfBoundsException; both fall back to the last entry.
							CustomToast.showError(context, a[Integer.valueOf(data.status)]);
						}
						catch (Exception e) {
							e.printStackTrace();
							CustomToast.showError(context, a[a.length - 1]);
						}
					}
				}
			}
		}
	}
	
	public static boolean isEmptyInput(String temp) {
		return isEmptyString(temp);
	}
	
	public static void executeApplySubmit(MePayApplyUI ui) {
		// Static entry point that starts the inherited submit task for the given screen, with
		// toast_apply as its string resource.
		ui.executeSubmitTask(R.string.toast_apply);
	}
	
	public static Context getUIContext() {
		// Returns the inherited static context, which is shared by every screen rather than tied
		// to this instance.
		return context;
	}
	
	public static FragmentActivity getFragmentActivity(MePayApplyUI ui) {
		return ui.ui;
	}
	
	public static EditText getPasswordEdit(MePayApplyUI ui) {
		return ui.passwordEdit;
	}
	
	public static EditText getConfirmPasswordEdit(MePayApplyUI ui) {
		return ui.confirmPasswordEdit;
	}
}
