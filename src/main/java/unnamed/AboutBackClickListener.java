/*
 * Click handler that closes the About screen by handing the activity taken from the held AboutUI
 * to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.AboutUI;

public final class AboutBackClickListener implements View.OnClickListener {
	
	final AboutUI ui;

	public AboutBackClickListener(AboutUI ui) {
		this.ui = ui;
	}
	@Override
	public void onClick(View v) {
		UI.stopUI(AboutUI.getUiActivity(ui));
	}
}
