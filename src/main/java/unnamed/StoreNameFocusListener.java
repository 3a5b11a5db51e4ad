/*
 * Validates the store domain field when it loses focus; an empty field shows an error toast made
 * from the store name label and the is-null message.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopUI;

public final class StoreNameFocusListener implements View.OnFocusChangeListener {

	final UpShopUI activity;

	public StoreNameFocusListener(UpShopUI activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) { // 如果EditText失去焦点，则校验信息
			// Only a completely empty field is flagged; input made only of spaces passes.
			if (UpShopUI.getDomainEdit(activity).getText().toString().equalsIgnoreCase(""))
				CustomToast
						.showError(
								UpShopUI.getHostActivity(activity),
								activity.getResources().getString(
										R.string.store_name1)
										+ activity.getResources().getString(
												R.string.is_null));
		}
	}
}
