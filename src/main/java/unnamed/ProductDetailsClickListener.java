package unnamed;

import android.content.Context;
import android.view.View;

import com.mmall.activity.BabyDetailsActivity;

/**
 * Opens product details for one cart item.
 */
final class ProductDetailsClickListener implements View.OnClickListener {
	final ShoppingCartFragment owner;
	int productId;

	public ProductDetailsClickListener(final ShoppingCartFragment paramDelItemTask,
			final String paramInt) {
		this.owner = paramDelItemTask;
		// The id string must be numeric; otherwise the constructor throws NumberFormatException.
		this.productId = Integer.valueOf(paramInt);
	}

	public final void onClick(final View paramView) {
		BabyDetailsActivity.start((Context) this.owner.ui, this.productId);
	}

}
