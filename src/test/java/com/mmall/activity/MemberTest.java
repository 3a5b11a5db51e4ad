/*
 * Drives the member-area screens under Robolectric against the test server's Store, from the About
 * pages, customer service and the MePay wallet to favourites, goods collection, the language list
 * and the tmp screens. Small helpers open an activity with a full setup, take the next intent the
 * application started and check its target, then open that screen, so a test walks screen to
 * screen as a user would. Tests log in or seed favourites through AppTestCase and CatalogueRoutes
 * first, then tap views, wait for toasts or list contents, and read back both the views and the
 * Store records the requests changed.
 */
package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mmall.R;
import com.mmall.activity.tmp.AdvertisingPictureShow;
import com.mmall.activity.tmp.CopyrightInfoUI;
import com.mmall.activity.tmp.CurrencySelectionUI_TMP;
import com.mmall.activity.tmp.HelpUI;
import com.mmall.activity.tmp.LanguageSelectionUI_TMP;
import com.mmall.activity.tmp.SoftwareLicenseUI;
import com.mmall.activity.tmp.WebUI_TMP;
import com.mmall.base.BaseApplication;
import com.mmall.common.upgrade.Upgrade;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CatalogueRoutes;
import stubs.Store;
import support.AppTestCase;
import unnamed.AppPreferences;
import unnamed.PrefsUtil;
import unnamed.UserSession2;

/** About, web pages, customer service, favourites, the MePay wallet, the language list and the tmp copies. */
public class MemberTest extends AppTestCase {
    /**
     * Email of a member that exists in the Store; tests log in with it and look up its member id
     * by it.
     */
    private static final String BUYER = "buyer@shop.example";

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are under way when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds an explicit intent to the class itself, as a launcher start with no extras would.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next screen started and returns its intent, of the given screen. */
    private static Intent started(Class<?> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // consumes exactly one started screen and a later call waits for the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen another one started, opened as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // The intent keeps the extras the starting screen put on it, so the new screen reads the
        // same input it would in the app.
        return open(type, started(type));
    }

    /** Taps the row of the screen and opens the screen it starts. */
    private static <T extends Activity> T row(Activity screen, int row, Class<T> type) {
        screen.findViewById(row).performClick();
        return next(type);
    }

    /** The main window on its Me tab; when logged in, once the member page has arrived. */
    private HomeActivity me(String email) {
        // Writes the flag as true when an email is given and false for null, before Home is built,
        // so Home reads it on creation.
        PrefsUtil.putBoolean2(UserSession2.FIRST_LOGIN_KEY, email != null);
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.rb_me).performClick();
        // With a null email the wait ends at once; otherwise it holds until the member page has
        // filled in that email, so later taps act on loaded data.
        waitFor(() -> email == null || email.equals(text(home, R.id.me_email)));
        return home;
    }

    /** Settings as the Me tab's settings button opens it, logged in as the buyer. */
    private SetUI settings() {
        login(BUYER);
        // Settings is reached through the Me tab, so the screen gets the same intent it would get
        // from the app.
        return row(me(BUYER), R.id.me_shezhi, SetUI.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    /** Taps the control and waits for the toast it leads to. */
    private static void tapUntilToast(Activity activity, int id, String toast) {
        // Clearing the last toast first keeps an older toast with the same text from ending the
        // wait before this tap has had its effect.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page a WebView was given with loadData, decoded as the WebView decodes it. */
    private static String loadedPage(Activity activity, int id) {
        // The page text handed to loadData is read back percent-encoded, so it is decoded before
        // the tests compare it with the raw resource.
        return Uri.decode(shadowOf((WebView) activity.findViewById(id)).getLastLoadData().data);
    }

    private static String rawPage(int id) throws Exception {
        // Reads the whole raw resource as UTF-8; try-with-resources closes the stream even when
        // the read fails.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The id of the member the stand-in's wallet is bound to ("" while unbound), or null without that wallet. */
    private static String walletMember(String account) {
        JsonObject wallet = Store.find("wallets", "payaccount", account);
        return wallet == null ? null : wallet.get("member").getAsString();
    }

    @Test
    public void aboutShowsTheVersionOpensItsPagesAndFindsNoNewerVersion() {
        AboutUI about = row(me(null), R.id.me_guanyu_mmall, AboutUI.class);
        assertEquals("v1.0", text(about, R.id.ui_about_version));

        about.findViewById(R.id.about_copyright_info).performClick();
        WebUI copyright = next(WebUI.class);
        assertEquals(string(R.string.about_copyright_info), text(copyright, R.id.title));
        assertTrue(loadedPage(copyright, R.id.web_webView).contains("Open source and copyright"));

        about.findViewById(R.id.about_software_license_agreement).performClick();
        WebUI licence = next(WebUI.class);
        assertEquals(string(R.string.about_software_license_agreement), text(licence, R.id.title));
        assertTrue(loadedPage(licence, R.id.web_webView).contains("Software licence agreement"));

        about.findViewById(R.id.about_help_center).performClick();
        WebUI help = next(WebUI.class);
        assertEquals(string(R.string.about_help_center), text(help, R.id.title));
        assertTrue(shadowOf((WebView) help.findViewById(R.id.web_webView)).getLastLoadedUrl()
                .matches("http://testing\\.shop\\.example:80/site/help\\.html\\?.*lanage=zh-CN.*"));

        // Home's silent check must be over, or the tap only says a check is under way
        waitFor(() -> Upgrade.getInstance() == null || !Upgrade.getInstance().isQuerying());
        // With no newer version on the server, the check ends in the "already newest" toast.
        tapUntilToast(about, R.id.about_check_version, string(R.string.UpgradeTask_check_new_version_is_new));
    }

    /**
     * The WebUI must show the raw resource byte for byte after decoding; refresh calls reload once
     * and close finishes the screen.
     */
    @Test
    public void rawPageKeepsItsTextReloadsAndCloses() throws Exception {
        WebUI web = row(open(AboutUI.class), R.id.about_software_license_agreement, WebUI.class);
        assertEquals(rawPage(R.raw.software_license), loadedPage(web, R.id.web_webView));

        web.findViewById(R.id.refresh).performClick();
        assertEquals(1, shadowOf((WebView) web.findViewById(R.id.web_webView)).getReloadInvocations());
        web.findViewById(R.id.close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void hotlineDialogCallsTheNumberOnOkOnly() {
        // Opened from the Me tab while logged out, because the hotline needs no account.
        CustomerServiceCenterActivity service = row(me(null), R.id.kefudianhua, CustomerServiceCenterActivity.class);
        service.findViewById(R.id.Malaysia_service_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel only dismisses the dialog; no call intent may be queued.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNull(shadowOf(service).getNextStartedActivity());

        service.findViewById(R.id.Malaysia_service_layout).performClick();
        // OK starts an ACTION_CALL whose data is "tel:" followed by the number from the string
        // resource.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + string(R.string.Malaysia_phone), call.getData().toString());

        service.findViewById(R.id.customer_service_back).performClick();
        assertTrue(service.isFinishing());
    }

    /**
     * Runs one wallet through binding, the bound state, unbinding and a fresh application, reusing
     * the same Settings screen; each stage opens the settings row again and the row picks the
     * screen from the wallet's current state.
     */
    @Test
    public void walletBindsShowsItBoundUnbindsAndAnApplicationCreatesOne() {
        SetUI set = settings();
        // The member's Store id, compared with the id each wallet is bound to.
        String member = Store.find("members", "email", BUYER).get("id").getAsString();
        MePayBindingUI binding = row(set, R.id.set_mepay_binding, MePayBindingUI.class);
        type(binding, R.id.editText_mepay_account, "mepay-0001");
        type(binding, R.id.editText_mepay_pay_password, "pay12345");
        // Index 1 of the binding message array is the success toast this flow waits for.
        tapUntilToast(binding, R.id.button_binging, array(R.array.mepay_binding)[1]);
        // The bind request must go to /api/me-bind.html securely, carrying fields named pwd and
        // token.
        assertSentSecurely("/api/me-bind.html", "pwd", "token");
        assertEquals(member, walletMember("mepay-0001"));
        assertTrue(binding.isFinishing());
        // A successful bind finishes the binding screen and starts the unbinding one; it is closed
        // here so the row below starts a fresh screen.
        next(MePayUnBindingUI.class).finish();

        // With the wallet now bound, the same settings row opens the unbinding screen instead of
        // the binding one.
        MePayUnBindingUI unbinding = row(set, R.id.set_mepay_binding, MePayUnBindingUI.class);
        assertEquals("mepay-0001", text(unbinding, R.id.textView_mepay_account));
        assertEquals(array(R.array.mepay_binging_status)[2], text(unbinding, R.id.textView_mepay_binging_status));
        tapUntilToast(unbinding, R.id.button_binging, array(R.array.mepay_unbinding)[1]);
        // After unbinding, the wallet record remains but its member is the empty string.
        assertEquals("", walletMember("mepay-0001"));
        assertTrue(unbinding.isFinishing());

        binding = row(set, R.id.set_mepay_binding, MePayBindingUI.class);
        // Applying for a wallet starts from the binding screen, which opens while no wallet is
        // bound.
        MePayApplyUI apply = row(binding, R.id.button_mepay_apply, MePayApplyUI.class);
        // The applying screen fills in the member's email as the wallet account.
        assertEquals(BUYER, text(apply, R.id.textView_mepay_account));
        type(apply, R.id.editText_mepay_apply_password, "wallet99");
        type(apply, R.id.editText_mepay_apply_confirm_password, "wallet99");
        tapUntilToast(apply, R.id.button_apply, array(R.array.mepay_apply)[1]);
        // The new wallet is looked up under the buyer's email and is bound to the buyer at
        // creation.
        assertEquals(member, walletMember(BUYER));
        assertTrue(apply.isFinishing());
        // After applying, the unbinding screen is started with the account passed as Extra_Key.
        assertEquals(BUYER, next(MePayUnBindingUI.class).getIntent().getStringExtra("Extra_Key"));
    }

    /**
     * Each refusal keeps its screen open; the checks run in order, so an empty account is reported
     * before an empty password, and a wrong password gets index 3 of the binding message array.
     */
    @Test
    public void walletRefusesMissingInputWrongPasswordAndADifferentConfirmation() {
        MePayBindingUI binding = row(settings(), R.id.set_mepay_binding, MePayBindingUI.class);
        tapUntilToast(binding, R.id.button_binging, string(R.string.toast_please_enter_mepay_account));
        type(binding, R.id.editText_mepay_account, "mepay-0001");
        tapUntilToast(binding, R.id.button_binging, string(R.string.toast_please_enter_mepay_pay_password));
        type(binding, R.id.editText_mepay_pay_password, "wrong");
        tapUntilToast(binding, R.id.button_binging, array(R.array.mepay_binding)[3]);
        // The wallet mepay-0001 exists unbound before and after the refused bind, so its member
        // stays the empty string.
        assertEquals("", walletMember("mepay-0001"));
        assertFalse(binding.isFinishing());

        MePayApplyUI apply = row(binding, R.id.button_mepay_apply, MePayApplyUI.class);
        type(apply, R.id.editText_mepay_apply_password, "wallet99");
        type(apply, R.id.editText_mepay_apply_confirm_password, "wallet98");
        tapUntilToast(apply, R.id.button_apply, string(R.string.toast_password_not_the_same));
        // Confirmation passwords that differ create no wallet, so the buyer's email has none at
        // all.
        assertNull(walletMember(BUYER));
    }

    /** Favourites as the Me tab opens them for the logged-in buyer. */
    private ActivityController<MyCollectionActivity> favourites() {
        // Tapping the Me tab's row queues the favourites intent, which started then consumes.
        me(BUYER).findViewById(R.id.me_my_collection).performClick();
        // Returns the controller, not the activity, so tests can pause, resume or rebuild the
        // screen.
        return Robolectric.buildActivity(MyCollectionActivity.class, started(MyCollectionActivity.class)).setup();
    }

    /** The list of the tab on show once it holds the count of rows, each with the named view. */
    private static ListView rows(Activity activity, int count, int rowView) {
        // Goods and shop rows share one ListView, so a matching row count alone is not enough; the
        // first row must also hold the view that kind of row has.
        waitFor(() -> {
            ListView list = activity.findViewById(R.id.collection_goods_fragment);
            // A count of 0 skips the row check, since an empty list has no first child.
            return list.getChildCount() == count && (count == 0 || list.getChildAt(0).findViewById(rowView) != null);
        });
        return activity.findViewById(R.id.collection_goods_fragment);
    }

    /** Taps the row's delete icon, confirms, and waits for the toast. */
    private static void delete(ListView list, int row, int icon, String toast) {
        // Cleared first so a toast left from an earlier step cannot end the wait.
        ShadowToast.reset();
        list.getChildAt(row).findViewById(icon).performClick();
        // Deleting asks for confirmation; only the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Two goods (101 and 102) and one shop are collected before the screen opens, so the counters
     * start at 2 and 1 and the goods list shows 101 first.
     */
    @Test
    public void favouritesListTheCollectedGoodsAndShopsOpenThemAndADeleteUpdatesTheCount() {
        String token = login(BUYER);
        CatalogueRoutes.collect(token, "2", "101");
        CatalogueRoutes.collect(token, "2", "102");
        CatalogueRoutes.collect(token, "1", "2");
        ActivityController<MyCollectionActivity> controller = favourites();
        MyCollectionActivity screen = controller.get();
        ListView goods = rows(screen, 2, R.id.collection_goods_item_name);
        assertEquals("2", text(screen, R.id.goods_count));
        assertEquals("1", text(screen, R.id.shop_count));
        assertEquals("Cotton T-Shirt", text(goods.getChildAt(0), R.id.collection_goods_item_name));
        assertEquals("MYR 39.90", text(goods.getChildAt(0), R.id.collection_goods_item_nowp));
        // Position 1 is goods 102, whose id the details screen receives as an int extra.
        shadowOf(goods).performItemClick(1);
        assertEquals(102, started(BabyDetailsActivity.class).getIntExtra("allpid", 0));

        delete(goods, 0, R.id.collection_goods_item_delete, string(R.string.delete_success));
        assertFalse(CatalogueRoutes.collected(token, "2", "101"));
        assertEquals("1", text(screen, R.id.goods_count));
        // Pause and resume make the screen load again; the count must still be 1 and the remaining
        // row Denim Jacket, the goods that was not deleted.
        controller.pause().resume();
        assertEquals("1", text(screen, R.id.goods_count));
        assertEquals("Denim Jacket", text(rows(screen, 1, R.id.collection_goods_item_name).getChildAt(0), R.id.collection_goods_item_name));

        // Switching to the shop tab refills the same ListView with shop rows.
        screen.findViewById(R.id.shop_linearLayout).performClick();
        ListView shops = rows(screen, 1, R.id.collection_shop_name);
        assertEquals("Seller Fashion", text(shops.getChildAt(0), R.id.collection_shop_name));
        shadowOf(shops).performItemClick(0);
        Intent store = started(RecommendMoreUi.class);
        // The shop screen gets both extras, shopid "2" and shop_id "1".
        assertEquals("2", store.getStringExtra("shopid"));
        assertEquals("1", store.getStringExtra("shop_id"));
        delete(shops, 0, R.id.collection_shop_delete, string(R.string.delete_success));
        assertSentSecurely("/api/re-move-collect.html");
        assertFalse(CatalogueRoutes.collected(token, "1", "2"));
        controller.pause().resume();
        assertEquals("0", text(screen, R.id.shop_count));
        // Once the last shop is gone and the screen has reloaded, the empty-list note shows.
        waitFor(() -> screen.findViewById(R.id.note_null).getVisibility() == View.VISIBLE);
    }

    /** The screen as the system builds it again from its saved state, after a rotation. */
    private static MyCollectionActivity recreated(ActivityController<MyCollectionActivity> controller) throws Exception {
        // A reply still in flight could dismiss its dialog on the destroyed screen, so settle runs
        // first.
        settle(); // a reply still on its way would dismiss its dialog on the destroyed screen
        Bundle state = new Bundle();
        // The state is saved before the old screen goes down, and the new screen is built with the
        // same intent and that state, as after a rotation.
        controller.saveInstanceState(state).pause().stop().destroy();
        return Robolectric.buildActivity(MyCollectionActivity.class, controller.getIntent()).setup(state).get();
    }

    /**
     * Each case needs its own favourites screen, since recreated destroys the controller it is
     * given.
     */
    @Test
    public void favouritesComeBackFromEitherTabAfterTheScreenIsRecreated() throws Exception {
        String token = login(BUYER);
        CatalogueRoutes.collect(token, "2", "101");
        CatalogueRoutes.collect(token, "1", "2");
        ActivityController<MyCollectionActivity> controller = favourites();
        rows(controller.get(), 1, R.id.collection_goods_item_name);
        rows(recreated(controller), 1, R.id.collection_goods_item_name);
        controller = favourites();
        controller.get().findViewById(R.id.shop_linearLayout).performClick();
        rows(controller.get(), 1, R.id.collection_shop_name);
        rows(recreated(controller), 1, R.id.collection_goods_item_name); // onResume shows the goods tab again
    }

    @Test
    public void collectOnTheDetailsLogsInAddsTheGoodsToTheFavouritesAndASecondTapRemovesThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyDetailsActivity.class);
        intent.putExtra("allpid", 101);
        BabyDetailsActivity details = open(BabyDetailsActivity.class, intent);
        // The details screen has loaded its collect state once the flag is no longer null; tapping
        // earlier would act before that state is known.
        waitFor(() -> BabyDetailsActivity.getCollectFlag(details) != null);
        details.findViewById(R.id.baby_collect).performClick();
        // While logged out, collecting starts the login screen instead of sending a request.
        started(LoginActivity.class);
        String token = login(BUYER);
        ShadowToast.reset();
        // Delivering RESULT_OK from the login screen makes the details screen finish the collect
        // it had started.
        shadowOf(details).receiveResult(new Intent(details, LoginActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> string(R.string.shouchang_su).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(R.string.already_collection), text(details, R.id.baby_collect_txt));
        ListView goods = rows(favourites().get(), 1, R.id.collection_goods_item_name);
        assertEquals("Cotton T-Shirt", text(goods.getChildAt(0), R.id.collection_goods_item_name));

        // A second tap on the same button cancels the collect and resets its label.
        tapUntilToast(details, R.id.baby_collect, string(R.string.cancel_collection_success));
        assertFalse(CatalogueRoutes.collected(token, "2", "101"));
        assertEquals(string(R.string.baby_details_collect), text(details, R.id.baby_collect_txt));
    }

    @Test
    public void aFavouriteGoneOnTheServerIsNotDeletedAgainAndStaysListed() {
        CatalogueRoutes.collect(login(BUYER), "2", "101");
        MyCollectionActivity screen = favourites().get();
        ListView goods = rows(screen, 1, R.id.collection_goods_item_name);
        // The only collection is removed straight from the Store, so the delete request finds
        // nothing to remove.
        Store.list("collections").remove(0);
        // The failure toast shows, and the row and the count stay as they were.
        delete(goods, 0, R.id.collection_goods_item_delete, string(R.string.delete_erroe));
        assertEquals(1, goods.getChildCount());
        assertEquals("1", text(screen, R.id.goods_count));
    }

    @Test
    public void languageListChecksTheCurrentOneAndATapSwitchesTheLocale() {
        LanguageSelectionUI languages = row(settings(), R.id.set_language_switching, LanguageSelectionUI.class);
        ListView list = languages.findViewById(R.id.language_selection_listView);
        // The list shows two languages; the first, 简体中文, is checked, which shows the current
        // locale when the test begins.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("简体中文", text(list.getChildAt(0), R.id.language_selection_list_item_text));
        assertEquals(R.drawable.currency_selection_radio_checked_true, radio(list.getChildAt(0)));
        assertEquals(R.drawable.currency_selection_radio_checked_false, radio(list.getChildAt(1)));

        shadowOf(list).performItemClick(1);
        // Tapping row 1 stores "en" under Key_Locale and moves the check mark to that row.
        assertEquals("en", AppPreferences.getPreferences().getString("Key_Locale", ""));
        assertEquals(R.drawable.currency_selection_radio_checked_false, radio(list.getChildAt(0)));
        assertEquals(R.drawable.currency_selection_radio_checked_true, radio(list.getChildAt(1)));
        assertTrue(BaseApplication.ready);
        // The application resources now resolve in English, so the switch reached the app's
        // resources as well as the preference.
        assertEquals("Language", string(R.string.set_language_switching));
    }

    @Test
    public void tmpWebCopiesShowTheirPagesWhenStarted() throws Exception {
        Activity copyright = open(CopyrightInfoUI.class);
        assertEquals(rawPage(R.raw.copyright_info), loadedPage(copyright, R.id.copyright_info_webView));
        Activity licence = open(SoftwareLicenseUI.class);
        assertEquals(rawPage(R.raw.software_license), loadedPage(licence, R.id.software_license_webView));

        Activity help = open(HelpUI.class);
        assertEquals(string(R.string.about_help_center), text(help, R.id.title));
        assertTrue(loadedUrl(help, R.id.web_webView).contains("/site/help.html?"));

        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebUI_TMP.class);
        page.putExtra("Extra_Key_Title", "Help");
        page.putExtra("Extra_Key_Url", "http://testing.shop.example/site/help.html?lanage=en");
        Activity web = open(WebUI_TMP.class, page);
        assertEquals("Help", text(web, R.id.title));
        assertEquals("http://testing.shop.example/site/help.html?lanage=en", loadedUrl(web, R.id.web_webView));

        Intent advert = new Intent(RuntimeEnvironment.getApplication(), AdvertisingPictureShow.class);
        advert.putExtra("pathss", "http://testing.shop.example/img/advert-1.png");
        Activity picture = open(AdvertisingPictureShow.class, advert);
        assertEquals("http://testing.shop.example/img/advert-1.png", loadedUrl(picture, R.id.advertising_picture_webview));
    }

    /**
     * Both tmp lists load their entries from the server; a tap stores the choice in
     * AppPreferences.
     */
    @Test
    public void tmpListCopiesListTheServersEntriesAndStoreATap() {
        LanguageSelectionUI_TMP languages = open(LanguageSelectionUI_TMP.class);
        ListView languageList = languages.findViewById(R.id.language_selection_listView);
        waitFor(() -> languageList.getChildCount() == 2);
        shadowOf(languageList).performItemClick(1);
        assertEquals("en", AppPreferences.getPreferences().getString("Key_Locale", ""));
        // After the language is stored, the tmp language screen starts Home.
        started(HomeActivity.class);

        CurrencySelectionUI_TMP currencies = open(CurrencySelectionUI_TMP.class);
        assertEquals(string(R.string.set_currency_switches), text(currencies, R.id.currency_selection_title));
        ListView currencyList = currencies.findViewById(R.id.currency_selection_listView);
        waitFor(() -> currencyList.getChildCount() == 3);
        assertEquals("MYR", text(currencyList.getChildAt(0), R.id.currency_selection_list_item_text));
        assertEquals(R.drawable.currency_selection_radio_checked_true,
                radio(currencyList.getChildAt(0), R.id.currency_selection_list_item_right_image));
        // Row 2 is USD, stored both as currency id "2" and as the code "USD", and the check mark
        // moves from MYR to it.
        shadowOf(currencyList).performItemClick(2);
        assertEquals("2", AppPreferences.getPreferences().getString("Key_Currency_Id", ""));
        assertEquals("USD", AppPreferences.getPreferences().getString("Key_Currency", ""));
        assertEquals(R.drawable.currency_selection_radio_checked_false,
                radio(currencyList.getChildAt(0), R.id.currency_selection_list_item_right_image));
        assertEquals(R.drawable.currency_selection_radio_checked_true,
                radio(currencyList.getChildAt(2), R.id.currency_selection_list_item_right_image));
    }

    private static String loadedUrl(Activity activity, int id) {
        // The last URL handed to loadUrl, or null when none was.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    private static String text(View row, int id) {
        // Reads a view inside one list row, not the whole screen.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int radio(View row) {
        // Language rows keep their check mark in language_selection_list_item_right_image;
        // currency rows pass their own id to the other overload.
        return radio(row, R.id.language_selection_list_item_right_image);
    }

    private static int radio(View row, int id) {
        // A check mark's state is read from the resource its background drawable was created from,
        // one of the two radio drawables.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
