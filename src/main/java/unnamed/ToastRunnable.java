/*
 * Shows a long, screen-centered toast with the given message through the application context;
 * ToastUtil posts it to the UI thread when called off the main thread.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    private final String message;

    private final Activity activity;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(activity.getApplicationContext(), message,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
