/*
 * An Android screen that edits the courier company and tracking number of the order whose id
 * arrives in the launching intent. It pre-fills both fields from the intent and checks the trimmed
 * input on save. It then posts the values with the session token and locale. The response handler
 * calls back onUpdateResult, which returns the new values to the caller through setResult when the
 * reply's status is "1". The screen registers with ActivityRegistry in onCreate and unregisters in
 * onDestroy.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.UpdateWuLiuMessageBeen;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.HttpClientUtil;
import unnamed.NetworkUtil;
import unnamed.SalesOrderUpdateWuliuResponseHandler;
import unnamed.ToastUtil;
import unnamed.CustomToast;
import unnamed.UserSession2;

public class SalesOrderUpdateWuliuMessage extends Activity implements View.OnClickListener{
	private static final String TAG = SalesOrderUpdateWuliuMessage.class.getSimpleName();
	private TextView saveButton;
	private EditText courierCompanyEdit,trackingNumberEdit;
	private String courierCompanyName,trackingNumberText;
	/**
	 * These hold the order id and the prior shipping values read from intent extras; each is null
	 * if the extra is absent.
	 */
	private String buyId,intentCourierCompany,intentTrackingNumber;
	private ImageView exitButton;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_bianji_wuliu_message);
		activity = this;
		ActivityRegistry.sync();
		ActivityRegistry.register(this);
		Intent intent = getIntent();
		buyId = intent.getStringExtra("BUYID");
		intentCourierCompany = intent.getStringExtra("Courier company");
		intentTrackingNumber = intent.getStringExtra("The awb");
		Log.i(TAG,"buyid = "+buyId);
		
		exitButton = (ImageView) findViewById(R.id.tuichu);
		courierCompanyEdit = (EditText) findViewById(R.id.sales_order_wuliugongsi);
		trackingNumberEdit = (EditText) findViewById(R.id.sales_order_wuliudanhao);
		saveButton = (TextView) findViewById(R.id.sales_order_over);
		// Both fields are pre-filled only when both extras are non-empty, so one value alone
		// leaves both fields blank.
		if(!TextUtils.isEmpty(intentCourierCompany) && !TextUtils.isEmpty(intentTrackingNumber)){
			courierCompanyEdit.setText(intentCourierCompany);
			trackingNumberEdit.setText(intentTrackingNumber);
		}
		exitButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
	}
	
	@Override
    protected void onDestroy() {
    	ActivityRegistry.sync();
    	// This undoes the register call made in onCreate.
    	ActivityRegistry.unregister(this);
        super.onDestroy();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu:
			finish();
			break;
			
		case R.id.sales_order_over:
			
			// Input is trimmed, so "  " becomes "" with length 0 and is rejected below. These
			// fields are read again in onUpdateResult, so they must hold the values that were
			// sent.
			courierCompanyName = courierCompanyEdit.getText().toString().trim();
			trackingNumberText = trackingNumberEdit.getText().toString().trim();
			
			// The company is checked before the tracking number, so each tap shows at most one
			// message, and break leaves the switch without sending.
			if(courierCompanyName== null ||!(courierCompanyName.length() >0)){
					CustomToast.showSuccess(activity,
							activity.getResources().getString(R.string.sales_list_add_wuliu_gongsi_null));
					break;
				}else
			if(trackingNumberText== null ||!(trackingNumberText.length() >0)){
					CustomToast.showSuccess(activity,
							activity.getResources().getString(R.string.sales_list_add_wuliu_danhao_null));
					break;
				}else {
						RequestParams requestParams = new RequestParams();
						String orderUpdateUrl = "http://testing.shop.example:80/api/update-ship.html";
						requestParams.put("token", UserSession2.getToken());
						requestParams.put("buyid", buyId);
						requestParams.put("expname", courierCompanyName);
						requestParams.put("expno", trackingNumberText);
						requestParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
						// The language comes from preferences and falls back to "zh-CN" when the
						// key is unset.
						requestParams.put("lanage", AppPreferences.getPreferences()
								.getString("Key_Locale",
										"zh-CN"));
						if (NetworkUtil.isNetworkAvailable(activity)) {
							// The reply arrives asynchronously through the handler, which is given
							// this activity so it can call onUpdateResult.
							HttpClientUtil.post(orderUpdateUrl, requestParams, 
									new SalesOrderUpdateWuliuResponseHandler(this));
						} else {
							CustomToast.showSuccess(activity,
									getResources().getString(R.string.no_network));
						}
				}
			break;

			
		default:
			break;
		}
		
	}
	
	public static String getTag() {
		return TAG;
	}
	 
	 
	 /**
	  * The reply is parsed as JSON. On status "1" the screen returns GONGSI and DANHAO with
	  * RESULT_OK and closes. Any other status shows an error and keeps the screen open, so the
	  * user can retry.
	  */
	 public final void onUpdateResult(String resp) {
		 UpdateWuLiuMessageBeen UpdateWuLiuMessageBeen = GJson.fromJson(resp, com.mmall.http.bean.UpdateWuLiuMessageBeen.class);
		 if(UpdateWuLiuMessageBeen.status.equals("1")){
			 ToastUtil.showToast(activity, activity.getResources().getString(R.string.sales_list_update_wuliu_successs));
			 Intent intent = new Intent();
			 intent.putExtra("GONGSI",courierCompanyName);
			 intent.putExtra("DANHAO", trackingNumberText);
			 setResult(Activity.RESULT_OK, intent);
			 finish();
		 }else{
			 CustomToast.showSuccess(activity, activity.getResources().getString(R.string.sales_list_update_wuliu_error));
		 }  
	 }
}
