/*
 * Robolectric tests that drive the browsing screens end to end: the splash and home tabs, the
 * category tree, the stores list, search, product lists, a store's page, product details with the
 * cart, and the image viewer. The helpers open a screen with Robolectric's full lifecycle. They
 * read the intent a tap left on the application's started-activity queue, open the screen it
 * names, and find the pager's sort-tab fragments by tag. Tests then tap views and wait on
 * adapters, toasts, started intents, cart rows in the local database, and collect state kept by
 * the stub catalogue routes. Steps run in order, because reading a started intent removes it from
 * the shared queue.
 */
package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mmall.R;
import com.mmall.autoview.CustomListView;
import com.mmall.base.BaseApplication;
import com.mmall.customview.BabyViewPager;
import com.mmall.customview.SlideShowView;
import com.mmall.http.bean.RecommendMoreBean;
import com.mmall.sqlite.bean.ShoppingCart;
import com.mmall.xlistview.XListView;
import com.zalritor.sqlite.DBSingle;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.CatalogueRoutes;
import stubs.ShopServer;
import stubs.Store;
import support.AppTestCase;
import unnamed.AppPreferences;
import unnamed.RecommendMoreFragment;
import unnamed.StoreListFragment;

/** Home, categories, stores, search, product lists, the store page, product details and the image viewer. */
public class BrowseTest extends AppTestCase {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and first
     * fragments exist before a test reads them.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen a tap started, opened as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // This fails unless the next queued start is for this exact class, and it then opens a
        // fresh instance with that intent and all its extras.
        return open(type, started(type));
    }

    private static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, unlike
        // peekNextStartedActivity, so two calls in a row see two different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Home as the splash opens it, on the tab given (0 Home, 1 Category, 2 Stores). */
    private static HomeActivity home(int tab) {
        // The intent has no extras, as the splash sends it. The tab is then picked by clicking the
        // radio child at that index.
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((RadioGroup) home.findViewById(R.id.rg_home)).getChildAt(tab).performClick();
        // The test relies on tabFragments using the same index order as the radio group's
        // children.
        Fragment fragment = (Fragment) home.tabFragments.get(tab);
        // The fragment's view may not exist right after the click, so the helper waits for it
        // before any test looks up the tab's views.
        waitFor(() -> fragment.getView() != null);
        return home;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView or subclass, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        // Expected texts come from the app's own resources, so the assertions follow whatever
        // strings it ships.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void tapUntilToast(View view, int toast) {
        // Resetting first stops a toast from an earlier step from satisfying the wait. Only the
        // latest toast is compared, so a later toast hides this one.
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> string(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int flagged(String flag) {
        int count = 0;
        // Counts the seeded products whose boolean field is true, so three products with "hot"
        // true give 3. Gson returns null for a missing member, so every product must carry the
        // flag or the loop throws.
        for (JsonElement p : Store.list("products")) {
            count += p.getAsJsonObject().get(flag).getAsBoolean() ? 1 : 0;
        }
        return count;
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // The clicked view is passed as null and the id equals the position, so any listener that
        // reads the view would get null.
        list.performItemClick(null, position, position);
    }

    /** The grid of one sort tab of a product list. */
    private static GridView sortTab(RecommendMoreUi list, int index) {
        // The pager keeps the fragment it first made for a position (a new adapter reattaches it).
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page + ":" + index) != null);
        // The "android:switcher:<pager id>:<index>" tag is the one FragmentPagerAdapter gives its
        // pages. This lookup repeats the one just waited on, so it finds the same fragment.
        Fragment page = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page + ":" + index);
        // The grid's adapter is set some time after the view exists, so the helper waits for both
        // before handing the grid back.
        waitFor(() -> page.getView() != null && ((GridView) page.getView().findViewById(R.id.new_product_grid)).getAdapter() != null);
        return (GridView) page.getView().findViewById(R.id.new_product_grid);
    }

    private static int allpid(Adapter grid, int position) {
        // Every item in these grids is a RecommendMoreBean.Data.infoArray, so the cast holds for
        // any position within getCount().
        return ((RecommendMoreBean.Data.infoArray) grid.getItem(position)).getAllpid();
    }

    private static RecommendMoreUi productList(String temp, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendMoreUi.class);
        // The screen reads title and temp. Tests pass temp values such as "homeT", "homeZ" or
        // "store" to choose which list it shows.
        intent.putExtra("title", title);
        intent.putExtra("temp", temp);
        return open(RecommendMoreUi.class, intent);
    }

    /** Product details as a product tile opens them, once the spec's stock has arrived. */
    private static BabyDetailsActivity details(int allpid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyDetailsActivity.class);
        // Sent as an int extra, the same way a product tile sends it (the home test reads it back
        // with getIntExtra).
        intent.putExtra("allpid", allpid);
        BabyDetailsActivity details = open(BabyDetailsActivity.class, intent);
        // A non-null stock marks the spec data as loaded, which the price, stock and cart
        // assertions depend on.
        waitFor(() -> BabyDetailsActivity.getStock(details) != null);
        return details;
    }

    private static List cartRows() {
        // Returns every ShoppingCart row whatever its user, so the emptiness checks cover all
        // users.
        return DBSingle.getInstance().queryAll(ShoppingCart.class);
    }

    /** The category list leaves its title for the next goods search: not across tests. */
    @After
    public void forgetTheCategory() {
        // Put back to the empty string so the title a category test leaves behind cannot steer
        // another test's goods search.
        BaseApplication.currentLocale = "";
    }

    @Test
    public void theSplashOpensHomeOnItsHomeTabAfterTwoSeconds() {
        // Opened like any launcher screen, with a plain intent.
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // At 1900 ms nothing is started yet. Another 100 ms reaches the 2000 ms mark, and only
        // then does Home appear on the queue.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        HomeActivity home = next(HomeActivity.class);
        // The splash finishes itself as it starts Home, so Back cannot return to it.
        assertTrue(welcome.isFinishing());
        assertEquals(R.id.rb_home, ((RadioGroup) home.findViewById(R.id.rg_home)).getCheckedRadioButtonId());
        // The home tab's first grid filling shows its content fragment really loaded, not just its
        // radio button being checked.
        waitFor(() -> ((GridView) home.findViewById(R.id.recommendedGrid)).getAdapter() != null);
    }

    @Test
    public void theTabsSwitchTheirFragments() {
        // Starts on the category tab, so the home fragment must be hidden.
        HomeActivity home = home(1);
        assertTrue(((Fragment) home.tabFragments.get(1)).isVisible());
        assertFalse(((Fragment) home.tabFragments.get(0)).isVisible());
        ((RadioGroup) home.findViewById(R.id.rg_home)).getChildAt(0).performClick();
        // Switching back swaps which one is visible; neither fragment is removed.
        waitFor(() -> ((Fragment) home.tabFragments.get(0)).isVisible() && !((Fragment) home.tabFragments.get(1)).isVisible());
    }

    // The second Back ends the process, which a test cannot run.
    @Test
    public void backOnHomeAsksToPressAgain() {
        HomeActivity home = home(0);
        ShadowToast.reset();
        // Only the key-down event is sent, and it only shows the toast. The screen stays open
        // until a second press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(string(R.string.toast_Press_one_more_time_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeShowsTheAdvertsAndProductsAndOpensThem() {
        HomeActivity home = home(0);
        GridView hot = (GridView) home.findViewById(R.id.recommendedGrid);
        waitFor(() -> hot.getAdapter() != null);
        // The seeded adverts number three.
        assertEquals(3, SlideShowView.getAdverts((SlideShowView) home.findViewById(R.id.advertising_img)).size());
        // Each home grid shows exactly the products with its flag: hot, recommended or discount.
        assertEquals(flagged("hot"), hot.getAdapter().getCount());
        assertEquals(flagged("recomm"), ((GridView) home.findViewById(R.id.hot_product_grid)).getAdapter().getCount());
        assertEquals(flagged("discount"), ((GridView) home.findViewById(R.id.discount_grid)).getAdapter().getCount());
        // the grid is as tall as all its rows, so the page's scroll reaches every product
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(flagged("hot"), hot.getChildCount());

        // Position 0 is the first hot product, which is allpid 101.
        tapItem(hot, 0);
        assertEquals(101, started(BabyDetailsActivity.class).getIntExtra("allpid", 0));
        // The "more" row opens the product list with temp "homeZ", and the search icon opens
        // SearchUI.
        home.findViewById(R.id.zg_ll).performClick();
        assertEquals("homeZ", started(RecommendMoreUi.class).getStringExtra("temp"));
        home.findViewById(R.id.search_img_home).performClick();
        started(SearchUI.class);
    }

    @Test
    public void aCurrencyPickReloadsTheHomePricesInIt() {
        HomeActivity home = home(0);
        GridView hot = (GridView) home.findViewById(R.id.recommendedGrid);
        waitFor(() -> hot.getAdapter() != null);
        home.findViewById(R.id.right_popon_window_home).performClick();
        // The popup's list is filled after it shows, so the wait holds until all three seeded
        // currencies are in it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewById(R.id.currency_selection_listView)).getCount() == 3);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row holding the close button is hidden in this popup.
        assertEquals(View.GONE, ((View) popup.getContentView().findViewById(R.id.close).getParent()).getVisibility());
        ListView currencies = (ListView) popup.getContentView().findViewById(R.id.currency_selection_listView);
        int cny = 0;
        // Walks the adapter to the CNY entry. If there is none, getItem goes past the end and
        // throws.
        while (!"CNY".equals(((com.mmall.sqlite.bean.Currency) currencies.getAdapter().getItem(cny)).name)) {
            cny++;
        }
        // The real row view is passed so the list's click handling gets a view, not null.
        currencies.performItemClick(currencies.getAdapter().getView(cny, null, currencies), cny, cny);
        // The first hot price is shown again in CNY from the reload. It reads "CNY 61.85", so the
        // new currency reached both the request and the adapter.
        waitFor(() -> ((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.ppprice_txt1)).getText()
                .toString().equals("CNY 61.85"));
        // The pick is stored as currency id "1", and the popup closes itself.
        assertEquals("1", AppPreferences.getPreferences().getString("Key_Currency_Id", ""));
        assertFalse(popup.isShowing());
    }

    @Test
    public void aProductListSortsAndPages() {
        RecommendMoreUi list = productList("homeT", string(R.string.Mmall_recommended));
        GridView newest = sortTab(list, 0);
        // Only the first page loads at first, and the newest sort puts allpid 401 on top.
        assertEquals(CatalogueRoutes.PAGE_SIZE, newest.getAdapter().getCount());
        assertEquals(401, allpid(newest.getAdapter(), 0));
        ((unnamed.GoodsCategoryFragment) list.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.page + ":0")).loadNextPage();
        // After the second page, the list holds every recommended product.
        waitFor(() -> newest.getAdapter().getCount() == flagged("recomm"));

        // The price-sort header selects pager page 2. Its cheapest two products are 101, then 203.
        list.findViewById(R.id.drop_price_layout).performClick();
        GridView cheapest = sortTab(list, 2);
        assertEquals(101, allpid(cheapest.getAdapter(), 0));
        assertEquals(203, allpid(cheapest.getAdapter(), 1));
    }

    @Test
    public void aProductListLoadsAgainWhenTheSystemRecreatesTheScreen() throws Exception {
        // No title extra here; only temp is needed to load the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendMoreUi.class).putExtra("temp", "homeT");
        ActivityController<RecommendMoreUi> controller = Robolectric.buildActivity(RecommendMoreUi.class, intent).setup();
        sortTab(controller.get(), 0);
        // Lets pending work finish before state is saved, so the saved bundle reflects a loaded
        // screen.
        settle();
        Bundle state = new Bundle();
        // Saved before the lifecycle runs down, in the order the system uses.
        controller.saveInstanceState(state).pause().stop().destroy();
        // through a parcel, as the system keeps it
        Parcel parcel = Parcel.obtain();
        // A parcel round trip makes any extra in the bundle that cannot be written fail here, as
        // it would in the system.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        state = Bundle.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, app-defined parcelables in the bundle cannot be read
        // back.
        state.setClassLoader(RecommendMoreUi.class.getClassLoader());
        // setup(state) restores the fragments from the bundle. The restored newest tab must load
        // its data again and show 401 first.
        RecommendMoreUi again = Robolectric.buildActivity(RecommendMoreUi.class, intent).setup(state).get();
        assertEquals(401, allpid(sortTab(again, 0).getAdapter(), 0));
    }

    @Test
    public void theCategoryTreeReachesAProductList() {
        HomeActivity tab = home(1);
        ListView left = (ListView) tab.findViewById(R.id.left_list);
        ListView center = (ListView) tab.findViewById(R.id.center_list);
        ListView right = (ListView) tab.findViewById(R.id.right_list);
        // The top level has four categories. Tapping the first fills the middle list with two, and
        // tapping the first of those fills the right list with two.
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 4);
        tapItem(left, 0);
        waitFor(() -> center.getAdapter() != null && center.getAdapter().getCount() == 2);
        tapItem(center, 0);
        waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        // The right list is shown only once it has entries.
        assertEquals(View.VISIBLE, right.getVisibility());
        tapItem(right, 0);

        Intent intent = started(RecommendMoreUi.class);
        // The third level passes its name as the title and its id as ptwotype "11". That list
        // holds one product, allpid 101.
        assertEquals("T-Shirts", intent.getStringExtra("title"));
        assertEquals("11", intent.getStringExtra("ptwotype"));
        GridView grid = sortTab(open(RecommendMoreUi.class, intent), 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(101, allpid(grid.getAdapter(), 0));
    }

    @Test
    public void theStoresTabPagesAndOpensAStorePageWithItsCollectState() {
        // Logs in first, so shop cards carry this user's collect state and the later collect is
        // stored under this token.
        String token = login("buyer@shop.example");
        HomeActivity tab = home(2);
        XListView list = (XListView) tab.findViewById(R.id.store_list);
        waitFor(() -> list.getAdapter() != null);
        Adapter shops = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The list is wrapped for its header and footer, so counts are read from the wrapped
        // adapter. The first page holds PAGE_SIZE shops.
        assertEquals(CatalogueRoutes.PAGE_SIZE, shops.getCount());
        ((StoreListFragment) tab.tabFragments.get(2)).onLoadMore();
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == Store.list("shops").size());

        // Adding 1 skips the header row ahead of the shops, so this taps the first shop of the
        // second page.
        tapItem(list, 1 + CatalogueRoutes.PAGE_SIZE);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = started(RecommendMoreUi.class);
        assertEquals("Sports Corner", intent.getStringExtra("title"));
        // The shop's collect state travels as the string "0" or "1", not a boolean.
        assertEquals("0", intent.getStringExtra("iscollect"));

        RecommendMoreUi store = open(RecommendMoreUi.class, intent);
        // The store-info link opens a screen showing the seller's company name.
        store.findViewById(R.id.store_info).performClick();
        assertEquals("Chen Jie", text(next(StoreInfoUI.class), R.id.com_name));
        // Collecting shows the success toast, switches the button to its collected label, and
        // records shop "14" for this user on the server.
        tapUntilToast(store.findViewById(R.id.collect), R.string.shouchang_su);
        assertEquals(string(R.string.shouchang_df), text(store, R.id.collect));
        assertTrue(CatalogueRoutes.collected(token, "1", "14"));
        // Tapping the same card again now sends iscollect "1", so the list's own data was updated
        // without a reload.
        tapItem(list, 1 + CatalogueRoutes.PAGE_SIZE);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("1", started(RecommendMoreUi.class).getStringExtra("iscollect"));
    }

    @Test
    public void theStorePageCollectsAfterLoginUncollectsAndSearchesInside() {
        RecommendMoreUi store = storePage();
        // The first store's seed holds three goods.
        assertEquals(3, sortTab(store, 0).getAdapter().getCount());

        // Not logged in, so collecting starts login for a result with request code 177 instead.
        store.findViewById(R.id.collect).performClick();
        waitFor(() -> shadowOf(store).peekNextStartedActivityForResult() != null);
        assertEquals(177, shadowOf(store).getNextStartedActivityForResult().requestCode);
        String token = login("buyer@shop.example");
        // An OK result from login runs the collect that was waiting, stored under shop ids "1" and
        // "2" from the intent.
        shadowOf(store).receiveResult(new Intent(store, LoginActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> CatalogueRoutes.collected(token, "1", "2"));
        // The screen's own flag must also turn "1" before the second tap. Otherwise that tap would
        // collect again instead of uncollecting.
        waitFor(() -> "1".equals(RecommendMoreUi.getIsCollect(store)));
        tapUntilToast(store.findViewById(R.id.collect), R.string.cancel_collection_success);
        assertFalse(CatalogueRoutes.collected(token, "1", "2"));
        assertEquals(string(R.string.store_collect), text(store, R.id.collect));
        // Both the collect and the uncollect requests must go through the secure path.
        assertSentSecurely("/api/collect.html");
        assertSentSecurely("/api/delete-collect.html");

        // The first tap on the icon only prepares the search; the second one, after the text is
        // set, searches within this store.
        store.findViewById(R.id.search_iv).performClick();
        ((EditText) store.findViewById(R.id.search_box)).setText("dress");
        store.findViewById(R.id.search_iv).performClick();
        GridView found = sortTab(store, 0);
        // The in-store search for "dress" narrows tab 0 to the one match, allpid 103.
        waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals(103, allpid(found.getAdapter(), 0));
    }

    /** The first store's page, as its card opens it. */
    private static RecommendMoreUi storePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendMoreUi.class);
        intent.putExtra("temp", "store");
        intent.putExtra("title", "Seller Fashion");
        // Both shop_id and shopid are sent, and the collect check reads them back as the pair "1",
        // "2".
        intent.putExtra("shop_id", "1");
        intent.putExtra("shopid", "2");
        intent.putExtra("iscollect", "0");
        return open(RecommendMoreUi.class, intent);
    }

    /** Two more goods in the first store, so that its list has a second page. */
    private static void twoMoreGoodsInTheFirstStore() {
        // Two copies of product 101 with ids 111 and 112 bring the first store from three goods to
        // five.
        for (int allpid = 111; allpid <= 112; allpid++) {
            // deepCopy keeps the new allpid off the seeded 101 entry.
            JsonObject copy = Store.find("products", "allpid", "101").deepCopy();
            copy.addProperty("allpid", allpid);
            Store.list("products").add(copy);
        }
    }

    @Test
    public void aStoresLoadMoreThatFailsAsksForTheSamePageAgain() throws Exception {
        twoMoreGoodsInTheFirstStore();
        RecommendMoreUi store = storePage();
        GridView grid = sortTab(store, 0);
        // The five goods exceed one page, so only PAGE_SIZE show at first.
        assertEquals(CatalogueRoutes.PAGE_SIZE, grid.getAdapter().getCount());
        RecommendMoreFragment newest = (RecommendMoreFragment) store.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.page + ":0");
        // With the server down, the next page's request fails.
        ShopServer.stop();
        newest.loadNextPage();
        // settle lets the failure be handled before the server comes back.
        settle();
        ShopServer.start(); // in its seed state again
        // The restart brought back the seed data, so the two extra goods must be added again.
        twoMoreGoodsInTheFirstStore();
        newest.loadNextPage();
        // Five goods in all shows the retry asked for the same page again instead of skipping past
        // it.
        waitFor(() -> grid.getAdapter().getCount() == 5);
    }

    @Test
    public void searchFindsGoodsAndShopsAndRefusesAnEmptyKeyword() {
        // Collecting shop "12" first makes the shop search's result carry iscollect "1".
        CatalogueRoutes.collect(login("buyer@shop.example"), "1", "12");
        SearchUI search = open(SearchUI.class, new Intent(RuntimeEnvironment.getApplication(), SearchUI.class));
        GridView words = (GridView) search.findViewById(R.id.gridView);
        waitFor(() -> words.getAdapter() != null);
        // The hot-word grid shows every seeded word.
        assertEquals(Store.list("hotwords").size(), words.getAdapter().getCount());
        // With an empty box, the search only shows a toast and the screen stays open.
        tapUntilToast(search.findViewById(R.id.search_store), R.string.search_null);
        assertFalse(search.isFinishing());

        ((EditText) search.findViewById(R.id.search_box)).setText("green tea");
        search.findViewById(R.id.search_store).performClick();
        // A goods search opens a product list whose newest tab finds only allpid 301.
        GridView goods = sortTab(next(RecommendMoreUi.class), 0);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals(301, allpid(goods.getAdapter(), 0));

        search = open(SearchUI.class, new Intent(RuntimeEnvironment.getApplication(), SearchUI.class));
        // The second option switches the search to shops, and a shop search finishes SearchUI.
        search.findViewById(R.id.rltwo).performClick();
        ((EditText) search.findViewById(R.id.search_box)).setText("tea");
        search.findViewById(R.id.search_store).performClick();
        assertTrue(search.isFinishing());
        SearchStoreResultUI shops = next(SearchStoreResultUI.class);
        ListView result = (ListView) shops.findViewById(R.id.search_stort_list);
        // "tea" matches one shop, and tapping it opens that store's page with its collected state.
        waitFor(() -> result.getAdapter() != null && result.getAdapter().getCount() == 1);
        tapItem(result, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent store = started(RecommendMoreUi.class);
        assertEquals("Tea House", store.getStringExtra("title"));
        assertEquals("1", store.getStringExtra("iscollect"));
    }

    @Test
    public void detailsShowTheProductAndRepriceOnASpecChange() {
        BabyDetailsActivity details = details(101);
        // Opening a second product checks that its data does not overwrite the first screen's
        // fields.
        details(203); // a detail screen opened later leaves this one's product alone
        assertEquals("Cotton T-Shirt", text(details, R.id.baby_name));
        // Product 101 starts at a stock of 20. The second size drops it to 8, and the second
        // colour then to 5 at MYR 42.90.
        assertEquals("MYR 39.90", text(details, R.id.baby_price));
        assertEquals("Seller Fashion", text(details, R.id.baby_shop_name));
        assertEquals("20", BabyDetailsActivity.getStockText(details).getText().toString());
        spec(details, R.id.id_size_choose_Grid, 1);
        waitFor(() -> "8".equals(BabyDetailsActivity.getStockText(details).getText().toString()));
        spec(details, R.id.id_color_grid, 1);
        waitFor(() -> "5".equals(BabyDetailsActivity.getStockText(details).getText().toString()));
        assertEquals("MYR 42.90", BabyDetailsActivity.getPriceText(details).getText().toString());

        // The shop card opens once the shop's reply is in.
        waitFor(() -> details.findViewById(R.id.baby_shop).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The details screen's shop card opens this screen, which shows the shop name and company
        // name.
        StoreInfoUI2 shop = next(StoreInfoUI2.class);
        assertEquals("Seller Fashion", text(shop, R.id.store_name));
        assertEquals("Tan Wei Ming", text(shop, R.id.com_name));

        // The evaluation tab builds its list when opened, so the wait covers both the view and its
        // adapter; the seed has two reviews.
        details.findViewById(R.id.baby_evaluation_tab).performClick();
        waitFor(() -> details.findViewById(R.id.produce_evaluation_list) != null
                && ((ListView) details.findViewById(R.id.produce_evaluation_list)).getAdapter() != null);
        assertEquals(2, ((ListView) details.findViewById(R.id.produce_evaluation_list)).getAdapter().getCount());
    }

    private static void spec(BabyDetailsActivity details, int grid, int position) {
        // The spec grids live in the popup that also holds the stock text, so they are found
        // through that view's root.
        View popup = BabyDetailsActivity.getStockText(details).getRootView();
        ((CustomListView) popup.findViewById(grid)).getChildAt(position).performClick();
    }

    @Test
    public void aQuantityOverTheStockOrOfZeroIsRefusedAndAnEmptyOneAddsTheBuyCount() {
        login("buyer@shop.example");
        BabyDetailsActivity details = details(101);
        EditText quantity = BabyDetailsActivity.getQuantityInput(details);
        // 21 is one over the stock of 20. Adding refuses it, puts 20 back in the box, and writes
        // no row.
        quantity.setText("21");
        tapUntilToast(details.findViewById(R.id.baby_add_cart), R.string.no_join_to_shopping_car2);
        assertEquals("20", quantity.getText().toString());
        assertTrue(cartRows().isEmpty());

        quantity.setText("25");
        // Confirming in the keyboard runs the same check without adding: 25 is cut to 20 and 0
        // becomes 1.
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(string(R.string.baby_details_kucun_over), ShadowToast.getTextOfLatestToast());
        assertEquals("20", quantity.getText().toString());
        quantity.setText("0");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(string(R.string.number_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("1", quantity.getText().toString());
        // A number beyond int range is still cut down to the stock of 20.
        quantity.setText("99999999999");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("20", quantity.getText().toString());

        quantity.setText("");
        // An empty box adds the product's default buy count, which is 1 for product 101.
        tapUntilToast(details.findViewById(R.id.baby_add_cart), R.string.baby_details_add_success);
        assertEquals(1, ((ShoppingCart) cartRows().get(0)).number);
    }

    @Test
    public void addToCartWritesTheCartRowOfTheChosenSpec() {
        login("buyer@shop.example");
        BabyDetailsActivity details = details(101);
        // The second size is L, with its own id and a stock of 8.
        spec(details, R.id.id_size_choose_Grid, 1);
        waitFor(() -> "8".equals(BabyDetailsActivity.getStockText(details).getText().toString()));
        // The second country row reads Singapore; its text is trimmed because the row may carry
        // padding.
        TextView singapore = (TextView) ((CustomListView) details.findViewById(R.id.baby_country_list)).getChildAt(1);
        assertEquals("Singapore", singapore.getText().toString().trim());
        singapore.performClick();
        BabyDetailsActivity.getQuantityInput(details).setText("3");
        tapUntilToast(details.findViewById(R.id.baby_add_cart), R.string.baby_details_add_success);

        ShoppingCart row = (ShoppingCart) cartRows().get(0);
        assertEquals("101", row.allpid);
        assertEquals("1", row.mid);
        assertEquals("buyer@shop.example", row.userName);
        assertEquals("L", row.size);
        assertEquals("1012", row.sizeID);
        assertEquals("Size", row.sizeName);
        assertEquals("White", row.color);
        // The row keeps the unit price, 39.9, and the line total for three items, 39.9 × 3 =
        // 119.7, as doubles.
        assertEquals(3, row.number);
        assertEquals("8", row.stock);
        assertEquals("MYR", row.mry);
        assertEquals(39.9, row.priced, 1e-9);
        assertEquals(119.7, row.price, 1e-9);
        assertEquals("2", row.countryId);
        assertEquals("Singapore", row.countryName);
        // The expected fee for three items is 15.0 + 5.0 * 2 = 25.0, compared within 1e-9.
        assertEquals(15.0 + 5.0 * 2, row.kfeesum, 1e-9);
    }

    @Test
    public void buyNowAddsTheRowAndOpensTheCartTab() {
        login("buyer@shop.example");
        BabyDetailsActivity details = details(203);
        // Product 203 starts with a buy count of 2, and buy-now writes that count to the cart.
        assertEquals("2", BabyDetailsActivity.getQuantityInput(details).getText().toString());
        details.findViewById(R.id.baby_buy_now).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mmall.activity.HomeActivity", intent.getComponent().getClassName());
        assertEquals("temp", intent.getStringExtra("temp"));
        // CLEAR_TOP with the "temp" extra sends the user back to an existing Home.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(2, ((ShoppingCart) cartRows().get(0)).number);
        HomeActivity cart = open(HomeActivity.class, intent);
        // Opened with that intent, Home checks the cart button and adds only the cart fragment,
        // index 3.
        assertEquals(R.id.rb_shoppingcar, ((RadioGroup) cart.findViewById(R.id.rg_home)).getCheckedRadioButtonId());
        assertTrue(((Fragment) cart.tabFragments.get(3)).isAdded());
        assertFalse(((Fragment) cart.tabFragments.get(0)).isAdded());
    }

    @Test
    public void addingToTheCartLogsInFirstThenAdds() {
        BabyDetailsActivity details = details(101);
        details.findViewById(R.id.baby_add_cart).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        // Without a login, adding starts login for result code 666 and writes nothing yet.
        assertEquals(666, shadowOf(details).getNextStartedActivityForResult().requestCode);
        assertTrue(cartRows().isEmpty());
        login("buyer@shop.example");
        shadowOf(details).receiveResult(new Intent(details, LoginActivity.class), Activity.RESULT_OK, null);
        // The OK result adds the waiting item once.
        waitFor(() -> cartRows().size() == 1);
    }

    @Test
    public void aSellerCannotBuyOrAddTheirOwnProduct() {
        // The seller account owns product 101, so both buttons only show their refusal toasts.
        login("seller@shop.example");
        BabyDetailsActivity details = details(101);
        tapUntilToast(details.findViewById(R.id.baby_add_cart), R.string.no_join_myselfe_goods);
        tapUntilToast(details.findViewById(R.id.baby_buy_now), R.string.no_buy_myselfe_goods);
        assertTrue(cartRows().isEmpty());
    }

    @Test
    public void aLimitedTimeProductShowsItsLabelAndCountdown() {
        BabyDetailsActivity limited = details(103);
        assertEquals(string(R.string.baby_limit_discount), text(limited, R.id.baby_discount_label));
        assertEquals(View.VISIBLE, limited.findViewById(R.id.baby_countdown).getVisibility());
        String first = text(limited, R.id.baby_countdown);
        // Two seconds of idle time advance the countdown's clock, so its text must change.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(first.equals(text(limited, R.id.baby_countdown)));

        BabyDetailsActivity normal = details(101);
        // A regular product hides the discount row but keeps its space, while the countdown takes
        // no space.
        assertEquals(View.INVISIBLE, normal.findViewById(R.id.baby_discount_ll).getVisibility());
        assertEquals(View.GONE, normal.findViewById(R.id.baby_countdown).getVisibility());
    }

    @Test
    public void aLimitedOfferWithoutAnEndIsOffTheShelfAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyDetailsActivity.class);
        // Opened directly, because this product's screen closes instead of finishing its load.
        intent.putExtra("allpid", 502);
        BabyDetailsActivity details = open(BabyDetailsActivity.class, intent);
        waitFor(() -> string(R.string.goods_already_off_the_shelf).equals(ShadowToast.getTextOfLatestToast()));
        // The screen waits before finishing: it is still open at the toast and has finished two
        // seconds later.
        assertFalse(details.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(details.isFinishing());
    }

    @Test
    public void theImageViewerOpensOnTheTappedImageAndSavesItOnALongPress() {
        BabyDetailsActivity details = details(101);
        BabyViewPager slider = (BabyViewPager) details.findViewById(R.id.baby_image_slider);
        // Tapping the second slider image opens the viewer with all three image urls, starting on
        // page 1.
        BabyViewPager.getImageViews(slider).get(1).performClick();
        Intent intent = started(ShowBabyImageActivity.class);
        assertEquals(3, intent.getStringArrayExtra("IMG").length);
        ShowBabyImageActivity viewer = open(ShowBabyImageActivity.class, intent);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(1, pages.getCurrentItem());

        // the page shows its image before a long press saves it, as a user sees it
        waitFor(() -> pages.findViewWithTag(1) != null && ((android.widget.ImageView)
                ((android.view.ViewGroup) pages.findViewWithTag(1)).getChildAt(0)).getDrawable() != null);
        ((android.view.ViewGroup) pages.findViewWithTag(1)).getChildAt(0).performLongClick();
        // A long press opens the save menu for result 100.
        assertEquals(100, shadowOf(viewer).getNextStartedActivityForResult().requestCode);
        SelectPicPopupWindow3 menu = open(SelectPicPopupWindow3.class, new Intent(viewer, SelectPicPopupWindow3.class));
        menu.findViewById(R.id.save).performClick();
        // The menu's result goes back to the viewer, which saves the image and shows the success
        // toast.
        shadowOf(viewer).receiveResult(new Intent(viewer, SelectPicPopupWindow3.class), 100, shadowOf(menu).getResultIntent());
        assertEquals(string(R.string.img_save_success), ShadowToast.getTextOfLatestToast());
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "MmallImage/httptestingshopexampleimgp1012png.jpg");
        // The file is written into the MmallImage folder of external storage under a name built
        // from the image url.
        waitFor(saved::exists);
    }
}
