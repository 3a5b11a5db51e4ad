/*
 * Help-centre page shown through WebUI. init sets the title, appends a URLParams string built from
 * a Help1Bean holding the saved Key_Locale value to ApiUrls.getHelpUrl2(), logs the address and
 * loads it. The request and submit hooks are empty, because the web view fetches the page itself.
 */
package com.mmall.activity.tmp;

import android.util.Log;

import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.activity.WebUI;
import com.mmall.http.bean.Help1Bean;

import unnamed.ApiUrls;
import unnamed.AppPreferences;

@Deprecated
public class HelpUI extends WebUI {
	private static final String TAG4 = HelpUI.class.getSimpleName();
	
	@Override
	protected void init() {
		// super.init runs first, so the base WebUI setup is done before the title is set and the
		// URL is loaded.
		super.init();
		super.setTitleRes(R.string.about_help_center);
		
		HttpTool httpTool = new HttpTool(context);
		httpTool.getConfig().getHeader().setCharset("UTF-8");
		
		Help1Bean object = new Help1Bean();
		object.lanage = AppPreferences.getPreferences().getString("Key_Locale", "");
		String baseUrl = ApiUrls.getHelpUrl2();
		URLParams params = new URLParams(object);
		// The final address is a plain string join of the base URL and the parameter text, logged
		// before loading.
		String url = baseUrl + params.toString();
		Log.w(TAG4, "url:" + url);
		super.loadUrl(url);
	}
	
	@Override
	protected void onRequestPrepared() {
		
	}
	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		return null;
	}
	@Override
	protected void onRequestFinished(int requestId, byte[] requestResultBuffer,
			HttpTool httpTool) {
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
