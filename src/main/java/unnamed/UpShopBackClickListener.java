/*
 * Back button for the shop details screen that closes its host activity through UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.UpShopNextUI;

public final class UpShopBackClickListener implements View.OnClickListener {
	public UpShopBackClickListener(UpShopNextUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		UI.stopUI(UpShopNextUI.getHostActivity(ui));
	}

	final UpShopNextUI ui;
}
