/*
 * Closes the about screen on click by passing the activity taken from the held AboutUI to
 * UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.AboutUI;

public final class AboutCloseClickListener implements View.OnClickListener {
	final AboutUI ui;

	public AboutCloseClickListener(final AboutUI aboutUI) {
		this.ui = aboutUI;
	}

	@Override
	public final void onClick(View view) {
		UI.stopUI(AboutUI.getUiActivity(ui));
	}
}
