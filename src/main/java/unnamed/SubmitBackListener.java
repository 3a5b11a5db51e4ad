/*
 * Back button for the submit screen that closes its host activity through UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.UpShopSubmitUI;

public final class SubmitBackListener implements View.OnClickListener {
	public SubmitBackListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		UI.stopUI(UpShopSubmitUI.getHostActivity(ui));
	}

	final UpShopSubmitUI ui;
}
