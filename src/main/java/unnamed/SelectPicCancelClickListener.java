/*
 * Closes SelectPicPopupWindow3 through UI.stopUI without setting a result, unlike
 * SelectPicSaveClickListener.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SelectPicPopupWindow3;

public final class SelectPicCancelClickListener implements
		View.OnClickListener {

	final SelectPicPopupWindow3 window;

	public SelectPicCancelClickListener(final SelectPicPopupWindow3 window) {
		this.window = window;
	}

	@Override
	public void onClick(final View v) {
		UI.stopUI(SelectPicPopupWindow3.getHostActivity(window));
	}

}
