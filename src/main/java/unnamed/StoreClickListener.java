package unnamed;

import android.view.View;

/**
 * Loads the shop identified by storeId when its header is tapped.
 */
final class StoreClickListener implements View.OnClickListener {
	final ShoppingCartFragment owner;
	String storeId;

	public StoreClickListener(final ShoppingCartFragment paramDelItemTask, final String paramInt) {
		this.owner = paramDelItemTask;
		this.storeId = paramInt;
	}

	public final void onClick(final View paramView) {
		this.owner.loadShopInfo(this.storeId);
	}

}
