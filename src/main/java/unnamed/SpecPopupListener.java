/*
 * Toggles the spec popup for one cart row. Opening it records the row's quantity text and cart id
 * in the fragment, then asks requestProductView for the product with the row's color, size and
 * inch ids. A tap while the popup is shown closes it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class SpecPopupListener implements View.OnClickListener {
	final ShoppingCartFragment owner;
	 int cartId;
	 String allPid;
	String countryId;
	 EditText editText;
	 String colorId;
	 String sizeId;
	 String inchId;

	public SpecPopupListener(final ShoppingCartFragment shopping_fragment,
			final EditText editText, final int id, final String pid,
			final String countryId, final String colorid, final String sizeid,
			final String inchid) {
		this.owner = shopping_fragment;
		this.editText = editText;
		this.cartId = id;
		this.allPid = pid;
		this.countryId = countryId;
		this.colorId = colorid;
		this.sizeId = sizeid;
		this.inchId = inchid;
	}

	public final void onClick(final View view) {
		this.owner.attrValue = this.editText.getText().toString();
		this.owner.cartItemId = this.cartId;
		// Runs before the toggle, so the popup's updateButton uses this row's
		// PurchaseClickListener, which the loader stored as this view's tag.
		this.owner.updateButton.setOnClickListener((View.OnClickListener) view.getTag());
		if (this.owner.popupWindow.isShowing())
			this.owner.popupWindow.dismiss();
	    else
	      ShoppingCartFragment.requestProductView(owner, allPid, colorId, sizeId, inchId);
	}
}
