/*
 * Logs move events from generic motion input on the home scroll view and otherwise does nothing.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class ScrollMotionListener implements View.OnGenericMotionListener {
	final HomeFragment fragment;

	ScrollMotionListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onGenericMotion(View view, MotionEvent event) {
		switch (event.getAction()) {
			default:
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w(HomeFragment.TAG, "onGenericMotion ACTION_MOVE");
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
