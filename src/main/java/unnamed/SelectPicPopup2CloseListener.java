/*
 * Closes SelectPicPopupWindow2 on click by handing its host activity to UI.stopUI, without
 * starting the camera or setting a result.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SelectPicPopupWindow2;

public final class SelectPicPopup2CloseListener implements View.OnClickListener {

	final SelectPicPopupWindow2 window;

	public SelectPicPopup2CloseListener(final SelectPicPopupWindow2 window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		UI.stopUI(SelectPicPopupWindow2.getHostActivity(window));
	}

}
