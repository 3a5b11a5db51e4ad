/*
 * Keeps link navigation inside the WebUI screen's web view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mmall.activity.WebUI;

/**
 * WebView的URL监听器。
 */
public final class WebViewUrlClient extends WebViewClient {

	final WebUI activity;

	public WebViewUrlClient(WebUI activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
