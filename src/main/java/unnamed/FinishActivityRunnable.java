/*
 * Runnable that calls finish() on the held AllOrdersApplyTuiKuan activity, so the close can be
 * posted rather than done in place.
 */
package unnamed;

import com.mmall.activity.AllOrdersApplyTuiKuan;

public final class FinishActivityRunnable
implements Runnable {
    final AllOrdersApplyTuiKuan activity;

    public FinishActivityRunnable(AllOrdersApplyTuiKuan activity2) {
        this.activity = activity2;
    }

    public final void run() {
        this.activity.finish();
    }
}
