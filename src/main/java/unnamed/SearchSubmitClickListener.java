/*
 * Starts a search from SearchUI's text box. Tab "1" opens RecommendMoreUi, and any other tab opens
 * SearchStoreResultUI. In both cases the search screen then finishes. An empty keyword only shows
 * the search_null toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.R;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.activity.SearchStoreResultUI;
import com.mmall.activity.SearchUI;

public final class SearchSubmitClickListener implements View.OnClickListener {

	final SearchUI ui;

	public SearchSubmitClickListener(final SearchUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		// The keyword is stored on the UI before it is checked, so an empty entry still replaces
		// the stored one.
		SearchUI.setKeyword(ui, SearchUI.getSearchBox(ui).getText().toString());
		// Only the exact empty string is refused; a keyword of spaces still runs a search.
		if (!"".equalsIgnoreCase(SearchUI.getKeyword(ui))) {
			if ("1".equalsIgnoreCase(SearchUI.getTabIndex(ui))) {
				final Intent recommendMore_i = new Intent();
				recommendMore_i.putExtra("temp", "search");
				recommendMore_i.putExtra("type", SearchUI.getTabIndex(ui));
				recommendMore_i.putExtra("title", SearchUI.getKeyword(ui));
				recommendMore_i.setClass(SearchUI.getHostActivity(ui),
						RecommendMoreUi.class);
				SearchUI.getHostActivity(ui).startActivity(recommendMore_i);
			} else {
				final Intent i = new Intent();
				i.putExtra("type", SearchUI.getTabIndex(ui));
				i.putExtra("title", SearchUI.getKeyword(ui));
				i.setClass(SearchUI.getHostActivity(ui), SearchStoreResultUI.class);
				SearchUI.getHostActivity(ui).startActivity(i);
			}
			ui.finish();
		} else {
			CustomToast.showSuccessRes(SearchUI.getHostActivity(ui),
					R.string.search_null);
		}
	}

}
