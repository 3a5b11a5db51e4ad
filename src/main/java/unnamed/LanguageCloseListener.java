/*
 * Click listener that closes the language selection screen by handing its host activity to
 * UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.tmp.LanguageSelectionUI_TMP;

public final class LanguageCloseListener implements View.OnClickListener {

	final LanguageSelectionUI_TMP activity;

	public LanguageCloseListener(LanguageSelectionUI_TMP activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UI.stopUI(LanguageSelectionUI_TMP.getHostActivity(activity));
	}
}
