package com.mmall.activity.tmp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.Button;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import unnamed.ActivityRegistry;
import unnamed.SoftwareLicenseClickListener;

@Deprecated
public class SoftwareLicenseUI extends UI {
	private static final String TAG = SoftwareLicenseUI.class.getSimpleName();
	
	private Button closeButton;
	private WebView licenseWebView;
	
	/**
	 * Static accessor that returns the base class's ui field to code outside this class.
	 */
	public static FragmentActivity getHostActivity(SoftwareLicenseUI softwareLicenseUI) {
		return softwareLicenseUI.ui;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the screen registered before super.onCreate, so the views exist
		// when the base class runs its setup.
		setContentView(R.layout.ui_software_license);
		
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
		licenseWebView = (WebView) findViewById(R.id.software_license_webView);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new SoftwareLicenseClickListener(this));
	}

	@Override
	protected void init() {
		licenseWebView.getSettings().setJavaScriptEnabled(true);
    	// The resource is decoded as UTF-8, then URL-encoded before it reaches the WebView.
    	CopyrightInfoUI.loadRawHtml(context, licenseWebView, R.raw.software_license, "UTF-8");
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
