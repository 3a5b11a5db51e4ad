package support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.mmall.base.BaseApplication;
import com.mmall.common.upgrade.Upgrade;
import com.mmall.sqlite.bean.AcountInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritor.app.Fgm;
import com.zalritor.app.UI;
import com.zalritor.app.UIManager;
import com.zalritor.share.SharePresORM;
import com.zalritor.sqlite.DBSingle;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.ShopServer;
import stubs.Store;
import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CrashHandler;
import unnamed.HttpClientUtil;
import unnamed.PrefsUtil;
import unnamed.UserSession;
import unnamed.UserSession2;

/**
 * Base of the app's tests: the stand-in server in its seed state, a bounded wait for replies, a login, and
 * after each test the reset of the static state the app keeps (Robolectric reuses its classes between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Before the first Application.onCreate, whose currency fetch needs the server. */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Before
    public void resetServer() {
        ShopServer.reset();
    }

    @After
    public void resetApp() throws Exception {
        // Robolectric leaves the test's windows open: detach them, so views stop their own timers (the slideshow).
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        // Replies and tasks still running in the background are delivered in this test, not in the next one.
        settle();
        DBSingle.getInstance().close();
        setStatic(PrefsUtil.class, "prefs", null);
        ((Map) getStatic(SharePresORM.class, "mapSharePres")).clear();
        ((Map) getStatic(SharePresORM.class, "mapSharePresORM")).clear();
        setStatic(UIManager.class, "instance", null);
        setStatic(UI.class, "context", null);
        Fgm.context = null;
        ActivityRegistry.activityList.clear();
        Upgrade.setInstance(null);
        BaseApplication.debugMode = false;
        BaseApplication.ready = false;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // Each start installs a CrashLogger over the previous default handler: unwind this test's.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        while (handler instanceof CrashHandler) {
            handler = (Thread.UncaughtExceptionHandler) getField(CrashHandler.class, "defaultHandler").get(handler);
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** Runs the main looper until no background task or reply is left to deliver (ten seconds at most). */
    public static void settle() throws Exception {
        Executor[] pools = {AsyncTask.THREAD_POOL_EXECUTOR,
                (Executor) getStatic(Class.forName("android.support.v4.content.ModernAsyncTask"), "THREAD_POOL_EXECUTOR"),
                ((AsyncHttpClient) getStatic(HttpClientUtil.class, "client")).getThreadPool()};
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            for (Executor pool : pools) {
                ThreadPoolExecutor threads = (ThreadPoolExecutor) pool;
                idle &= threads.getActiveCount() == 0 && threads.getQueue().isEmpty();
            }
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** Logs the member in as the login screen does: a token from the stand-in, stored where the app reads it. */
    public static String login(String email) {
        JsonObject member = Store.find("members", "email", email);
        String token = Store.issueToken(member);
        UserSession.setLoginSuccessed2(true);
        UserSession.setToken2(token);
        AppPreferences.getPreferences().putString("Key_Username", email);
        BaseApplication.debugMode = true;
        AcountInfo account = new AcountInfo();
        account.status = "1";
        account.token = token;
        account.name = member.get("name").getAsString();
        DBSingle.getInstance().deleteTable(AcountInfo.class);
        DBSingle.getInstance().insert(account);
        PrefsUtil.putString2(UserSession2.ACCOUNT_KEY, email);
        PrefsUtil.putString2(UserSession2.TOKEN_KEY, token);
        PrefsUtil.putBoolean2(UserSession2.FIRST_LOGIN_KEY, true);
        return token;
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

    /** The last request on the path came over TLS, with none of the fields in its URL. */
    public static void assertSentSecurely(String path, String... fields) {
        ShopServer.Request request = ShopServer.last(path);
        assertNotNull(path, request);
        assertTrue(path + " over TLS", request.secure);
        for (String field : fields) {
            assertFalse(path + " has " + field + " in its URL", request.query != null && request.query.contains(field + "="));
        }
    }

    private static Field getField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        return getField(type, name).get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        getField(type, name).set(null, value);
    }
}
