/*
 * Closes SelectPicPopupWindow on click by handing its host activity to UI.stopUI, without picking
 * an image or setting any result.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SelectPicPopupWindow;

public final class SelectPicPopupCloseListener implements
		View.OnClickListener {

	final SelectPicPopupWindow window;

	public SelectPicPopupCloseListener(final SelectPicPopupWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		UI.stopUI(SelectPicPopupWindow.getHostActivity(window));
	}

}
