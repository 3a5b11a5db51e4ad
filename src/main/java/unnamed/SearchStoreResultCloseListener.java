/*
 * Stops the SearchStoreResultUI screen on click by handing its host activity to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SearchStoreResultUI;

public final class SearchStoreResultCloseListener implements
		View.OnClickListener {

	final SearchStoreResultUI ui;

	public SearchStoreResultCloseListener(final SearchStoreResultUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		UI.stopUI(SearchStoreResultUI.getHostActivity(ui));
	}

}
