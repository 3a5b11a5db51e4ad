/*
 * Drives the app's main window through its cart, Me and Settings screens under Robolectric, and
 * checks what each screen shows, stores and starts. Most tests log in and seed cart rows by
 * tapping add-to-cart on product details screens. They then open a tab of one HomeActivity kept in
 * the main controller, which they can pause and resume to force reloads. Helpers read the cart
 * fragment's fields directly: checkedList and pendingIds tell when a load has finished,
 * cartInfoLayout holds the rows and sumText the total. Started screens are read back as intents
 * from the application shadow, and the static cart fields are reset after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmall.R;
import com.mmall.activity.AboutUI;
import com.mmall.activity.Allorders;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.activity.CustomerServiceCenterActivity;
import com.mmall.activity.HomeActivity;
import com.mmall.activity.LanguageSelectionUI;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.MePayBindingUI;
import com.mmall.activity.MeTuiKuanActivity;
import com.mmall.activity.MyAddressUI;
import com.mmall.activity.MyCollectionActivity;
import com.mmall.activity.SelectPicPopupWindow2;
import com.mmall.activity.SetUI;
import com.mmall.activity.ShoppingCarQueRenOrders;
import com.mmall.activity.UpShopUI;
import com.mmall.sqlite.bean.ShoppingCart;
import com.zalritor.sqlite.DBSingle;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubs.CatalogueRoutes;
import stubs.OrderRoutes;
import stubs.Store;
import support.AppTestCase;

/** The Cart tab, the Me tab and Settings, from the main window's tabs against the stand-in. */
public class ShellTest extends AppTestCase {
    /**
     * Account used by the logged-in tests; loggedInMe and ordersAndFavourites look the member up
     * by this address.
     */
    private static final String BUYER = "buyer@shop.example";

    /**
     * Runs after each test because these static fields on the fragment keep their values beyond
     * one test, so a later test would otherwise start with an old total or a ticked select-all.
     */
    @After
    public void resetCartStatics() {
        ShoppingCartFragment.totalPrice = 0;
        ShoppingCartFragment.allChecked = false;
    }

    /**
     * Builds the screen from the given intent and runs setup, which takes it through create, start
     * and resume, so its views exist when it returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Set by home(); tests pause and resume it to make its fragments reload, so home() must run
     * before any use of it.
     */
    private ActivityController<HomeActivity> main;

    /** The main window as the splash screen starts it. */
    private HomeActivity home() {
        // The intent names HomeActivity from the application context, the way a launching screen
        // would start it.
        main = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        return main.get();
    }

    /** Taps the tab and returns its fragment. */
    private static <T extends Fragment> T tab(HomeActivity home, int button, Class<T> type) {
        // Clicking the radio button queues the fragment switch, and idling the main looper runs it
        // before the tab list is searched.
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first instance of the wanted type wins; if none is found, the test fails with the
        // type's simple name.
        for (Object fragment : home.tabFragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Adds the product with its first choices to the cart on its details screen. */
    private static void addFromDetails(int allpid) {
        // A fresh details screen per call, built for the product id passed as the allpid extra.
        BabyDetailsActivity details = open(BabyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyDetailsActivity.class).putExtra("allpid", allpid));
        // The add tap waits until myrPrice is set, so it comes after the details screen has filled
        // in.
        waitFor(() -> details.myrPrice != null);
        // Counts the rows before the tap, because the wait below needs exactly one more: with 2
        // rows before, it waits for 3.
        int rows = carts().size();
        details.findViewById(R.id.baby_add_cart).performClick();
        waitFor(() -> carts().size() == rows + 1);
    }

    private static List<ShoppingCart> carts() {
        // Reads every ShoppingCart row straight from the database singleton; the tests below treat
        // index 0 as the first product added.
        return DBSingle.getInstance().queryAll(ShoppingCart.class);
    }

    /** The texts of the visible text views under the view, in order. */
    private static List<String> texts(View view) {
        // Walks the tree depth first, parent before children, so the texts come out in child
        // order.
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE drops its whole subtree, even children that are
        // themselves visible.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty texts are skipped and the rest are trimmed, so "Seller Fashion " would be
            // listed as "Seller Fashion".
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().trim());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The cart tab once the shop names of its n shops have arrived. */
    private static ShoppingCartFragment cart(HomeActivity home, int shops) {
        // The wait treats checkedList's size as the number of shops loaded. It also needs every
        // pending shop to have a name, so the headers are complete before any assertion.
        ShoppingCartFragment cart = tab(home, R.id.rb_shoppingcar, ShoppingCartFragment.class);
        waitFor(() -> cart.checkedList.size() == shops && named(cart));
        return cart;
    }

    private static boolean named(ShoppingCartFragment cart) {
        // A null name means that shop's name has not arrived yet; with no pending shops the result
        // is true.
        for (ShoppingCart shop : cart.pendingIds) {
            if (shop.name == null) {
                return false;
            }
        }
        return true;
    }

    private static String sum(ShoppingCartFragment cart) {
        // Trimmed, so the comparison does not depend on padding around the total.
        return cart.sumText.getText().toString().trim();
    }

    /** The item rows of the cart list, in order (shop headers and separators left out). */
    private static List<View> rows(ShoppingCartFragment cart) {
        // Shop headers and separators have no goods checkbox, so only item rows pass the check
        // below; findViewById also matches the row itself.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < cart.cartInfoLayout.getChildCount(); i++) {
            View row = cart.cartInfoLayout.getChildAt(i);
            if (row.findViewById(R.id.id_goods_checkBox) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void theCartListsTheRowsFromDetailsByShopAndTotalsTheSelection() throws Exception {
        login(BUYER);
        HomeActivity home = home();
        // Opens the cart tab once so its fragment exists, then goes back to Home so the cart is
        // hidden while products are added.
        tab(home, R.id.rb_shoppingcar, ShoppingCartFragment.class);
        tab(home, R.id.rb_home, HomeFragment.class);
        // Pausing main lets the details screens run in front of it, as when the user leaves the
        // main window.
        main.pause();
        // Products 101 and 102 land in one shop and 202 in a second, which is why two shop headers
        // are awaited below.
        addFromDetails(101);
        addFromDetails(102);
        addFromDetails(202);
        main.resume(); // the hidden cart reloads, and so does the tab's tap: the rows show once
        ShoppingCartFragment cart = cart(home, 2);
        // Lets the later of the reloads finish before the rows are read.
        settle();

        List<String> shown = texts(cart.cartInfoLayout);
        // The first text is the first shop's header, ahead of its items.
        assertEquals("Seller Fashion", shown.get(0));
        assertTrue(shown.toString(), shown.contains("Cotton T-Shirt") && shown.contains("Denim Jacket"));
        // Shop 2's header must come after shop 1's last item, so the rows are grouped by shop.
        assertTrue(shown.indexOf("Gadget Hub") > shown.indexOf("Denim Jacket"));
        assertTrue(shown.indexOf("Wireless Earbuds") > shown.indexOf("Gadget Hub"));
        assertTrue(shown.contains("MYR 129.00"));
        // Three goods rows, even though the layout also holds the two headers.
        assertEquals(3, rows(cart).size());
        // Nothing is ticked after a load, so the total starts at zero.
        assertEquals("MYR 0.00", sum(cart));

        ((CheckBox) cart.checkedList.get(0)).performClick();
        // Ticking the first shop's box ticks both of its rows: 39.90 for the T-shirt plus 129.00
        // for the jacket gives 168.90.
        assertEquals("MYR 168.90", sum(cart));
        ((CheckBox) rows(cart).get(2).findViewById(R.id.id_goods_checkBox)).performClick();
        // Row 2 is the earbuds, shop 2's only row, at 159.00: 168.90 + 159.00 = 327.90.
        assertEquals("MYR 327.90", sum(cart));
        // Once every row is ticked, by shop or by row, the select-all box turns on by itself.
        assertTrue(cart.selectAllBox.isChecked());
        // Tapping select-all while it is on unticks every row, and the total goes back to zero.
        cart.selectAllBox.performClick();
        assertEquals("MYR 0.00", sum(cart));
        // Ticking the rows back to front still turns select-all on, so the result does not depend
        // on the order of the ticks.
        for (int row = 2; row >= 0; row--) {
            ((CheckBox) rows(cart).get(row).findViewById(R.id.id_goods_checkBox)).performClick();
        }
        assertTrue(cart.selectAllBox.isChecked());
    }

    @Test
    public void theCartsCurrencyButtonRepricesTheCart() {
        login(BUYER);
        addFromDetails(102);
        // One product gives one shop, so the cart is ready when one header is named.
        ShoppingCartFragment cart = cart(home(), 1);

        // rightTopButton opens the currency popup, which is found through the application shadow's
        // latest popup window.
        cart.rightTopButton.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.currency_selection_listView);
        // Clicks position 2 of the currency list with a fresh view from the adapter and an id
        // equal to the position; the wait below expects this to be USD.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // The reload after a currency change is done when the button shows USD and the single shop
        // header is back with its name.
        waitFor(() -> "USD".equals(cart.rightTopButton.getText().toString()) && cart.checkedList.size() == 1
                && named(cart));

        // The jacket's row now shows USD 27.09, and once select-all ticks it, the total equals
        // that single row.
        assertTrue(texts(cart.cartInfoLayout).contains("USD 27.09"));
        cart.selectAllBox.performClick();
        assertEquals("USD 27.09", sum(cart));
    }

    /** The shop header's total, as the cart shows it. */
    private static String shopTotal(ShoppingCartFragment cart) {
        // itemsCache holds the header views; entry 0 is the first shop's total, shown without a
        // currency prefix, for example 139.00.
        return ((TextView) cart.itemsCache.get(0)).getText().toString().trim();
    }

    /** Waits for the reload that an edit starts: the single row shows the text. */
    private static View reloadedRow(ShoppingCartFragment cart, String text) {
        // An edit reloads the cart, so rows read before it are stale. The wait needs one row
        // showing the new text with all shops named, and it returns the fresh row for further
        // taps.
        waitFor(() -> rows(cart).size() == 1 && texts(rows(cart).get(0)).contains(text) && named(cart));
        return rows(cart).get(0);
    }

    @Test
    public void specQuantityAndDeleteEditTheCartRow() {
        login(BUYER);
        addFromDetails(102);
        ShoppingCartFragment cart = cart(home(), 1);
        // The jacket was added with its first choices, size M.
        View row = rows(cart).get(0);
        assertTrue(texts(row).contains("Size : M"));

        // show_pop opens the fragment's shared spec popup for this row; the wait needs the three
        // sizes and the stock of 6 for size M.
        row.findViewById(R.id.show_pop).performClick();
        waitFor(() -> cart.popupWindow.isShowing() && cart.sizeGrid.getChildCount() == 3
                && "6".equals(cart.stockText.getText().toString()));
        // Picking the third size, XL, changes the stock to 2 and the price to 139.00.
        cart.sizeGrid.getChildAt(2).performClick();
        waitFor(() -> "2".equals(cart.stockText.getText().toString()));
        assertEquals("MYR 139.00", cart.priceText.getText().toString());
        // Confirming writes the choice, closes the popup and reloads the cart with Size : XL.
        cart.updateButton.performClick();
        row = reloadedRow(cart, "Size : XL");
        assertFalse(cart.popupWindow.isShowing());
        assertTrue(texts(row).contains("MYR 139.00"));
        assertEquals("139.00", shopTotal(cart));

        // After goods_address_delete is tapped, number_add_ll raises the count in edit_number and
        // goods_address_delete2 saves it.
        row.findViewById(R.id.goods_address_delete).performClick();
        row.findViewById(R.id.number_add_ll).performClick();
        row.findViewById(R.id.number_add_ll).performClick();
        // Two taps leave the count at 2, which equals the XL stock of 2 read above.
        assertEquals("2", ((EditText) row.findViewById(R.id.edit_number)).getText().toString());
        row.findViewById(R.id.goods_address_delete2).performClick();
        row = reloadedRow(cart, RuntimeEnvironment.getApplication().getString(R.string.all_order_count) + "2");
        // The shop total and the stored price both become 2 × 139.00 = 278.00, so the row's price
        // field holds the line total.
        assertEquals("278.00", shopTotal(cart));
        assertEquals(278.0, carts().get(0).price, 0.001);

        // After the same first tap, goods_address_delete3 asks for confirmation in a dialog, and
        // its positive button removes the row.
        row.findViewById(R.id.goods_address_delete).performClick();
        row.findViewById(R.id.goods_address_delete3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the last row gone, the empty-cart layout appears, the database has no rows and no
        // item rows remain.
        waitFor(() -> cart.emptyCartLayout.getVisibility() == View.VISIBLE);
        assertTrue(carts().isEmpty());
        assertTrue(rows(cart).isEmpty());
    }

    @Test
    public void eachRowsQuantityAndSpecEditsMeetItsOwnStockAndLeaveTheOtherRow() throws Exception {
        login(BUYER);
        addFromDetails(102); // M, stock 6
        addFromDetails(101); // M / White, stock 20
        // Both products are in shop 1, so one header is awaited; in carts(), index 0 is the jacket
        // and index 1 the T-shirt.
        ShoppingCartFragment cart = cart(home(), 1);
        // Kept to prove later that the jacket's colour survives its size change.
        String jacketColour = carts().get(0).colorID;
        // Row 0 is the jacket; its count is set to 4 by typing into edit_number, not by taps.
        View row = rows(cart).get(0);
        row.findViewById(R.id.goods_address_delete).performClick();
        ((EditText) row.findViewById(R.id.edit_number)).setText("4");
        row.findViewById(R.id.goods_address_delete2).performClick();
        // Waits for the stored count, since the reload alone would also show two rows.
        waitFor(() -> rows(cart).size() == 2 && named(cart) && carts().get(0).number == 4);
        // Row 1, the T-shirt with a stock of 20, is set to 7.
        row = rows(cart).get(1);
        row.findViewById(R.id.goods_address_delete).performClick();
        ((EditText) row.findViewById(R.id.edit_number)).setText("7");
        row.findViewById(R.id.goods_address_delete2).performClick();
        waitFor(() -> rows(cart).size() == 2 && named(cart) && carts().get(1).number == 7);

        // The T-shirt popup shows two colours and a stock of 20 for its current choice.
        rows(cart).get(1).findViewById(R.id.show_pop).performClick();
        waitFor(() -> cart.popupWindow.isShowing() && cart.colorGrid.getChildCount() == 2
                && "20".equals(cart.stockText.getText().toString()));
        // The second colour drops the stock to 15, and confirming stores a new colour id for row 1
        // only.
        cart.colorGrid.getChildAt(1).performClick();
        waitFor(() -> "15".equals(cart.stockText.getText().toString()));
        cart.updateButton.performClick();
        waitFor(() -> "1022".equals(carts().get(1).colorID) && rows(cart).size() == 2 && named(cart));
        // Reopening row 1's popup and picking XL must use the newly stored colour.
        rows(cart).get(1).findViewById(R.id.show_pop).performClick();
        waitFor(() -> cart.popupWindow.isShowing() && cart.sizeGrid.getChildCount() == 3);
        settle(); // the reopened popup's own stock reply, before the tap
        cart.sizeGrid.getChildAt(2).performClick();
        waitFor(() -> "3".equals(cart.stockText.getText().toString())); // XL / Black, not XL / White's 0

        // The first row's popup: its confirm caps that row and writes only its own choice.
        rows(cart).get(0).findViewById(R.id.show_pop).performClick(); // closes the open popup
        rows(cart).get(0).findViewById(R.id.show_pop).performClick();
        waitFor(() -> cart.popupWindow.isShowing() && "6".equals(cart.stockText.getText().toString()));
        // Row 0's popup starts at a stock of 6 for M, and XL brings it to 2.
        cart.sizeGrid.getChildAt(2).performClick();
        waitFor(() -> "2".equals(cart.stockText.getText().toString()));
        cart.updateButton.performClick();
        // Confirming stores row 0's new size id; its count of 4 is over XL's stock of 2, so it
        // becomes 2.
        waitFor(() -> "1033".equals(carts().get(0).sizeID) && rows(cart).size() == 2 && named(cart));
        assertEquals(2, carts().get(0).number);
        // Row 0 keeps its colour, and row 1 keeps its count of 7 and its earlier size id, because
        // its XL pick was never confirmed.
        assertEquals(jacketColour, carts().get(0).colorID);
        assertEquals(7, carts().get(1).number);
        assertEquals("1011", carts().get(1).sizeID);
    }

    @Test
    public void checkoutOpensTheOrderConfirmationWithTheSelectedRowsByShop() {
        login(BUYER);
        addFromDetails(101);
        addFromDetails(202);
        ShoppingCartFragment cart = cart(home(), 2);

        // Select-all ticks both shops' rows before go_jiesuan.
        cart.selectAllBox.performClick();
        cart.findViewById(R.id.go_jiesuan).performClick();
        // The intent is taken off the application's queue of started screens.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoppingCarQueRenOrders.class.getName(), order.getComponent().getClassName());
        assertEquals("shoppingCart", order.getStringExtra("temp"));
        // listPrice is the selection's sum as a string: 39.9 + 159.0 = 198.9.
        assertEquals("198.9", order.getStringExtra("listPrice"));
        // hm maps each shop id string to that shop's chosen rows; checkStoreList lists the shops
        // in cart order with their names.
        Map<String, List<ShoppingCart>> byShop = (Map<String, List<ShoppingCart>>) order.getSerializableExtra("hm");
        assertEquals("Cotton T-Shirt", byShop.get("1").get(0).name);
        assertEquals("Wireless Earbuds", byShop.get("2").get(0).name);
        List<ShoppingCart> shops = (List<ShoppingCart>) order.getSerializableExtra("checkStoreList");
        assertEquals("Seller Fashion", shops.get(0).name);
        assertEquals("Gadget Hub", shops.get(1).name);
    }

    @Test
    public void anUntickedRowLeavesTheCheckoutAndTheOtherShopsKeepTheirGoods() {
        login(BUYER);
        addFromDetails(101);
        addFromDetails(102);
        addFromDetails(202);
        addFromDetails(302);
        ShoppingCartFragment cart = cart(home(), 3);
        for (int row : new int[] {0, 1, 2, 1, 3}) { // the Denim Jacket, second of shop 1, is ticked and unticked
            ((CheckBox) rows(cart).get(row).findViewById(R.id.id_goods_checkBox)).performClick();
        }
        // Rows 0, 2 and 3 end ticked, one per shop, so the map has three keys and shop 1 holds
        // just the T-shirt.
        cart.findViewById(R.id.go_jiesuan).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Map<String, List<ShoppingCart>> byShop = (Map<String, List<ShoppingCart>>) order.getSerializableExtra("hm");
        assertEquals(3, byShop.size());
        assertEquals(1, byShop.get("1").size());
        assertEquals("Cotton T-Shirt", byShop.get("1").get(0).name);
        assertEquals("Wireless Earbuds", byShop.get("2").get(0).name);
        assertEquals("Oolong Tea Gift Box", byShop.get("3").get(0).name);
    }

    @Test
    public void aSecondCheckoutAfterComingBackSendsOnlyTheNewSelection() {
        login(BUYER);
        addFromDetails(101);
        addFromDetails(202);
        ShoppingCartFragment cart = cart(home(), 2);
        ((CheckBox) cart.checkedList.get(0)).performClick();
        // The first checkout has only shop 1 ticked; its intent is drained so that the next read
        // gets the second one.
        cart.findViewById(R.id.go_jiesuan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // Pausing and resuming reloads the cart and rebuilds checkedList, so the wait needs both
        // headers back.
        main.pause().resume();
        waitFor(() -> cart.checkedList.size() == 2 && named(cart));
        ((CheckBox) cart.checkedList.get(1)).performClick();
        // Only shop 2 is ticked now, so the intent must hold just the earbuds at 159.0, without
        // shop 1's earlier tick.
        cart.findViewById(R.id.go_jiesuan).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Map<String, List<ShoppingCart>> byShop = (Map<String, List<ShoppingCart>>) order.getSerializableExtra("hm");
        assertEquals(1, byShop.size());
        assertEquals("Wireless Earbuds", byShop.get("2").get(0).name);
        assertEquals("159.0", order.getStringExtra("listPrice"));
    }

    /** Waits for the next screen started and returns its intent, of the given screen. */
    private static Intent started(Class<?> type) {
        // peek leaves the intent queued so the wait can poll; getNextStartedActivity then removes
        // it, and a different screen fails the test.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(MeFragment me, int id) {
        // Reads a text view by id inside the Me fragment's view, which must already exist.
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    /** The member's orders, placed and moved to the given states, and favourite goods and shops. */
    private static void ordersAndFavourites(String email, int products, int shops, int... states) {
        // The member's id, found by email, becomes the owner of each order.
        String member = Store.find("members", "email", email).get("id").getAsString();
        for (int state : states) {
            JsonObject address = new JsonObject();
            address.addProperty("rececoun_id", "1");
            // Each state gets one order of product 302, count 1, with an address holding only
            // rececoun_id; the returned order's status is overwritten with that state.
            OrderRoutes.placeOrder(member, JsonParser.parseString("[{allpid: '302', keys: [], count: 1}]").getAsJsonArray(),
                    address).addProperty("status", state);
        }
        // A token issued for the member lets the collect calls act as that member.
        String token = Store.issueToken(Store.find("members", "email", email));
        for (int i = 0; i < products; i++) {
            // Goods use "2" with product ids counting up from 101, so 3 products give 101, 102 and
            // 103; the next loop uses "1" with shop ids from 11.
            CatalogueRoutes.collect(token, "2", String.valueOf(101 + i));
        }
        for (int i = 0; i < shops; i++) {
            CatalogueRoutes.collect(token, "1", String.valueOf(11 + i));
        }
    }

    /** Logged in as the login screen leaves it, the Me tab once the member page has arrived. */
    private MeFragment loggedInMe(String email) {
        login(email);
        PrefsUtil.putBoolean2(UserSession2.FIRST_LOGIN_KEY, true);
        MeFragment me = tab(home(), R.id.rb_me, MeFragment.class);
        // The email text appears once the member page reply has been applied.
        waitFor(() -> email.equals(text(me, R.id.me_email)));
        return me;
    }

    @Test
    public void loggedOutEachMeRowLogsInFirstThenOpensItsScreen() {
        // With no login call, the Me tab starts logged out.
        MeFragment me = tab(home(), R.id.rb_me, MeFragment.class);
        assertEquals(View.VISIBLE, me.loginText.getVisibility());
        assertEquals(View.INVISIBLE, me.userInfoLayout.getVisibility());
        // Each entry holds the row's view id, the screen it must open after login, and the Index
        // extra expected; MyAddressUI is checked through its own extra instead.
        Object[][] rows = {{R.id.me_show_all_orders, Allorders.class, 0}, {R.id.me_daifukuan_layout, Allorders.class, 1},
                {R.id.me_daifahuo_layout, Allorders.class, 2}, {R.id.me_daishuohuo_layout, Allorders.class, 3},
                {R.id.me_daipingjia_layout, Allorders.class, 4}, {R.id.me_tuikuan_huanhuo_layout, MeTuiKuanActivity.class, 0},
                {R.id.me_my_collection, MyCollectionActivity.class, 0}, {R.id.goods_address_management, MyAddressUI.class, 0},
                {R.id.up_shop, UpShopUI.class, 0}};
        for (Object[] row : rows) {
            // Clearing the token before each tap makes every row go through login, even after the
            // previous row logged in.
            UserSession2.setToken("");
            me.getView().findViewById((Integer) row[0]).performClick();
            started(LoginActivity.class);
            // The login screen is started for a result through the main activity, so its record is
            // read from that activity's shadow.
            ShadowActivity.IntentForResult login = shadowOf(main.get()).getNextStartedActivityForResult();
            String token = login(BUYER);
            // Handing back RESULT_OK with the new token under KEY_USER_ID lets the fragment go on
            // to the row's screen.
            shadowOf(main.get()).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_USER_ID", token));
            Intent screen = started((Class<?>) row[1]);
            // MyAddressUI must get ToMyAddressFlag -1, and every other screen gets its Index; 0 is
            // also the default when the extra is absent.
            assertEquals(row[1] == MyAddressUI.class ? -1 : (int) row[2],
                    screen.getIntExtra(row[1] == MyAddressUI.class ? "ToMyAddressFlag" : "Index", 0));
        }
    }

    @Test
    public void loggedInTheMeTabShowsTheAccountsCountersAndEachRowOpensItsScreen() {
        // Three favourite goods, one favourite shop and ten orders: two in state 0, one each in 1
        // and 2, three in 3, and one each in 6, 7 and 5.
        ordersAndFavourites(BUYER, 3, 1, 0, 0, 1, 2, 3, 3, 3, 6, 7, 5);
        MeFragment me = loggedInMe(BUYER);
        assertSentSecurely("/api/member.html");
        // The counters follow the states: 2 in state 0, 1 in state 1, 1 in state 2 and 3 in state
        // 3, while the three orders in states 6, 7 and 5 give 2 for refunds.
        assertEquals("2", text(me, R.id.me_daifukuan));
        assertEquals("1", text(me, R.id.me_daifahuo));
        assertEquals("1", text(me, R.id.me_daishuohuo));
        assertEquals("3", text(me, R.id.me_daipingjia));
        assertEquals("2", text(me, R.id.me_tuikuan_huanhuo));
        // The favourite counts are checked in preferences, not in views.
        assertEquals("3", PrefsUtil.getString(UserSession2.COLLECTION_GOODS_COUNT_KEY, ""));
        assertEquals("1", PrefsUtil.getString(UserSession2.COLLECTION_SHOP_COUNT_KEY, ""));
        assertEquals(me.getString(R.string.me_apply_shop), text(me, R.id.jieguo));
        assertEquals(View.INVISIBLE, me.loginText.getVisibility());

        // Logged in, each row opens its screen at once, with no login step between.
        Object[][] rows = {{R.id.me_show_all_orders, Allorders.class}, {R.id.me_daishuohuo_layout, Allorders.class},
                {R.id.me_tuikuan_huanhuo_layout, MeTuiKuanActivity.class}, {R.id.me_my_collection, MyCollectionActivity.class},
                {R.id.goods_address_management, MyAddressUI.class}, {R.id.up_shop, UpShopUI.class},
                {R.id.me_guanyu_mmall, AboutUI.class}, {R.id.kefudianhua, CustomerServiceCenterActivity.class}};
        for (Object[] row : rows) {
            me.getView().findViewById((Integer) row[0]).performClick();
            Intent screen = started((Class<?>) row[1]);
            // Only the awaiting-receipt row's Index is checked here, and it must be 3.
            if (row[0].equals(R.id.me_daishuohuo_layout)) {
                assertEquals(3, screen.getIntExtra("Index", 0));
            }
        }
        me.getView().findViewById(R.id.me_shezhi).performClick();
        // Settings receives the head image URL that the Me tab holds.
        assertEquals(me.headImageUrl, started(SetUI.class).getStringExtra("imageUrl"));
    }

    @Test
    public void anExpiredSessionResetsTheMeTab() throws Exception {
        // One order in state 0 and one in state 1, with no favourites.
        ordersAndFavourites(BUYER, 0, 0, 0, 1);
        MeFragment me = loggedInMe(BUYER);
        settle(); // the member page is asked for twice as the tab opens: both replies come before the token goes
        assertEquals("1", text(me, R.id.me_daifukuan));
        // Removes the app's saved token from Store, so the reload after resume runs with a token
        // Store no longer holds.
        Store.dropToken(PrefsUtil.getString(UserSession2.TOKEN_KEY, ""));

        main.pause().resume();
        // The tab falls back to its logged-out look: the login text is shown, the counters read 0,
        // and the user info and settings button are hidden.
        waitFor(() -> me.loginText.getVisibility() == View.VISIBLE);
        assertEquals("0", text(me, R.id.me_daifukuan));
        assertEquals("0", text(me, R.id.me_daifahuo));
        assertEquals(View.INVISIBLE, me.userInfoLayout.getVisibility());
        assertEquals(View.INVISIBLE, me.getView().findViewById(R.id.me_shezhi).getVisibility());
        assertFalse(com.mmall.base.BaseApplication.debugMode);
    }

    /**
     * Waits while a loading image turns without end: frames are drawn only as the clock moves on, else
     * idling never ends. Once it has stopped turning, frames are drawn as before.
     */
    private static void whileTurning(BooleanSupplier condition) {
        // With the choreographer paused, idling alone draws no frames; each 20 ms step of the
        // clock then draws only what falls inside it.
        ShadowChoreographer.setPaused(true);
        // The condition is checked before each step, so a condition that is already true costs no
        // step; the 10 second wall-clock limit fails the test instead of looping forever.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Frames are drawn as usual again for the rest of the test.
        ShadowChoreographer.setPaused(false);
    }

    /** Settings as the Me tab's settings button opens it. */
    private SetUI settings() {
        // Logs in and opens the Me tab first, because the settings button is reached from there.
        MeFragment me = loggedInMe(BUYER);
        me.getView().findViewById(R.id.me_shezhi).performClick();
        // Opens SetUI from the exact intent the Me tab started, so extras such as imageUrl reach
        // it.
        return open(SetUI.class, started(SetUI.class));
    }

    @Test
    public void settingsUploadsAHeadImageShowsTheMePayStateAndLogsOut() throws Exception {
        SetUI set = settings();
        set.findViewById(R.id.set_head_image).performClick();
        started(SelectPicPopupWindow2.class);
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        // The picker is started for a result with request code 700; the reply below goes back for
        // that request with 700 as its result code and the file under path.
        assertEquals(700, pick.requestCode);
        File picture = File.createTempFile("head", ".png");
        // A small file beginning with the PNG signature's first bytes serves as the chosen
        // picture.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(set).receiveResult(pick.intent, 700, new Intent().putExtra("path", picture.getPath()));
        // The success toast follows the upload, and the member's stored head image becomes a value
        // starting with http.
        waitFor(() -> set.getString(R.string.set_headimg_su).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.find("members", "email", BUYER).get("headimg").getAsString().startsWith("http"));

        set.findViewById(R.id.set_mepay_binding).performClick();
        // A loading image turns while the binding is checked, so the wait goes through
        // whileTurning until a screen start is queued.
        whileTurning(() -> shadowOf(set).peekNextStartedActivity() != null);
        started(MePayBindingUI.class);

        // Logout opens the login screen, clears the token and finishes Settings.
        set.findViewById(R.id.set_logout).performClick();
        started(LoginActivity.class);
        assertEquals("", UserSession2.getToken());
        assertFalse(com.mmall.base.BaseApplication.debugMode);
        assertTrue(set.isFinishing());
    }

    @Test
    public void aLanguagePickRebuildsHomeInEnglish() {
        SetUI set = settings();
        set.findViewById(R.id.set_language_switching).performClick();
        // The language screen is built from the intent that Settings started.
        LanguageSelectionUI languages = open(LanguageSelectionUI.class, started(LanguageSelectionUI.class));
        ListView list = languages.findViewById(R.id.language_selection_listView);
        // The list fills while a loading image turns, and it is ready once it has two entries.
        whileTurning(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 saves en as Key_Locale in the app preferences.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("en", AppPreferences.getPreferences().getString("Key_Locale", ""));
        // Finishing the language screen returns to Settings before its close button is tapped.
        languages.finish();

        set.findViewById(R.id.close).performClick();
        // Closing Settings after the pick starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which
        // rebuilds the main window.
        Intent again = started(HomeActivity.class);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A new HomeActivity is built from that intent, and its Me tab must show English texts
        // once the member page is back.
        MeFragment me = tab(open(HomeActivity.class, again), R.id.rb_me, MeFragment.class);
        waitFor(() -> BUYER.equals(text(me, R.id.me_email)));
        assertEquals("Settings", text(me, R.id.me_shezhi));
        // The second child of the awaiting-payment row is its label.
        assertEquals("To pay", ((TextView) ((ViewGroup) me.getView().findViewById(R.id.me_daifukuan_layout)).getChildAt(1))
                .getText().toString());
    }
}
