/*
 * When the Gst field loses focus, an empty value shows a label plus is-null toast, and any other
 * value is stored on BaseApplication.upShopBean.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.UpShopSubmitUI;
import com.mmall.base.BaseApplication;

public final class GstFocusListener implements View.OnFocusChangeListener {
	public GstFocusListener(UpShopSubmitUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String Gst = UpShopSubmitUI.getGstEdit(ui).getText()
					.toString();
			if (Gst.equalsIgnoreCase("")) {
				CustomToast
						.showSuccess(
								UpShopSubmitUI.getHostActivity(ui),
								ui.getResources().getString(R.string.store_gst)
										+ ui.getResources().getString(
												R.string.is_null));
			} else {
				// Only non-empty values are written, so clearing the field keeps the previously
				// stored value.
				BaseApplication.upShopBean.setGst(Gst);
			}
		}
	}

	final UpShopSubmitUI ui;
}
