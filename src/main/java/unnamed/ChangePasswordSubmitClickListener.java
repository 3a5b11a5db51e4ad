/*
 * Checks the old, new and re-entered password fields when submit is tapped and, if every check
 * passes, starts the submission with a "modifying" progress message. The checks run in a fixed
 * order, and the first failure shows its toast and ends the click, so at most one message appears
 * per tap.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.ChangePasswordUI;

public final class ChangePasswordSubmitClickListener implements View.OnClickListener {

	public ChangePasswordSubmitClickListener(ChangePasswordUI changepasswordui) {
		ui = changepasswordui;
	}

	@Override
	public final void onClick(View view) {
		// The old password only has to be non-empty; its length is never checked.
		String s = ChangePasswordUI.getOldPassword(ui).getText().toString();
		if (ChangePasswordUI.isEmpty(s))
			CustomToast.showSuccessRes(ChangePasswordUI.getAppContext(),
					R.string.change_password_Please_enter_old_password);
		else {
			String s1 = ChangePasswordUI.getNewPassword(ui).getText()
					.toString();
			// Both new entries must be 6 to 16 characters inclusive: "abc12" (5) and any
			// 17-character value are rejected, while "abc123" passes. Each entry is tested for
			// emptiness before its length.
			String s2 = ChangePasswordUI.getReenterPassword(ui).getText()
					.toString();
			// Matching is case-sensitive; sameness ignores case, so "Abc123" equals "abc123" there.
			if (ChangePasswordUI.isEmpty(s1))
				CustomToast.showSuccessRes(ChangePasswordUI.getAppContext(),
						R.string.change_password_Please_enter_new_password);
			else if (s1.length() < 6 || s1.length() > 16)
				CustomToast.showSuccessRes(ChangePasswordUI.getAppContext(),
						R.string.pwd_length);
			else if (ChangePasswordUI.isEmpty(s2))
				CustomToast
						.showSuccessRes(
								ChangePasswordUI.getAppContext(),
								R.string.change_password_Please_enter_new_password_again);
			else if (s2.length() < 6 || s2.length() > 16)
				CustomToast.showSuccessRes(ChangePasswordUI.getAppContext(),
						R.string.pwd_length);
			else if (!s1.equals(s2))
				CustomToast
						.showSuccessRes(
								ChangePasswordUI.getAppContext(),
								R.string.change_password_password_not_the_same);
			else if (s1.equalsIgnoreCase(s))
				CustomToast
						.showSuccessRes(
								ChangePasswordUI.getAppContext(),
								R.string.change_password_password_old_and_new_the_same);
			else
				ChangePasswordUI.submitPassword(
						ui,
						ChangePasswordUI.getAppContext().getResources()
								.getString(
										R.string.change_password_Modifying));
		}
	}

	final ChangePasswordUI ui;

}
