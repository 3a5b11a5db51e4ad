/*
 * Drives a countdown on the product details screen. Each message of type 1 takes 1000 ms off the
 * activity's remaining time and reposts itself until nothing is left, then hides the countdown
 * layout. A first type-1 message must be sent from elsewhere to start the chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mmall.activity.BabyDetailsActivity;

public final class CountdownHandler extends Handler {

	public CountdownHandler(BabyDetailsActivity babydetailsactivity1) {
		super();
		activity = babydetailsactivity1;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// tick once per second until the remaining time runs out
			BabyDetailsActivity.setRemainingTime(activity, BabyDetailsActivity.getRemainingTime(activity) - 1000L);
			// With 2500 ms left, the ticks give 1500 and 500, and both are shown. The next tick
			// gives -500, so the layout is hidden and no further message is sent.
			if (BabyDetailsActivity.getRemainingTime(activity) > 0L) {
				BabyDetailsActivity.updateCountdownText(activity);
				Message message1 = activity.countdownHandler.obtainMessage(1);
				activity.countdownHandler.sendMessageDelayed(message1, 1000L);
			} else {
				BabyDetailsActivity.getCountdownLayout(activity).setVisibility(View.GONE);
			}
			break;
		}
		// Any message code other than 1 skips the switch and goes only to the base handler.
		super.handleMessage(message);
	}

	final BabyDetailsActivity activity;

}
