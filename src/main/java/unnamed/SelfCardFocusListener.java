/*
 * When the self card field loses focus, an empty value shows a label plus is-null toast, and any
 * other value is stored on BaseApplication.upShopBean.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopSubmitUI;
import com.mmall.base.BaseApplication;

public final class SelfCardFocusListener implements View.OnFocusChangeListener {
	public SelfCardFocusListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String SelfCard = UpShopSubmitUI.getSelfCardEdit(
                    ui).getText().toString();
			if (SelfCard.equalsIgnoreCase("")) {
				CustomToast
						.showSuccess(
								UpShopSubmitUI.getHostActivity(ui),
								ui.getResources().getString(
										R.string.store_selfcard)
										+ ui.getResources().getString(
												R.string.is_null));
			} else {
				// Only non-empty values are written, so clearing the field keeps the previously
				// stored value.
				BaseApplication.upShopBean.setSelfcard(SelfCard);
			}
		}
	}

	final UpShopSubmitUI ui;
}
