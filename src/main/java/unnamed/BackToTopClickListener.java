/*
 * Scrolls the home page's scroll view back to its top-left origin when the back-to-top button is
 * tapped.
 */
package unnamed;

import android.view.View;

final class BackToTopClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	BackToTopClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.scrollView.scrollTo(0, 0);
	}
}
