package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow2;

/**
 * Opens the gallery picker of the second popup; request code 2 sends the pick to its crop step.
 */
public final class Popup2PickLocalClickListener implements View.OnClickListener {

	final SelectPicPopupWindow2 window;

	public Popup2PickLocalClickListener(final SelectPicPopupWindow2 window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any image type may be picked.
		intent.setType("image/*");
		// Code 2 marks the result as a gallery pick for the window's result handling.
		window.startActivityForResult(intent, 2);
	}
}
