/*
 * Runs when the spec popup's updateButton is pressed for one cart row. With stock "0" it only
 * shows a toast. Otherwise a quantity above stock is reported and the cart capped at stock, and
 * then updateCartAttributes is called.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.sqlite.bean.ShoppingCart;

final class PurchaseClickListener implements View.OnClickListener {
	final ShoppingCartFragment owner;
	ShoppingCart cart;

	public PurchaseClickListener(final ShoppingCartFragment owner,
			final ShoppingCart cart) {
		this.owner = owner;
		this.cart = cart;
	}

	public final void onClick(final View view) {
		String str3;
		if (!this.owner.stock.equals("0")) {
			String str2 = this.owner.attrValue;
			// attrValue is the row's quantity text recorded by SpecPopupListener, and both values
			// must parse as integers. E.g. "5" against stock "3" shows the maximum-stock message
			// with 3 and sets the cart number to "3".
			if (Integer.valueOf(str2).intValue() > Integer.valueOf(
					owner.stock).intValue()) {
				String str1 = owner.getResources().getString(
						R.string.max_kucun);
				str3 = str1
						+ owner.stock
						+ owner.getResources().getString(
								R.string.baby_details_jian);
				CustomToast.showToast(ShoppingCartFragment.context, str3);
				ShoppingCartFragment.updateCartNumber(owner, this.cart, this.owner.stock);
			}
			ShoppingCartFragment.updateCartAttributes(this.owner);
		} else {
			CustomToast.showToastRes(ShoppingCartFragment.context,
					R.string.no_liji_buy);
			return;
		}

	}
}
