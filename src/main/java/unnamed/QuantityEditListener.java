/*
 * Runs on the keyboard's Done action and resets bad input from the row's ShoppingCart. Empty text
 * restores the cart's number. A count of zero restores the number with a toast. A count above the
 * cart's stock is replaced by the stock, also with a toast.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.sqlite.bean.ShoppingCart;

/**
 * Checks a typed quantity when the keyboard's done action fires.
 */
final class QuantityEditListener implements android.widget.TextView.OnEditorActionListener {
	QuantityEditListener(ShoppingCartLoadTask loader, EditText editText, ShoppingCart cart) {
		this.loader = loader;
		this.editText = editText;
		this.cart = cart;
	}

	public final boolean onEditorAction(TextView view,
			int actionId, KeyEvent event) {
		// Other editor actions leave the text as typed.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String str = this.editText.getText().toString();
			if (!"".equalsIgnoreCase(str)) {
				if (BabyEditorActionListener.parseCount(str) == 0) {
					CustomToast.showToastRes(ShoppingCartFragment.context,
							R.string.number_not_null);
					this.editText
							.setText(new StringBuilder()
									.append(this.cart.number).toString());
					// The cursor moves to the end of the restored text, e.g. after two characters
					// for a number of 12.
					this.editText.setSelection(new StringBuilder()
							.append(this.cart.number).toString().length());
				} else if (BabyEditorActionListener.parseCount(str) > Integer.valueOf(
						this.cart.stock).intValue()) {
					this.editText.setText(this.cart.stock);
					this.editText.setSelection(new StringBuilder().append(
							this.cart.stock).toString().length());
					CustomToast.showToastRes(this.loader.owner.ui,
							R.string.shopping_oom);
				}
			} else
				this.editText
						.setText(new StringBuilder().append(this.cart.number)
								.toString());
		}
		// Returning false leaves the action unconsumed, so the editor's default Done handling
		// still runs.
		return false;
	}
    private final ShoppingCart cart;
    private final EditText editText;
    final ShoppingCartLoadTask loader;
}
