/*
 * Hosts a screen with a WebView, title text, close and refresh buttons, opened through openUrl or
 * openRaw. Those static helpers pack a mode, a title and either a URL or a raw resource id into
 * intent extras. init reads them back and either loads the URL (mode 0) or reads the raw resource
 * as UTF-8 HTML and loads it inline (mode 1). Each instance registers itself with ActivityRegistry
 * on create and removes itself on destroy.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ActivityRegistry;
import unnamed.WebReloadClickListener;
import unnamed.WebStopClickListener;
import unnamed.WebViewUrlClient;

public class WebUI extends UI {
	protected static final String TAG = WebUI.class.getSimpleName();

	/** 网页显示 */
	public WebView webView;
	/** 关闭按钮 */
	protected Button closeButton;
	/** 标题展示 */
	protected TextView titleView;
	/** 刷新按钮 */
	protected Button refreshButton;
	/** 展示模式 */
	protected int mode = 0;
	protected String title;
	protected String url;
	protected int rawId = -1;
	
	
	public static FragmentActivity getHostActivity(WebUI obj) {
		return obj.ui;
	}	
	
	@Override
	protected void onCreate(Bundle arg0) {
		// The layout is set before super.onCreate, so the views already exist if the superclass
		// looks them up during its own creation.
		setContentView(R.layout.ui_web);
		super.onCreate(arg0);
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 控件实现化实例
	 */
	@Override
	protected void initControl() {
		//关闭按钮
		closeButton = (Button) findViewById(R.id.close);
		//标题显示
		titleView = (TextView) findViewById(R.id.title);
		//刷新按钮
		refreshButton = (Button) findViewById(R.id.refresh);
		//网页显示
		webView = (WebView) findViewById(R.id.web_webView);
	}

	@Override
	protected void initControlEvent() {
		//网页关闭直接退出、页面结束
		closeButton.setOnClickListener(new WebStopClickListener(this));
		//页面重新刷新
		refreshButton.setOnClickListener(new WebReloadClickListener(this));
	}

	@Override
	protected void init() {
		WebSettings webSettings = webView.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 内容按屏幕宽度单列排布
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewUrlClient(this));
		// 支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// Keys absent from the extras read back as 0 or null: a screen opened with openUrl gets
		// rawId 0 rather than the field's default -1, and one opened with openRaw gets a null url.
		Bundle extras = super.getExtras();
		if (extras != null) {
			mode = extras.getInt("Extra_Key_Mode");
			title = extras.getString("Extra_Key_Title");
			url = extras.getString("Extra_Key_Url");
			rawId = extras.getInt("Extra_Key_RawId");
		}
		Log.w(TAG, "mode:" + mode);
		Log.w(TAG, "title:" + title);
		Log.w(TAG, "url:" + url);
		Log.w(TAG, "rawId:" + rawId);
		setTitleText(title);
		// Any mode other than 0 or 1 loads nothing and leaves the WebView empty.
		if (mode == 0) {
			loadUrl(url);
		} else if (mode == 1) {
			// 从raw资源读取HTML并显示
			byte[] bytes = readStream(context.getResources().openRawResource(rawId));
			String data = null;
			try {
				data = new String(bytes, "UTF-8");
				Log.i(TAG, "data = == " + data);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				// URLEncoder turns spaces into '+', which loadData would show literally after
				// percent-decoding, so each '+' becomes %20. A literal '+' in the HTML was already
				// encoded as %2B and is unaffected: "a b+c" encodes to "a+b%2Bc" and is sent as
				// "a%20b%2Bc".
				webView.loadData(URLEncoder.encode(data, "UTF-8").replace("+", "%20"), "text/html", "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public static void openUrl(Context context, String title, String url) {
		Log.w(TAG, "openUI()");

		Intent intent = new Intent();
		intent.putExtra("Extra_Key_Mode", 0);
		intent.putExtra("Extra_Key_Title", title);
		intent.putExtra("Extra_Key_Url", url);

		startUI(context, WebUI.class, intent);
	}

	public static void openRaw(Context context, String title, int rawId) {
		Log.w(TAG, "openUIFromRaw()");

		Intent intent = new Intent();
		intent.putExtra("Extra_Key_Mode", 1);
		intent.putExtra("Extra_Key_Title", title);
		intent.putExtra("Extra_Key_RawId", rawId);

		startUI(context, WebUI.class, intent);
	}

	public final void setTitleRes(int resId) {
		setTitleText(context.getResources().getString(resId));
	}

	protected final void setTitleText(String text) {
		titleView.setText(text);
	}

	public final void loadUrl(String url) {
		Log.e(TAG, "loadUrl:url:" + url);
		webView.loadUrl(url);
	}

	/**
	 * Copies the stream into memory in 100-byte chunks until read returns -1; an IOException stops
	 * the copy and returns whatever bytes were read so far.
	 */
	private static byte[] readStream(InputStream stream) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[100];
		int len;
		try {
			while ((len = stream.read(buffer, 0, 100)) > 0) {
				os.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return os.toByteArray();
	}

	/**
	 * Content comes straight from the WebView, so these HttpTool request and submit hooks do
	 * nothing and the background ones return null.
	 */
	@Override
	protected void onRequestPrepared() {
		
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected void onRequestFinished(int actionCode, byte[] bytes, HttpTool tool) {
		
	}

	@Override
	protected void onSubmitPrepared() {
		
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int actionCode, byte[] bytes, HttpTool tool) {
		
	}

}
