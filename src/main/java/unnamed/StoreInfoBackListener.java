/*
 * Back button for StoreInfoUI that closes its host activity through UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.StoreInfoUI;

public final class StoreInfoBackListener implements View.OnClickListener {
	public StoreInfoBackListener(StoreInfoUI context) {
		this.ui = context;
	}

	@Override
	public final void onClick(View v) {
		UI.stopUI(StoreInfoUI.getHostActivity(ui));
	}

	final StoreInfoUI ui;
}
