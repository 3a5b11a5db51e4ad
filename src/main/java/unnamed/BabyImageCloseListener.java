/*
 * Closes the image viewer on click unless a save was started by a long press, and clears that save
 * flag afterwards in either case.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.ShowBabyImageActivity;

public final class BabyImageCloseListener implements View.OnClickListener {
	public BabyImageCloseListener(ShowBabyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!ShowBabyImageActivity.isSaveInProgress(activity)) {
			activity.finish();
		}
		// Trace: after a long press, the first click only clears the flag, and the next click
		// finishes the activity.
		ShowBabyImageActivity.setSaveInProgress(activity, false);
	}

	final ShowBabyImageActivity activity;
}
