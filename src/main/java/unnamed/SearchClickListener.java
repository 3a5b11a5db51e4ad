/*
 * Search icon handler for RecommendMoreUi. When the page source is "store", it searches within the
 * screen: it first reveals the box, then loads search fragments. It also sets the pending flag
 * that SearchCancelClickListener and SearchResetClickListener check in order to undo the search.
 * From any other source it opens SearchUI instead.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.R;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.activity.SearchUI;

public final class SearchClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;

	public SearchClickListener(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onClick(View view) {
		if ("store".equals(RecommendMoreUi.getPageSource(ui))) {
			// First click reveals the search box, a later one runs the search
			if (RecommendMoreUi.getSearchBox(ui).getVisibility() == 8) {
				RecommendMoreUi.getLogoTxt(ui).setVisibility(View.GONE);
				RecommendMoreUi.getSearchBox(ui).setVisibility(View.VISIBLE);
			} else {
				// Only a non-empty query starts a search. The text is not trimmed, so a query of
				// spaces still runs.
				if (!"".equalsIgnoreCase(RecommendMoreUi.getSearchBox(ui).getText()
						.toString())) {
					RecommendMoreUi.loadSearchFragments(ui);
					RecommendMoreUi.setPending(ui, true);
					RecommendMoreUi.getSearchIv(ui).setVisibility(View.GONE);
					RecommendMoreUi.getSearchCancelTxt(ui).setVisibility(View.VISIBLE);
				} else {
					CustomToast.showSuccessRes(RecommendMoreUi.getContext(ui), R.string.search_null);
				}
			}
		} else {
			UI.startUI(RecommendMoreUi.getContext(ui), SearchUI.class);
		}
	}
}
