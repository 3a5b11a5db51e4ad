/*
 * Click handler that closes the change-password screen by passing the host returned by
 * ChangePasswordUI.getUi to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.ChangePasswordUI;

public final class ChangePasswordBackClickListener implements View.OnClickListener {

	public ChangePasswordBackClickListener(ChangePasswordUI changepasswordui) {
		ui = changepasswordui;
	}

	@Override
	public final void onClick(View view) {
		UI.stopUI(ChangePasswordUI.getUi(ui));
	}

	final ChangePasswordUI ui;

}
