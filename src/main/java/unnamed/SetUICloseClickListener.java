/*
 * Stops the SetUI screen on click by handing its host activity to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SetUI;

public final class SetUICloseClickListener implements View.OnClickListener {

	final SetUI ui;

	public SetUICloseClickListener(final SetUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		UI.stopUI(SetUI.getHostActivity(ui));
	}

}
