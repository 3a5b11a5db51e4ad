/*
 * Click listener that reloads the current page in the WebUI screen's web view.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.WebUI;

public final class WebReloadClickListener implements View.OnClickListener {

	final WebUI activity;

	public WebReloadClickListener(WebUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
