/*
 * Forwards the dismissal of a popup window to the product details activity's onPopupDismiss
 * handler.
 */
package unnamed;

import android.widget.PopupWindow;

import com.mmall.activity.BabyDetailsActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

	public PopupDismissListener(BabyDetailsActivity babydetailsactivity) {
		activity = babydetailsactivity;
	}

	@Override
	public final void onDismiss() {
		BabyDetailsActivity.onPopupDismiss(activity);
	}

	final BabyDetailsActivity activity;

}
