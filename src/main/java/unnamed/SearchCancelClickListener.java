/*
 * Cancel action for the store search. While a search result is showing (pending flag set), it
 * reloads the normal fragments, clears the flag, shows the logo and search icon again, and hides
 * the search box and this cancel text. With no pending search, it closes the screen.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.RecommendMoreUi;

public final class SearchCancelClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;

	public SearchCancelClickListener(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onClick(View view) {
		if (RecommendMoreUi.isPending(ui)) {
			RecommendMoreUi.reloadFragments(ui);
			RecommendMoreUi.setPending(ui, false);
			RecommendMoreUi.getLogoTxt(ui).setVisibility(View.VISIBLE);
			RecommendMoreUi.getSearchBox(ui).setVisibility(View.GONE);
			RecommendMoreUi.getSearchIv(ui).setVisibility(View.VISIBLE);
			RecommendMoreUi.getSearchCancelTxt(ui).setVisibility(View.GONE);
		} else {
			ui.finish();
		}
	}
}
