package com.mmall.activity.tmp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.Button;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ActivityRegistry;
import unnamed.CopyrightCloseListener;

@Deprecated
public class CopyrightInfoUI extends UI {
	private static final String TAG = CopyrightInfoUI.class.getSimpleName();
	
	private Button closeButton;
	private WebView copyrightWebView;
	
	/**
	 * Static accessor that returns the base class's ui field as a FragmentActivity to code outside
	 * this class.
	 */
	public static FragmentActivity getHostActivity(CopyrightInfoUI copyrightInfoUI) {
		return copyrightInfoUI.ui;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views exist before the base class runs
		// its own setup.
		setContentView(R.layout.ui_copyright_info);

		super.onCreate(savedInstanceState);
		
		ActivityRegistry.init();  		
		ActivityRegistry.register(this);  	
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
		copyrightWebView = (WebView) findViewById(R.id.copyright_info_webView);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new CopyrightCloseListener(this));
	}

	@Override
	protected void init() {
		copyrightWebView.getSettings().setJavaScriptEnabled(true);
    	loadRawHtml(context, copyrightWebView, R.raw.copyright_info, "UTF-8");
	}

	@Override
	protected void onRequestPrepared() {
		
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void onRequestFinished(int requestId, byte[] requestResultBuffer, HttpTool httpTool) {
		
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
	
	/**
	 * Copies the whole stream into memory in 100-byte chunks until read returns 0 or -1; a
	 * 250-byte resource is read as 100, 100, then 50. An IOException is printed, and whatever was
	 * read up to that point is returned.
	 */
	private static byte[] readStream(InputStream input) {
	    ByteArrayOutputStream output = new ByteArrayOutputStream(); 
	    byte buffer[] = new byte[100]; 
	    try {
			for (int len; (len = input.read(buffer, 0, buffer.length)) > 0; ) { 
			  output.write(buffer, 0, len); 
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
	    return output.toByteArray(); 
	}
	
	/**
	 * Reads the raw resource fully, decodes the bytes with the given encoding, then URL-encodes
	 * the text for WebView.loadData.
	 */
	public static void loadRawHtml(Context context, WebView webView, int rawId, String encoding) {
		byte[] bytes = readStream(context.getResources().openRawResource(rawId));
		
		String data = null;
		try {
			data = new String(bytes, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		try {
			// URLEncoder turns spaces into "+", which loadData would show as literal plus signs,
			// so each "+" becomes "%20"; a real plus in the text was already encoded as "%2B" and
			// is not touched.
			webView.loadData(URLEncoder.encode(data, encoding).replace("+", "%20"), "text/html", encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
