/*
 * Click handler that jumps the product details scroll view straight back to its top-left corner,
 * without animation.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.BabyDetailsActivity;

public final class ScrollToTopClickListener implements View.OnClickListener {

	public ScrollToTopClickListener(BabyDetailsActivity babydetailsactivity) {
		activity = babydetailsactivity;
	}

	@Override
	public final void onClick(View view) {
		BabyDetailsActivity.getScrollView(activity).scrollTo(0, 0);
	}

	final BabyDetailsActivity activity;

}
