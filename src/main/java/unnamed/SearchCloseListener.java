package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SearchUI;

/**
 * Stops the SearchUI screen on click by handing its host activity to UI.stopUI.
 */
public final class SearchCloseListener implements View.OnClickListener {

	final SearchUI ui;

	public SearchCloseListener(final SearchUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		UI.stopUI(SearchUI.getHostActivity(ui));
	}

}
