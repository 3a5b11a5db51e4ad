/*
 * Click listener that closes the store form screen by passing its host activity to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.UpShopUI;

public final class StopUIClickListener implements View.OnClickListener {

	final UpShopUI activity;

	public StopUIClickListener(UpShopUI activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UI.stopUI(UpShopUI.getHostActivity(activity));
	}
}
