/*
 * Touch listener on the product details scroll view. It logs each action with the current scroll
 * offset. On move and on release, it shows the back-to-top control when the view is scrolled past
 * 400 pixels and hides it otherwise.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mmall.activity.BabyDetailsActivity;

public final class ScrollTouchListener implements View.OnTouchListener {

	public ScrollTouchListener(BabyDetailsActivity babydetailsactivity1) {
		activity = babydetailsactivity1;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// The case codes are the MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel and 4
		// outside.
		switch (motionevent.getAction()) {
		case 0:
			Log.w(BabyDetailsActivity.getLogTag(), "ACTION_DOWN");
			Log.w(BabyDetailsActivity.getLogTag(), (new StringBuilder()).append(
					"v.getScrollY():").append(view.getScrollY()).toString());
			break;

		// A scrollY of 401 shows the control; 400 or less hides it.
		case 1:
			Log.w(BabyDetailsActivity.getLogTag(), "ACTION_UP");
			Log.w(BabyDetailsActivity.getLogTag(), (new StringBuilder()).append(
					"v.getScrollY():").append(view.getScrollY()).toString());
			// show the back-to-top control once scrolled far enough
			if (view.getScrollY() > 400)
				BabyDetailsActivity.setBackToTopVisible(activity, true);
			else
				BabyDetailsActivity.setBackToTopVisible(activity, false);
			break;

		// Checking on move as well keeps the control in step while the finger drags, not only on
		// release.
		case 2:
			Log.w(BabyDetailsActivity.getLogTag(), "ACTION_MOVE");
			Log.w(BabyDetailsActivity.getLogTag(), (new StringBuilder()).append(
					"v.getScrollY():").append(view.getScrollY()).toString());
			if (view.getScrollY() > 400)
				BabyDetailsActivity.setBackToTopVisible(activity, true);
			else
				BabyDetailsActivity.setBackToTopVisible(activity, false);
			break;

		case 3:
			Log.w(BabyDetailsActivity.getLogTag(), "ACTION_CANCEL");
			Log.w(BabyDetailsActivity.getLogTag(), (new StringBuilder()).append(
					"v.getScrollY():").append(view.getScrollY()).toString());
			break;

		case 4:
			Log.w(BabyDetailsActivity.getLogTag(), "ACTION_OUTSIDE");
			Log.w(BabyDetailsActivity.getLogTag(), (new StringBuilder()).append(
					"v.getScrollY():").append(view.getScrollY()).toString());
			break;
		}
		// Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
		return false;
	}

	final BabyDetailsActivity activity;

}
