/*
 * Shows a long, centered toast from any thread. On the thread named "main" it builds the toast
 * directly; otherwise it hands a ToastRunnable to runOnUiThread.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtil {

    public static void showToast(Activity activity, String message) {
        String threadName = Thread.currentThread().getName();
        if (!"main".equals(threadName)) {
            activity.runOnUiThread(new ToastRunnable(activity, message));
        } else {
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
