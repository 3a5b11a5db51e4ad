/*
 * Lets a user request a refund for one order: onCreate reads the order id, refund amount and
 * originating screen name from the launching intent and shows the stored account and the amount.
 * On submit, onClick posts the trimmed reason, session token and order id, and onApplyResponse
 * parses the server's reply. On success it sets a refresh flag on the originating list fragment
 * and closes the screen after two seconds. The activity adds itself to ActivityRegistry on create
 * and removes itself on destroy.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersTuiHuoBeen;

import unnamed.ActivityRegistry;
import unnamed.AllOrdersFragment;
import unnamed.AppPreferences;
import unnamed.CustomToast;
import unnamed.FinishActivityRunnable;
import unnamed.HttpClientUtil;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;
import unnamed.OrderListFragment;
import unnamed.PrefsUtil;
import unnamed.RefundResponseHandler;
import unnamed.UserSession2;

public class AllOrdersApplyTuiKuan extends Activity implements View.OnClickListener {
	private String logTag = "AllOrdersApplyTuiKuan";

	private Dialog loadingDialog;
	private String buyId;
	private String refundAmount;
	private String className;
	private ImageView backButton;
	private EditText reasonInput;
	private TextView emailView;
	private TextView amountView;
	private TextView backTextView;
	private TextView submitView;
	private Activity hostActivity;

	/**
	 * Static accessor for the dialog built at the end of onCreate; it returns null if called
	 * before onCreate has run.
	 */
	public static Dialog getLoadingDialog(AllOrdersApplyTuiKuan activity) {
		return activity.loadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_tuikuan);

		ActivityRegistry.getInstance();
		ActivityRegistry.add(this);
		// hostActivity is this activity, kept as the Context for toasts, the network check and the
		// dialog.
		this.hostActivity = this;

		// 获取intent传递的buyID
		Intent intent = getIntent();
		buyId = intent.getStringExtra("TUIKUANBUYID");
		refundAmount = intent.getStringExtra("TUIKUANJINE");
		// CLASSNAME must be present, because onApplyResponse calls equals on it to choose which
		// list to flag for refresh.
		className = intent.getStringExtra("CLASSNAME");

		backButton = (ImageView) findViewById(R.id.apply_tuichu);
		reasonInput = (EditText) findViewById(R.id.apply_tuihuoi_reason);
		emailView = (TextView) findViewById(R.id.apply_youxiang);
		amountView = (TextView) findViewById(R.id.apply_jine);
		backTextView = (TextView) findViewById(R.id.apply_tuichu_tv);
		submitView = (TextView) findViewById(R.id.apply_ensure_tijiao);

		// 设置邮箱的值
		final String email = PrefsUtil
				.getString(UserSession2.ACCOUNT_KEY, null);
		// If no account is stored, the null default leaves the view blank.
		emailView.setText(email);

		// 设置退款金额的值
		amountView.setText(refundAmount);

		backButton.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		submitView.setOnClickListener(this);

		loadingDialog = LaterDialog.show(hostActivity);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.remove(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 提交
		case R.id.apply_ensure_tijiao:
			String mReason = reasonInput.getText().toString().trim();
			// The reason is trimmed first, so a reason of only spaces counts as empty and no
			// request is sent.
			if (mReason.isEmpty()) {
				CustomToast.showSuccess(hostActivity, hostActivity.getResources().getString(R.string.apply_tuikuan_reason));

			} else {
				RequestParams params = new RequestParams();
				String token = UserSession2.getToken();
				params.put("token", token);
				params.put("buyid", buyId);
				params.put("rdesc", mReason);
				params.put("action", "back");
				params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				// The request language falls back to "zh-CN" when no locale has been saved.
				params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
				Log.i(logTag, "mReason = " + mReason);
				// When the network is unavailable, only a toast is shown and nothing is posted.
				if (NetworkUtil.isNetworkAvailable(hostActivity)) {
					HttpClientUtil.post("http://api.shop.example:80/api/order-status-make.html", params,
							new RefundResponseHandler(AllOrdersApplyTuiKuan.this));
				} else {
					CustomToast.showSuccess(hostActivity, hostActivity.getResources().getString(R.string.no_network));
				}
			}

			break;

		// 返回按钮
		case R.id.apply_tuichu:
		// The back icon and the back text both close the screen without submitting.
		case R.id.apply_tuichu_tv:
			finish();
			break;
		}
	}

	public final void onApplyResponse(String result) {
		AllOrdersTuiHuoBeen forms = GJson.fromJson(result,
				AllOrdersTuiHuoBeen.class);
		String state = forms.status;
		// Only status "1" counts as success; any other status shows the error toast and leaves the
		// screen open so the user can try again.
		if (state.equals("1")) {
			CustomToast.showToastRes(hostActivity,
					R.string.apply_tuikuan_success);
			// Only the fragment whose TAG matches className gets its static flag set to 1.
			if (className.equals(OrderListFragment.TAG)) {
				OrderListFragment.refreshFlag = 1;
			}
			if (className.equals(AllOrdersFragment.TAG)) {
				AllOrdersFragment.refreshFlagE = 1;
			}
			Handler handler = new Handler();
			// The 2000 ms delay keeps the success toast visible before the activity finishes.
			handler.postDelayed(new FinishActivityRunnable(this), 2000);
		} else {
			CustomToast.showErrorRes(hostActivity,
					R.string.apply_tuikuan_error);
		}
	}

}
