/*
 * When the mobile field loses focus and is empty, shows a toast of the mobile label followed by
 * the is-null text. Leaving the field is not blocked.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopNextUI;

public final class MobileFocusListener implements View.OnFocusChangeListener {
	public MobileFocusListener(UpShopNextUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (UpShopNextUI.getMobileInput(ui).getText().toString()
					.equalsIgnoreCase("")) {
				CustomToast
						.showSuccess(
								UpShopNextUI.getHostActivity(ui),
								ui.getResources().getString(R.string.mobile)
										+ ui.getResources().getString(
												R.string.is_null));
			}
		}
	}

	final UpShopNextUI ui;
}
