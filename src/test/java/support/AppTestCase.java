package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.ShopServer;

/** Base of the app's tests: the stand-in server in its seed state, and a bounded wait for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void resetServer() {
        ShopServer.reset();
    }

    /**
     * Runs the main looper, moving its clock in 20 ms steps, until the condition holds; fails after ten seconds.
     * Frames are drawn only as the clock moves, so an endless animation (the loading dialog's spinner) cannot
     * keep the looper busy forever.
     */
    public static void waitFor(BooleanSupplier condition) {
        ShadowChoreographer.setPaused(true);
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within ten seconds");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
