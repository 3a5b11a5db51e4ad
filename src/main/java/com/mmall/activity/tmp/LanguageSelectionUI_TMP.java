/*
 * Language picker whose list comes from the server. init sets the title and calls
 * executeRequestTask, and onRequestPrepared sets the progress view for that request.
 * doRequestInBackground sends a GET to ApiUrls.getLangeCateUrl() with a LanguageSelection1Bean
 * that carries the token from UserSession2. onRequestFinished parses the body into
 * LanguageSelection2Bean and reports the status to HttpStatusHandler. On "1" it fills the ListView
 * with a LanguageSelectionAdapter2. Close and item clicks go to LanguageCloseListener and
 * LanguageItemClickListener2, which receive this screen.
 */
package com.mmall.activity.tmp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.LanguageSelection1Bean;
import com.mmall.http.bean.LanguageSelection2Bean;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.HttpStatusHandler;
import unnamed.LanguageCloseListener;
import unnamed.LanguageItemClickListener2;
import unnamed.LanguageSelectionAdapter2;
import unnamed.UserSession2;

public class LanguageSelectionUI_TMP extends UI {
	private static final String TAG = LanguageSelectionUI_TMP.class.getSimpleName();
	
	private Button closeButton;
	private TextView titleText;
	private ListView languageListView;

	/**
	 * Static accessor that returns the base class's ui field to helpers such as the listeners
	 * built in initControlEvent.
	 */
	public static FragmentActivity getHostActivity(LanguageSelectionUI_TMP languageSelectionUI) {
		return languageSelectionUI.ui;
	}
	
	/**
	 * Returns the base class's context field; because the method is static, it can be reached
	 * without an instance.
	 */
	public static Context getAppContext() {
		return context;
	}
	
	public static String getLogTag() {
		return TAG;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_language_selection);
		
		ActivityRegistry.init();  		
		ActivityRegistry.register(this); 
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		ActivityRegistry.init();  		
		ActivityRegistry.unregister(this); 
		
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		closeButton = (Button) findViewById(R.id.close);
		titleText = (TextView) findViewById(R.id.language_selection_title);
		languageListView = (ListView) findViewById(R.id.language_selection_listView);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new LanguageCloseListener(this));
		
		languageListView.setOnItemClickListener(new LanguageItemClickListener2(this));
	}

	@Override
	protected void init() {
		titleText.setText(R.string.set_language_switching);
		
		super.executeRequestTask(246852, false);
	}

	@Override
	protected void onRequestPrepared() {
		// Sets the progress view before the background request runs, so it can be shown while the
		// list loads.
		super.setProgressViewId(R.id.language_selection_progress_id);
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		Log.e(TAG, "doRequestInBackground   11111111111111");
		
		httpTool.getConfig().getHeader().setCharset("UTF-8");
		// The session id header is cleared, but the bean still carries the token from UserSession2
		// as a query parameter.
		httpTool.getConfig().getHeader().setSessionId(null);
		
		LanguageSelection1Bean object = new LanguageSelection1Bean();
		object.token = UserSession2.getToken();
		Log.e(TAG, "doRequestInBackground   2222222dddddddddd2ddd222222");
		// The bean's fields, token included, become query parameters; the returned bytes are this
		// task's result.
		return httpTool.doGet(ApiUrls.getLangeCateUrl(), new URLParams(object));
	}

	@Override
	protected void onRequestFinished(int requestId, byte[] requestResultBuffer, HttpTool httpTool) {
		Log.e(TAG, "onRequestFinished   222222DD22ddDD222222");
		String s = httpTool.bytes2String(requestResultBuffer);
		Log.w(TAG, "result:"+s);
		
		LanguageSelection2Bean object = GJson.fromJson(s, LanguageSelection2Bean.class);
		
		// When parsing gives null, no status is handled and the list keeps whatever adapter it
		// had.
		if (object != null) {
			HttpStatusHandler.handleHttpStatus(ui, object.status);
			// HttpStatusHandler has already seen the status; only "1", ignoring case, fills the
			// list, and any other value, null included, just logs.
			if ("1".equalsIgnoreCase(object.status)) {
				Log.w(TAG, "成功");
				// A new adapter over object.data replaces any earlier one, so a repeated request
				// redraws the whole list.
				LanguageSelectionAdapter2 adapter = new LanguageSelectionAdapter2(this, context, object.data);
				languageListView.setAdapter(adapter);
			} else {
				Log.w(TAG, "失败");
			}
		}
	}

	@Override
	protected void onSubmitPrepared() {
		
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int requestId, byte[] requestResultBuffer, HttpTool httpTool) {
		
	}

}
