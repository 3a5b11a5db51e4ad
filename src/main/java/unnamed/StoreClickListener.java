/*
 * When a shop header is tapped, passes that shop's mid, given by the loader, to the fragment's
 * loadShopInfo.
 */
package unnamed;

import android.view.View;

final class StoreClickListener implements View.OnClickListener {
	final ShoppingCartFragment owner;
	String storeId;

	public StoreClickListener(final ShoppingCartFragment owner, final String storeId) {
		this.owner = owner;
		this.storeId = storeId;
	}

	public final void onClick(final View view) {
		this.owner.loadShopInfo(this.storeId);
	}

}
