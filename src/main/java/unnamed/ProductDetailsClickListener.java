/*
 * Opens BabyDetailsActivity for one cart product when its row is tapped, using the fragment's ui
 * as the Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mmall.activity.BabyDetailsActivity;

final class ProductDetailsClickListener implements View.OnClickListener {
	final ShoppingCartFragment owner;
	int productId;

	public ProductDetailsClickListener(final ShoppingCartFragment owner,
			final String productId) {
		this.owner = owner;
		// The id is parsed here, so a non-numeric id throws NumberFormatException while the rows
		// are built.
		this.productId = Integer.valueOf(productId);
	}

	public final void onClick(final View view) {
		BabyDetailsActivity.start((Context) this.owner.ui, this.productId);
	}

}
