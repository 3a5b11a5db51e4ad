/*
 * Checks the purchase quantity typed into the detail screen's count field when the keyboard's Done
 * action fires. It reads and writes the field, the buy count and the stock through static
 * accessors on BabyDetailsActivity. Empty input restores the current buy count, and zero restores
 * it with a message. A number above the stock is replaced by the stock value, also with a message.
 * Returning false leaves the action unconsumed, so the platform's default Done handling still
 * runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;

public final class BabyEditorActionListener implements TextView.OnEditorActionListener {

	final BabyDetailsActivity activity;

	public BabyEditorActionListener(BabyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String data;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			data = BabyDetailsActivity.getCountEdit(activity).getText().toString();
			// Empty text is handled first, because parseCount("") would return Integer.MAX_VALUE
			// and fall into the stock branch.
			if ("".equalsIgnoreCase(data)) {
				BabyDetailsActivity.getCountEdit(activity).setText("" + BabyDetailsActivity.getBuyCount(activity));
			} else if (parseCount(data) == 0) {
				CustomToast.showSuccessRes(BabyDetailsActivity.getActivityContext(activity), R.string.number_not_null);
				BabyDetailsActivity.getCountEdit(activity).setText("" + BabyDetailsActivity.getBuyCount(activity));
				// Puts the cursor after the restored text; for example, a buy count of 3 gives
				// selection 1.
				BabyDetailsActivity.getCountEdit(activity).setSelection(("" + BabyDetailsActivity.getBuyCount(activity)).length());
			} else if (parseCount(data) > Integer.parseInt(BabyDetailsActivity.getStock(activity))) {
				BabyDetailsActivity.getCountEdit(activity).setText(BabyDetailsActivity.getStock(activity));
				BabyDetailsActivity.getCountEdit(activity).setSelection(BabyDetailsActivity.getStock(activity).length());
				CustomToast.showSuccessRes(BabyDetailsActivity.getActivityContext(activity), R.string.baby_details_kucun_over);
			}
		}
		return false;
	}

	// A quantity beyond the integer range counts as more than any stock.
	static int parseCount(String data) {
		try {
			return Integer.parseInt(data);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
  
}
