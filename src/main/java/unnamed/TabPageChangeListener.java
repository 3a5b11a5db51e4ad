/*
 * Keeps the tab cursor and label colours of RecommendMoreUi in step with the pager. The
 * constructor works out one tab step from the screen's cursor offset and cursor bitmap width.
 * onPageSelected slides the cursor from the old index to the new one over 300 ms. It then stores
 * the new index in the screen and colours the chosen label red and the others black. The
 * scroll-state and scroll-progress callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.TranslateAnimation;

import com.mmall.activity.RecommendMoreUi;

public final class TabPageChangeListener implements OnPageChangeListener {
	final RecommendMoreUi ui;
	int tabWidth;
	int doubleTabWidth;

	public TabPageChangeListener(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
		// One tab step: cursor offset on both sides plus the cursor bitmap width
		this.tabWidth = (RecommendMoreUi.getCursorOffset(recommendMoreUi) * 2 + RecommendMoreUi.getBitmapWidth(recommendMoreUi));
		// Two tab steps. For example, an offset of 50 and a bitmap width of 60 give a step of 160,
		// so this is 320.
		this.doubleTabWidth = (2 * this.tabWidth);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// The start point uses the index before setCurrentIndex overwrites it. For example, going
		// from index 1 to 3 with a step of 160 slides from 160 to 480.
		TranslateAnimation animation = new TranslateAnimation(
				this.tabWidth * RecommendMoreUi.getCurrentIndex(this.ui), this.tabWidth * position,
				0.0F, 0.0F);
		RecommendMoreUi.setCurrentIndex(this.ui, position);
		// fillAfter keeps the cursor at its end position after the animation stops, instead of
		// snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		RecommendMoreUi.getCursor(this.ui).startAnimation(animation);
		switch (position) {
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
		default:
			return;
		}
	}
}
