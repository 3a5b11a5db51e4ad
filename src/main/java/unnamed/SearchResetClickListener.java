/*
 * Behaves the same as SearchCancelClickListener. With a store search pending, it reloads the
 * normal fragments, clears the flag, and restores the logo and search icon while hiding the box
 * and cancel text. Otherwise it finishes the screen.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.RecommendMoreUi;

public final class SearchResetClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;

	public SearchResetClickListener(final RecommendMoreUi recommendMoreUi) {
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
