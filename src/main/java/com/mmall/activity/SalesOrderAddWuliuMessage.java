/*
 * Collects a logistics company name and a tracking number for the order whose id arrives in the
 * intent, posts them to the server, and on a success status hands both values back to the caller
 * as the activity result. onCreate reads the "BUYID" and "FlagFrom" extras and wires the exit and
 * submit views; onClick validates the fields and starts the POST with a
 * SendLogisticsResponseHandler, which reaches this instance through the static accessors and
 * handleResponse. On success the list screen named by flagFrom gets its refresh flag set, and the
 * page closes after a two-second delay.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AddWuLiuMessageBeen;

import unnamed.CustomToast;
import unnamed.FinishRunnable2;
import unnamed.ActivityRegistry;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;
import unnamed.SendLogisticsResponseHandler;
import unnamed.UserSession2;

public class SalesOrderAddWuliuMessage extends Activity implements View.OnClickListener
{

	private static final String		logTag			= SalesOrderAddWuliuMessage.class
														.getSimpleName();

	private ImageView				exitButton;
	private EditText				logisticsCompanyEdit;
	private EditText				trackingNumberEdit;
	private TextView				submitView;

	/**
	 * This activity kept as the context for dialogs, toasts and network checks.
	 */
	private Activity				activity;
	/**
	 * Shown in onCreate before any request; dismissing it is left to code that obtains it through
	 * getLoadingDialog.
	 */
	private Dialog					loadingDialog;
	private String					buyId;
	/**
	 * Tag of the launching list screen, compared in handleResponse against the tags of the three
	 * screens that can need a refresh.
	 */
	private String					flagFrom;
	/**
	 * Captured at submit time so the values returned to the caller are the ones actually sent,
	 * even if the fields are edited while the request runs.
	 */
	private String					companyName;
	private String					trackingNo;

	// accessors used by the response handler and the finish runnable
	public static String getCompanyName(SalesOrderAddWuliuMessage message)
	{
		return message.companyName;
	}

	public static String getTrackingNo(SalesOrderAddWuliuMessage message)
	{
		return message.trackingNo;
	}

	public static String getBuyId(SalesOrderAddWuliuMessage message)
	{
		return message.buyId;
	}

	public static String getTag()
	{
		return logTag;
	}

	public static Dialog getLoadingDialog(SalesOrderAddWuliuMessage message)
	{
		return message.loadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_bianji_wuliu_message);
		activity = this;

		loadingDialog = LaterDialog.show(activity);

		// init runs before register here and before unregister in onDestroy, keeping this activity
		// in the registry only while it is alive.
		ActivityRegistry.init();
		ActivityRegistry.register(this);

		// get data from intent
		Intent intent = this.getIntent();
		buyId = intent.getStringExtra("BUYID");
		flagFrom = intent.getStringExtra("FlagFrom");

		this.exitButton = (ImageView) this.findViewById(R.id.tuichu);
		logisticsCompanyEdit = (EditText) findViewById(R.id.sales_order_wuliugongsi);
		trackingNumberEdit = (EditText) findViewById(R.id.sales_order_wuliudanhao);
		submitView = (TextView) findViewById(R.id.sales_order_over);

		exitButton.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		ActivityRegistry.init();
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.tuichu:
			this.finish();
			break;

		case R.id.sales_order_over:
			// Trimming makes whitespace-only input count as empty, so it is rejected below; the
			// trimmed text is what gets sent and returned.
			companyName = logisticsCompanyEdit.getText().toString().trim();
			trackingNo = trackingNumberEdit.getText().toString().trim();

			// The company is checked first, so when both fields are empty only the company message
			// is shown.
			if (companyName != null && companyName.length() > 0) {
				if (trackingNo != null && trackingNo.length() > 0) {

					RequestParams params = new RequestParams();

					// Read once so the request parameters and the response handler receive the
					// same token.
					String tempToken = UserSession2.getToken();
					params.put("token", tempToken);
					params.put("buyid", buyId);
					params.put("expname", companyName);
					params.put("expno", trackingNo);
					// Fixed value sent unchanged with every request.
					params.put("kkwords",
							"Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
					// Language comes from the "Key_Locale" preference and falls back to "zh-CN"
					// when it was never set.
					params.put("lanage",
							AppPreferences.getPreferences().getString(
									"Key_Locale",
									"zh-CN"));

					// When offline nothing is sent and the fields keep their text, so the user can
					// submit again later.
					if (NetworkUtil.isNetworkAvailable(activity)) {
						// request network
						HttpClientUtil.post("http://api.shop.example:80/api/send-product.html", params,
								new SendLogisticsResponseHandler(
										SalesOrderAddWuliuMessage.this,
										tempToken));
					} else {
						CustomToast.showSuccess(activity, getResources()
								.getString(R.string.no_network));
					}

				} else {
					CustomToast.showSuccess(
							activity,
							getResources().getString(
									R.string.sales_list_add_wuliu_danhao_null));
				}
			} else {
				CustomToast.showSuccess(activity, getResources().getString(
						R.string.sales_list_add_wuliu_gongsi_null));
			}
			break;
		}
	}

	/**
	 * Receives the raw response body; only a parsed object whose status is exactly "1" counts as
	 * success, and anything else, including an unparseable body, shows the error toast and leaves
	 * the page open.
	 */
	public final void handleResponse(String responseString)
	{
		// parse json data
		AddWuLiuMessageBeen been = GJson.fromJson(responseString,
				AddWuLiuMessageBeen.class);
		if (been != null && "1".equals(been.status)) {
			CustomToast.showToast(activity, getResources().getString(
					R.string.sales_list_add_wuliu_successs));
			// send tracking number and logistics company name back to the caller
			Intent intent = new Intent();
			// The caller reads the company under "GONGSI" and the tracking number under "DANHAO".
			intent.putExtra("GONGSI",
					this.companyName);
			intent.putExtra("DANHAO",
					this.trackingNo);
			// The result is set before the delayed finish, so it is already in place when the page
			// closes.
			this.setResult(Activity.RESULT_OK, intent);

			// hold current page for 2 second to return the previous page
			new Handler().postDelayed(new FinishRunnable2(this), 2000);

			// refresh data when return the parent activity
			if (flagFrom.equals(SalesOrdersActivity.TAG)) {
				// The flags are set to 1 for whichever screen's tag matches flagFrom; for both
				// search result screens, onResume then removes one row and resets the flag to -1.
				SalesOrdersActivity.statusChangedFlagOne = 1;
			}

			if (flagFrom.equals(SalesOrderSearchResultActivity.logTag)) {
				SalesOrderSearchResultActivity.pendingRefresh = 1;
			}

			if (flagFrom.equals(SalesOrderSerachResultTwoActivity.logTag)) {
				SalesOrderSerachResultTwoActivity.pendingRefresh = 1;
			}
		} else {
			CustomToast.showSuccess(activity, getResources().getString(
					R.string.sales_list_add_wuliu_error));
		}
	}

}
