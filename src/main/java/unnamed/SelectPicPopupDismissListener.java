/*
 * Calls SelectPicPopupWindow.pickImageFromGallery when the bound view is clicked; the window
 * itself does the work.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.SelectPicPopupWindow;

public final class SelectPicPopupDismissListener implements
		View.OnClickListener {

	final SelectPicPopupWindow window;

	public SelectPicPopupDismissListener(final SelectPicPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		window.pickImageFromGallery();
	}

}
