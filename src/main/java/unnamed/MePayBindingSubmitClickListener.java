/*
 * Checks the account field, then the password field. At the first empty one it shows a toast for
 * that field and returns, so only a form with both filled reaches executeBindingSubmit.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.MePayBindingUI;

public final class MePayBindingSubmitClickListener implements View.OnClickListener {
	
	final MePayBindingUI ui;
	
	public MePayBindingSubmitClickListener(MePayBindingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		
		if (MePayBindingUI.isEmptyInput(MePayBindingUI.getAccountEdit(ui).getText().toString())) {
			CustomToast.showSuccessRes(MePayBindingUI.getUIContext(), R.string.toast_please_enter_mepay_account);
			return;
		}
		// This check runs second, so when both fields are empty only the account toast appears.
		if (MePayBindingUI.isEmptyInput(MePayBindingUI.getPasswordEdit(ui).getText().toString())) {
			CustomToast.showSuccessRes(MePayBindingUI.getUIContext(), R.string.toast_please_enter_mepay_pay_password);
			return;
		}
		
		MePayBindingUI.executeBindingSubmit(ui);
	}
}
