/*
 * Broadcast receiver tied to a HomeActivity; onReceive returns at once, so any intent it gets
 * leaves app state unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mmall.activity.HomeActivity;

public final class HomeReceiver extends BroadcastReceiver {

	public HomeReceiver(HomeActivity homeactivity) {
		super();
		activity = homeactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	}

	final HomeActivity activity;

}
