/*
 * Generic web screen built on WebUI. init reads "Extra_Key_Title", "Extra_Key_Url" and
 * "Extra_Key_RawId" from the extras and logs all three. It then sets the title text and loads the
 * URL. rawId2 is read and logged but not used to load anything.
 */
package com.mmall.activity.tmp;

import android.os.Bundle;
import android.util.Log;

import com.zalritor.net.http.HttpTool;
import com.mmall.activity.WebUI;

@Deprecated
public class WebUI_TMP extends WebUI {
	private static final String TAG5 = WebUI_TMP.class.getSimpleName();
	
	private String title2;
	private String url2;
	private int rawId2;
	
	@Override
	protected void init() {
		// super.init runs first, so the base WebUI is set up before the title and URL are applied.
		super.init();
		
		Bundle extras = super.getExtras();
		// Without extras, all three fields keep their defaults, null title and url and a rawId2 of
		// 0, and those values still go to setTitleText and loadUrl.
		if (extras != null) {
			title2 = extras.getString("Extra_Key_Title");
			url2 = extras.getString("Extra_Key_Url");
			rawId2 = extras.getInt("Extra_Key_RawId");
		}
		
		Log.w(TAG5, "title:" + title2);
		Log.w(TAG5, "url:" + url2);
		Log.w(TAG5, "rawId:" + rawId2);
		
		super.setTitleText(title2);
		super.loadUrl(url2);
	}
	
	@Override
	protected void onRequestPrepared() {
		
	}
	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		return null;
	}
	
	@Override
	protected void onRequestFinished(int requestId,
			byte[] requestResultBuffer, HttpTool httpTool) {

	}
	
	@Override
	protected void onSubmitPrepared() {
		
	}
	@Override
	protected byte[] doSubmitInBackground(HttpTool httpTool) {
		return null;
	}
	
	@Override
	protected void onSubmitFinished(int requestId,
			byte[] requestResultBuffer, HttpTool httpTool) {
	
	}
	
}
