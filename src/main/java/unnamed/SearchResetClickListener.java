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
		// Behaves exactly like the cancel listener: it undoes an active search, or else finishes
		// the screen.
		if (RecommendMoreUi.isPending(ui)) {
			RecommendMoreUi.reloadFragments(ui);
			RecommendMoreUi.setPending(ui, false);
			RecommendMoreUi.getLogoTxt(ui).setVisibility(0);
			RecommendMoreUi.getSearchBox(ui).setVisibility(8);
			RecommendMoreUi.getSearchIv(ui).setVisibility(0);
			RecommendMoreUi.getSearchCancelTxt(ui).setVisibility(8);
		} else {
			ui.finish();
		}
	}
}
