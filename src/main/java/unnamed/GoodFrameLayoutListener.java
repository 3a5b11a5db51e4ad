/*
 * Reads the goods frame layout's height once layout has happened and hands it to the activity,
 * which then lays out its content from that height. The listener removes itself on the first call,
 * because global layout callbacks fire on every layout pass.
 */
package unnamed;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.mmall.activity.BabyDetailsActivity;

public final class GoodFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public GoodFrameLayoutListener(BabyDetailsActivity babydetailsactivity1) {
		activity = babydetailsactivity1;
	}

	@Override
	public final void onGlobalLayout() {
		// The height is stored before the layout call below, which reads it; by now getHeight
		// returns the measured size rather than 0.
		BabyDetailsActivity.setGoodFrameLayoutHeight(activity, BabyDetailsActivity.getGoodFrameLayout(activity).getHeight());
		BabyDetailsActivity.getGoodFrameLayout(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		Log.e(BabyDetailsActivity.getLogTag(), (new StringBuilder()).append(
				"mGoodFrameLayoutHeight = ").append(BabyDetailsActivity.getGoodFrameLayoutHeight(activity)).toString());
		BabyDetailsActivity.layoutWithFrameHeight(activity);
	}

	final BabyDetailsActivity activity;

}
