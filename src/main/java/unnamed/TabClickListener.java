/*
 * Handles a click on one of four tab labels of RecommendMoreUi. The index fixed at construction
 * picks which label turns red; the other three turn black. The pager is then moved to that page.
 * TabPageChangeListener applies the same colouring when a page is selected, so both paths leave
 * the labels in agreement.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.RecommendMoreUi;

public final class TabClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;
	/**
	 * Tab index 0 to 3, mapped in order to the new-product, sale, drop-price and LPrice labels. It
	 * also serves as the pager page index.
	 */
	private int tabIndex;

	public TabClickListener(final RecommendMoreUi recommendMoreUi, int index) {
		this.ui = recommendMoreUi;
		this.tabIndex = 0;
		this.tabIndex = index;
	}

	@Override
	public final void onClick(View view) {
		switch (this.tabIndex) {
		case 0:
			RecommendMoreUi.getNewProductTxt(ui).setTextColor(RecommendMoreUi.getRedColor(ui));
			RecommendMoreUi.getSaleTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getDropPriceTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getLPriceTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			break;
		case 1:
			RecommendMoreUi.getSaleTxt(ui).setTextColor(RecommendMoreUi.getRedColor(ui));
			RecommendMoreUi.getNewProductTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getDropPriceTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getLPriceTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			break;
		case 2:
			RecommendMoreUi.getDropPriceTxt(ui).setTextColor(RecommendMoreUi.getRedColor(ui));
			RecommendMoreUi.getNewProductTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getSaleTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getLPriceTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			break;
		case 3:
			RecommendMoreUi.getLPriceTxt(ui).setTextColor(RecommendMoreUi.getRedColor(ui));
			RecommendMoreUi.getNewProductTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getSaleTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			RecommendMoreUi.getDropPriceTxt(ui).setTextColor(RecommendMoreUi.getBlackColor(ui));
			break;
		// An index outside 0 to 3 changes no colours but is still passed to setCurrentItem.
		default:
		}
		RecommendMoreUi.getPager(ui).setCurrentItem(this.tabIndex);
	}
}
