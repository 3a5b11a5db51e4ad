package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.HomeActivity;
import com.mmall.activity.SetUI;
import com.mmall.base.BaseApplication;

/**
 * On click, when BaseApplication.ready is true, starts HomeActivity with a clear-top launch and
 * resets the flag; otherwise it just stops SetUI's host activity.
 */
public final class SetUIExitClickListener implements View.OnClickListener {

	final SetUI ui;

	public SetUIExitClickListener(final SetUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		if (BaseApplication.ready) {
			UI.startClearTopUI(SetUI.getAppContext(), HomeActivity.class);
			// With ready reset to false, a second click takes the else branch.
			BaseApplication.ready = false;
		} else {
			UI.stopUI(SetUI.getHostActivity(ui));
		}
	}

}
