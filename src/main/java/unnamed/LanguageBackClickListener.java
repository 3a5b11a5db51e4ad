/*
 * Click handler that closes the language selection screen by stopping the fragment activity
 * returned by LanguageSelectionUI.getFragmentActivity.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.LanguageSelectionUI;

public final class LanguageBackClickListener implements View.OnClickListener {

	public LanguageBackClickListener(LanguageSelectionUI languageselectionui) {
		ui = languageselectionui;
	}

	@Override
	public final void onClick(View view) {
		UI.stopUI(LanguageSelectionUI.getFragmentActivity(ui));
	}

	final LanguageSelectionUI ui;

}
