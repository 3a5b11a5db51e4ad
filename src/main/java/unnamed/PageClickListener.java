/*
 * Whenever the view it is set on is clicked, this passes the fragment and the clicked view to
 * ShoppingCartFragment.showMenuPopup.
 */
package unnamed;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
	final @Override
	public void onClick(View v) {
		ShoppingCartFragment.showMenuPopup(this.page, v);
	}

	PageClickListener(ShoppingCartFragment page) {
		super();

		this.page = page;
	}

	private final ShoppingCartFragment page;
}
