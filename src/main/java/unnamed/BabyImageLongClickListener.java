/*
 * On long press, marks a save as in progress on the image viewer, then opens SelectPicPopupWindow3
 * for a result under request code 100.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mmall.activity.SelectPicPopupWindow3;
import com.mmall.activity.ShowBabyImageActivity;

public final class BabyImageLongClickListener implements View.OnLongClickListener {
	public BabyImageLongClickListener(ShowBabyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		ShowBabyImageActivity.setSaveInProgress(activity, true);
		Intent intent = new Intent(activity, SelectPicPopupWindow3.class);
		activity.startActivityForResult(intent, 100);
		// Returning true consumes the gesture, so no click event follows this long press.
		return true;
	}

	final ShowBabyImageActivity activity;
}
