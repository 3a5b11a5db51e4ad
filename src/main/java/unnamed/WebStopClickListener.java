/*
 * Click listener that closes the WebUI screen by passing its host activity to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.WebUI;

public final class WebStopClickListener implements View.OnClickListener {

	final WebUI activity;

	public WebStopClickListener(WebUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UI.stopUI(WebUI.getHostActivity(activity));
	}
}
