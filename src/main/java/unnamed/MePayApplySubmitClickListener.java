/*
 * Checks the apply form on click, in order. An empty password shows its toast and stops; next, an
 * empty confirmation shows its own toast and stops. Only when both are filled and equal does the
 * submit run; otherwise a not-the-same toast is shown.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.MePayApplyUI;

public final class MePayApplySubmitClickListener implements View.OnClickListener {
		
	final MePayApplyUI ui;
	
	public MePayApplySubmitClickListener(MePayApplyUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void onClick(View v) {
		String password = MePayApplyUI.getPasswordEdit(ui).getText().toString();
		if (MePayApplyUI.isEmptyInput(password)) {
			CustomToast.showSuccessRes(MePayApplyUI.getUIContext(), R.string.toast_mepay_apply_password);
		}
		else {
			// The confirmation is read only after the password passes, so each click shows at most
			// one toast.
			String confirmPassword = MePayApplyUI.getConfirmPasswordEdit(ui).getText().toString();
			if (MePayApplyUI.isEmptyInput(confirmPassword)) {
				CustomToast.showSuccessRes(MePayApplyUI.getUIContext(), R.string.toast_mepay_apply_confirm_password);
			}
			else {
				// The comparison is case-sensitive, so passwords differing only in letter case do not
				// match.
				if (password.equals(confirmPassword)) {
					MePayApplyUI.executeApplySubmit(ui);
					return;
				}
				CustomToast.showSuccessRes(MePayApplyUI.getUIContext(), R.string.toast_password_not_the_same);
			}
		}
	}
}
