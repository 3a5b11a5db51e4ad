/*
 * Toggles the agreement checkbox on the submit screen. Each click flips the screen's valid flag
 * and swaps the drawable to match. ShopSubmitClickListener reads this flag before it submits.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopSubmitUI;

public final class AgreeCheckListener implements View.OnClickListener {
	public AgreeCheckListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		if (UpShopSubmitUI.isValid(ui)) {
			UpShopSubmitUI.getAgreeImage(ui).setBackgroundResource(
					R.drawable.me_check);
			UpShopSubmitUI.setValid(ui, false);
		} else {
			UpShopSubmitUI.getAgreeImage(ui).setBackgroundResource(
					R.drawable.me_checked);
			UpShopSubmitUI.setValid(ui, true);
		}
	}

	final UpShopSubmitUI ui;
}
