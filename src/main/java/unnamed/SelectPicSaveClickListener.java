/*
 * Returns result code 100, with a temp extra set to save, to whoever started
 * SelectPicPopupWindow3, then closes that window through UI.stopUI.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SelectPicPopupWindow3;

public final class SelectPicSaveClickListener implements
		View.OnClickListener {

	final SelectPicPopupWindow3 window;

	public SelectPicSaveClickListener(final SelectPicPopupWindow3 window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		intent.putExtra("temp", "save");
		// The result is set before the screen is stopped, since a result set after finishing does
		// not reach the caller.
		window.setResult(100, intent);
		UI.stopUI(SelectPicPopupWindow3.getHostActivity(window));
	}

}
