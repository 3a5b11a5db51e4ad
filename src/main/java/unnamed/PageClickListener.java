package unnamed;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
	final @Override
	public void onClick(View v) {
		this.page.handleClick(v);
	}

	PageClickListener(ShoppingCartFragment page) {
		super();

		this.page = page;
	}

	private final ShoppingCartFragment page;
}
