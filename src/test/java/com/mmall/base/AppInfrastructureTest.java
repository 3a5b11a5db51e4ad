/*
 * Checks the application's start and its support services through the app's own screens, services
 * and static helpers, each test beginning from the state that start leaves behind. Startup writes
 * default preferences, creates the tables and fills the currency table from the server's list.
 * Later tests reuse that filled table for price conversion. Asynchronous work is awaited with
 * waitFor on a visible result, such as a row count, a dialog or a toast, never on a fixed delay.
 * The crash test swaps the process-wide default handler and sets the saved one back as its last
 * step.
 */
package com.mmall.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mmall.R;
import com.mmall.activity.AboutUI;
import com.mmall.activity.LanguageSelectionUI;
import com.mmall.activity.LoginActivity;
import com.mmall.common.upgrade.Upgrade;
import com.mmall.service.DeleteService;
import com.mmall.sqlite.bean.AcountInfo;
import com.mmall.sqlite.bean.Currency;
import com.mmall.sqlite.bean.MyAddress;
import com.mmall.sqlite.bean.ShoppingCart;
import com.zalritor.sqlite.DBSingle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.CoreRoutes;
import stubs.ShopServer;
import stubs.Store;
import support.AppTestCase;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.CurrencyConverter;
import unnamed.UserSession2;

/** The app's start, crash log, upgrade check, session expiry, loading/error/retry and cart expiry. */
public class AppInfrastructureTest extends AppTestCase {

    /**
     * The running application, cast so the crash test can call onCreate again and other tests can
     * read the services it started.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /**
     * Formats expiry times in the text form the cart rows store, the same form
     * DeleteService.isNotExpired compares in a test below.
     */
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Test
    public void startSeedsPreferencesOpensTheTablesFetchesCurrenciesAndStartsTheCleaner() {
        // The defaults a first start writes: currency code, currency id and locale. The empty
        // default makes a missing key fail the assertion.
        assertEquals("MYR", AppPreferences.getPreferences().getString("Key_Currency", ""));
        assertEquals("8", AppPreferences.getPreferences().getString("Key_Currency_Id", ""));
        assertEquals("zh-CN", AppPreferences.getPreferences().getString("Key_Locale", ""));
        // Each bean's table must exist, and the simple name in the message tells which one is
        // missing.
        for (Class<?> table : new Class<?>[] {ShoppingCart.class, AcountInfo.class, MyAddress.class, Currency.class}) {
            assertTrue(table.getSimpleName(), DBSingle.getInstance().isExistsTable(table));
        }
        // The currency fetch runs in the background, so the test waits until the local row count
        // equals the size of the server's currency list.
        waitFor(() -> DBSingle.getInstance().queryAll(Currency.class).size() == Store.list("currencies").size());
        // getNextStartedService removes the intent from the shadow's queue, so this reads the
        // first service the start launched.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeleteService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashFolderThenPassedOn() throws Exception {
        // Saved so the process-wide handler can be set back at the end of the test.
        Thread.UncaughtExceptionHandler start = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // A recording handler becomes the next handler in the chain, so the test can observe that
        // the exception was passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        // A mounted card, then the start again: its CrashLogger goes over the handler set above.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.onCreate();

        // A real thread is used so its exception goes to the default handler instead of failing
        // the test thread.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("broken on purpose");
        });
        thread.start();
        // join makes the handler's log write complete before the folder is listed.
        thread.join();

        // The crash folder sits under the external data directory. The next line checks that it is
        // on external storage, which depends on the mounted state set above.
        File dir = new File(new AppInfo(app).getExternalDataDir(), "crash");
        assertTrue(dir.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        File[] logs = dir.listFiles();
        // Exactly one log file, for the single exception thrown above.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("broken on purpose"));
        // The exception reaches the recording handler unchanged, with its message intact.
        assertEquals("broken on purpose", passedOn.get(0).getMessage());
        Thread.setDefaultUncaughtExceptionHandler(start);
    }

    @Test
    public void aManualCheckToastsNewestOnTheSameVersionAndPromptsOnANewerOne() {
        // setupActivity takes the activity through create, start and resume, so its views and
        // click listeners exist before the click.
        AboutUI about = Robolectric.setupActivity(AboutUI.class);
        about.findViewById(R.id.about_check_version).performClick();
        // The version query runs in the background. The wait ends when isQuerying turns false,
        // whether the query ended in a toast or in a dialog.
        waitFor(() -> !Upgrade.getInstance().isQuerying());
        // With the server's version not newer than the app's, the check ends with the
        // newest-version toast and no dialog.
        assertEquals(app.getString(R.string.UpgradeTask_check_new_version_is_new), latestToastText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server now reports a version the check must treat as newer, so the second click ends
        // in the download prompt.
        CoreRoutes.setVersion("1.0.2");
        about.findViewById(R.id.about_check_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.prompt_message_xz), shadowOf(prompt).getMessage().toString());

        // Confirming the prompt queues a request with the system DownloadManager, and the shadow
        // records each request for inspection.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // The single queued request points at the package file the server offers.
        assertEquals("http://testing.shop.example/download/mmall.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void anExpiredSessionClearsTheTokenAndOpensLogin() {
        // The token is dropped from the server's store while the app still holds it, so the app's
        // next authenticated request is refused.
        String token = login("buyer@shop.example");
        Store.dropToken(token);
        // The language screen sends a request on start. The refusal empties the stored token and
        // starts login with the account name passed as an extra.
        LanguageSelectionUI ui = Robolectric.setupActivity(LanguageSelectionUI.class);
        waitFor(() -> "".equals(UserSession2.getToken()));
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("buyer@shop.example", next.getStringExtra("Extra_Key_username"));
    }

    @Test
    public void aRefusedRequestShowsTheErrorWithRetryAndATapLoadsAgain() {
        // With the server stopped, every request is refused, and the progress container shows the
        // connection-failed text with the retry hint on a second line.
        ShopServer.stop();
        ActivityController<LanguageSelectionUI> controller = Robolectric.buildActivity(LanguageSelectionUI.class).setup();
        ViewGroup container = controller.get().findViewById(R.id.language_selection_progress_id);
        String retry = app.getString(R.string.ui_config_HttpConnectFailed) + "\n" + app.getString(R.string.ui_config_ClickRetry);
        // findText only returns shown views, so this wait ends when the error text is actually
        // visible.
        waitFor(() -> findText(container, retry) != null);

        // The server is restarted before the tap so the retried request succeeds.
        ShopServer.start();
        View tapped = findText(container, retry);
        // The tap is sent to the container's direct child that holds the text. The loop climbs
        // from the text view until its parent is the container.
        while (tapped.getParent() != container) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        // Right after the tap, before any reply has arrived, the spinner must be visible again.
        assertTrue(spinnerShown(container));
        // A successful reload shows the list with two languages and removes the error text.
        waitFor(() -> controller.get().findViewById(R.id.language_selection_listView).getVisibility() == View.VISIBLE
                && ((android.widget.ListView) controller.get().findViewById(R.id.language_selection_listView)).getCount() == 2);
        assertNull(findText(container, retry));
    }

    /**
     * Returns true when the view or any descendant is a ProgressBar and each view on that path is
     * visible, because every level ANDs in its own visibility. Example: a visible container
     * holding a visible ProgressBar gives true, while a GONE container gives false whatever it
     * holds.
     */
    private static boolean spinnerShown(View view) {
        boolean shown = view instanceof ProgressBar;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown |= spinnerShown(((ViewGroup) view).getChildAt(i));
        }
        return shown && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void theCleanerDeletesAnExpiredCartRowAndKeepsACurrentOne() {
        // One row expired a minute ago and one expires a minute from now. Both dates are written
        // through DATE so their text matches what the cleaner compares.
        long now = System.currentTimeMillis();
        DBSingle.getInstance().insert(cartRow(now - 60_000L), cartRow(now + 60_000L));
        // The cleaner is built from the intent the application's start queued, and startCommand
        // then runs its work.
        ServiceController<DeleteService> service =
                Robolectric.buildService(DeleteService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> DBSingle.getInstance().queryAll(ShoppingCart.class).size() == 1);
        // The surviving row is identified by its date text, the one a minute ahead.
        ShoppingCart kept = (ShoppingCart) DBSingle.getInstance().queryAll(ShoppingCart.class).get(0);
        assertEquals(DATE.format(new Date(now + 60_000L)), kept.date);
        // Destroying the service ends its lifecycle before the next test.
        service.destroy();
    }

    @Test
    public void aCartRowRunsOutOnceItsDatePasses() {
        // The first argument is the row's date and the second is the current time. A second before
        // and the exact same second both count as not expired, and a second after counts as
        // expired. The last case shows that the comparison covers the whole date, not only the
        // time of day.
        assertTrue(DeleteService.isNotExpired("2024-05-01 13:00:00", "2024-05-01 12:59:59"));
        assertTrue(DeleteService.isNotExpired("2024-05-01 13:00:00", "2024-05-01 13:00:00"));
        assertFalse(DeleteService.isNotExpired("2024-05-01 13:00:00", "2024-05-01 13:00:01"));
        assertFalse(DeleteService.isNotExpired("2023-12-31 23:59:59", "2024-01-01 00:00:00"));
    }

    @Test
    public void aNewVersionIsAGreaterServerVersionPartByPart() {
        // Versions compare number by number, not as text. 1.0.9 against 1.0.10 counts as newer
        // because 9 is less than 10. A lower minor part loses whatever follows it, and a missing
        // part counts as lower. An empty or null server version never counts as newer.
        assertFalse(Upgrade.hasNewVersion("1.0.1", "1.0.1"));
        assertTrue(Upgrade.hasNewVersion("1.0.1", "1.0.2"));
        assertTrue(Upgrade.hasNewVersion("1.0.9", "1.0.10"));
        assertFalse(Upgrade.hasNewVersion("1.2.1", "1.1.9"));
        assertTrue(Upgrade.hasNewVersion("1.0", "1.0.1"));
        assertFalse(Upgrade.hasNewVersion("1.0.1", ""));
        assertFalse(Upgrade.hasNewVersion("1.0.1", null));
    }

    @Test
    public void pricesConvertByTheRatesOfTheCurrencyTable() {
        // The rates come from the currency table filled at start, so the test waits for it first.
        waitFor(() -> DBSingle.getInstance().queryAll(Currency.class).size() == Store.list("currencies").size());
        // 100 in the first currency gives 155 in the second, and 155 converted back gives 100.
        // Codes match regardless of case, the same code returns the amount unchanged, and an empty
        // or unknown code yields 0.
        assertEquals(155.0, CurrencyConverter.convertPrice(100, "MYR", "CNY"), 1e-4);
        assertEquals(100.0, CurrencyConverter.convertPrice(155, "cny", "myr"), 1e-4);
        assertEquals(42.0, CurrencyConverter.convertPrice(42, "USD", "usd"), 0);
        assertEquals(0.0, CurrencyConverter.convertPrice(42, "", "MYR"), 0);
        assertEquals(0.0, CurrencyConverter.convertPrice(42, "XYZ", "MYR"), 0);
        // convertPriceToDefault converts into the default currency saved at start, so 155 in the
        // other currency gives 100.
        assertEquals(100.0, CurrencyConverter.convertPriceToDefault(155, "CNY"), 1e-4);
    }

    /**
     * Builds a cart row for the test account whose date is the given epoch-millisecond time
     * written through DATE.
     */
    private static ShoppingCart cartRow(long expires) {
        ShoppingCart row = new ShoppingCart();
        row.userName = "buyer@shop.example";
        row.name = "row";
        row.date = DATE.format(new Date(expires));
        return row;
    }

    /**
     * Reads the text from the app's custom toast layout when the toast has one, and otherwise
     * falls back to Robolectric's recorded toast text. It first asserts that some toast was shown.
     */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.common_toast_textView);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search that returns the first shown text view whose text equals the given string
     * exactly, or null when there is none. isShown requires the view and all its ancestors to be
     * visible, so hidden leftovers are skipped.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
