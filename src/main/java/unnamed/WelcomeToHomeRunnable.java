/*
 * Runnable that moves from the welcome screen to the home screen; finish() after startActivity
 * removes the welcome activity, so Back does not return to it.
 */
package unnamed;

import android.content.Intent;

import com.mmall.activity.HomeActivity;
import com.mmall.activity.WelcomeActivity;

public final class WelcomeToHomeRunnable implements Runnable {

	final WelcomeActivity activity;

	public WelcomeToHomeRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// 跳转到主界面
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();

	}
}
