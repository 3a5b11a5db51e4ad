/*
 * Watches touches on the home scroll view to show or hide the back-to-top button, and logs each
 * action with the current scroll offset.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener2 implements View.OnTouchListener {
	final HomeFragment fragment;

	ScrollTouchListener2(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			default:
				break;
			case MotionEvent.ACTION_DOWN:
				Log.w(HomeFragment.TAG, "ACTION_DOWN");
				Log.w(HomeFragment.TAG, "v.getScrollY():" + v.getScrollY());
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w(HomeFragment.TAG, "ACTION_MOVE");
				Log.w(HomeFragment.TAG, "v.getScrollY():" + v.getScrollY());
				// The button shows past 400 pixels of vertical scroll: at scrollY 401 it becomes
				// VISIBLE, and at 400 or less it is GONE, which also removes its layout space.
				if (v.getScrollY() > 400) {
					fragment.btTop.setVisibility(View.VISIBLE);
				} else {
					fragment.btTop.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.w(HomeFragment.TAG, "ACTION_CANCEL");
				Log.w(HomeFragment.TAG, "v.getScrollY():" + v.getScrollY());
				break;
			case MotionEvent.ACTION_OUTSIDE:
				Log.w(HomeFragment.TAG, "ACTION_OUTSIDE");
				Log.w(HomeFragment.TAG, "v.getScrollY():" + v.getScrollY());
				break;
			case MotionEvent.ACTION_UP:
				Log.w(HomeFragment.TAG, "ACTION_UP");
				Log.w(HomeFragment.TAG, "v.getScrollY():" + v.getScrollY());
				// Rechecked on lift with the same 400 threshold.
				if (v.getScrollY() > 400) {
					fragment.btTop.setVisibility(View.VISIBLE);
				} else {
					fragment.btTop.setVisibility(View.GONE);
				}
				break;
		}
		// Returning false lets the ScrollView still handle the touch and scroll.
		return false;
	}
}
