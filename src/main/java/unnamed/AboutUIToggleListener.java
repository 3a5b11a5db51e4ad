/*
 * Runs UpgradeChecker.checkUpgrade with the AboutUI's activity and a true flag whenever the bound
 * view is clicked.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.AboutUI;

public final class AboutUIToggleListener implements View.OnClickListener {

	final AboutUI ui;

	public AboutUIToggleListener(final AboutUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		UpgradeChecker.checkUpgrade(AboutUI.getUiActivity(ui), true);
	}

}
