/*
 * Moves from the shop details step to the submit step. It validates the screen, and if nothing is
 * missing and the email passes isValidEmail, it copies the entered values into
 * BaseApplication.createStoreBean and starts UpShopSubmitUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.R;
import com.mmall.activity.UpShopNextUI;
import com.mmall.activity.UpShopSubmitUI;
import com.mmall.base.BaseApplication;

public final class NextStepClickListener implements View.OnClickListener {
	public NextStepClickListener(UpShopNextUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		// validateInput runs first so that isInputInvalid and getValidationMessage reflect the
		// current input.
		UpShopNextUI.validateInput(ui);
		if (!UpShopNextUI.isInputInvalid(ui)) {
			if (UpShopNextUI.isValidEmail(UpShopNextUI
					.getSelfEmail(ui))) {
				// The shared bean carries these values to the submit step, where
				// ShopSubmitClickListener adds the remaining fields.
				BaseApplication.createStoreBean
						.setOfficer(UpShopNextUI.getOfficer2(ui));
				BaseApplication.createStoreBean
						.setMobile(UpShopNextUI.getMobile2(ui));
				BaseApplication.createStoreBean
						.setPhone(UpShopNextUI.getPhone2(ui));
				BaseApplication.createStoreBean
						.setSelfemail(UpShopNextUI.getSelfEmail(ui));
				BaseApplication.createStoreBean
						.setDescaddr(UpShopNextUI.getDescAddr(ui));
				BaseApplication.createStoreBean
						.setSelfcoun(UpShopNextUI.getSelectedCountry(ui));
				UI.startUI(UpShopNextUI.currentContext(),
						UpShopSubmitUI.class);
			} else {
				CustomToast
						.showSuccessRes(UpShopNextUI.getHostActivity(ui),
								R.string.email_wrong);
			}
		} else {
			// The is-null text is appended to the message produced by validation.
			CustomToast.showSuccess(UpShopNextUI.getHostActivity(ui), UpShopNextUI.getValidationMessage(ui)
					+ ui.getResources().getString(R.string.is_null));
		}
	}

	final UpShopNextUI ui;
}
