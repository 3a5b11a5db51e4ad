/*
 * When the email field loses focus, an empty value shows a label plus is-null toast, and any value
 * that isValidEmail rejects shows the wrong-email toast.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopNextUI;

public final class EmailFocusListener implements View.OnFocusChangeListener {
	public EmailFocusListener(UpShopNextUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (UpShopNextUI.getSelfEmailInput(ui).getText().toString()
					.equalsIgnoreCase("")) {
				CustomToast
						.showSuccess(
								UpShopNextUI.getHostActivity(ui),
								ui.getResources().getString(
										R.string.store_email)
										+ ui.getResources().getString(
												R.string.is_null));
			}
			// This check runs apart from the empty check above, so empty input shows both toasts
			// if isValidEmail rejects an empty string.
			if (!UpShopNextUI.isValidEmail(
					UpShopNextUI.getSelfEmailInput(ui).getText()
							.toString())) {
				CustomToast.showSuccessRes(
						UpShopNextUI.getHostActivity(ui),
						R.string.email_wrong);
			}
		}
	}

	final UpShopNextUI ui;
}
