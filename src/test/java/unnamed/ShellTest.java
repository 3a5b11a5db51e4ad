package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.activity.HomeActivity;
import com.mmall.activity.ShoppingCarQueRenOrders;
import com.mmall.sqlite.bean.ShoppingCart;
import com.zalritor.sqlite.DBSingle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Store;
import support.AppTestCase;

/** The Cart tab, the Me tab and Settings, from the main window's tabs against the stand-in. */
public class ShellTest extends AppTestCase {
    private static final String BUYER = "buyer@shop.example";

    @After
    public void resetCartStatics() {
        ShoppingCartFragment.totalPrice = 0;
        ShoppingCartFragment.allChecked = false;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ActivityController<HomeActivity> main;

    /** The main window as the splash screen starts it. */
    private HomeActivity home() {
        main = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        return main.get();
    }

    /** Taps the tab and returns its fragment. */
    private static <T extends Fragment> T tab(HomeActivity home, int button, Class<T> type) {
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Object fragment : home.tabFragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Adds the product with its first choices to the cart on its details screen. */
    private static void addFromDetails(int allpid) {
        BabyDetailsActivity details = open(BabyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyDetailsActivity.class).putExtra("allpid", allpid));
        waitFor(() -> details.myrPrice != null);
        int rows = carts().size();
        details.findViewById(R.id.baby_add_cart).performClick();
        waitFor(() -> carts().size() == rows + 1);
    }

    private static List<ShoppingCart> carts() {
        return DBSingle.getInstance().queryAll(ShoppingCart.class);
    }

    /** The texts of the visible text views under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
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
        ShoppingCartFragment cart = tab(home, R.id.rb_shoppingcar, ShoppingCartFragment.class);
        waitFor(() -> cart.checkedList.size() == shops && named(cart));
        return cart;
    }

    private static boolean named(ShoppingCartFragment cart) {
        for (ShoppingCart shop : cart.pendingIds) {
            if (shop.name == null) {
                return false;
            }
        }
        return true;
    }

    private static String sum(ShoppingCartFragment cart) {
        return cart.sumText.getText().toString().trim();
    }

    /** The row views of the cart list (a shop header, its items, a separator, the next shop...). */
    private static List<View> rows(ShoppingCartFragment cart) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < cart.cartInfoLayout.getChildCount(); i++) {
            View row = cart.cartInfoLayout.getChildAt(i);
            if (row.findViewById(R.id.id_goods_checkBox) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    // C1
    @Test
    public void theCartListsTheRowsFromDetailsByShopAndTotalsTheSelection() {
        login(BUYER);
        addFromDetails(101);
        addFromDetails(102);
        addFromDetails(202);
        ShoppingCartFragment cart = cart(home(), 2);

        List<String> shown = texts(cart.cartInfoLayout);
        assertEquals("Seller Fashion", shown.get(0));
        assertTrue(shown.toString(), shown.contains("Cotton T-Shirt") && shown.contains("Denim Jacket"));
        assertTrue(shown.indexOf("Gadget Hub") > shown.indexOf("Denim Jacket"));
        assertTrue(shown.indexOf("Wireless Earbuds") > shown.indexOf("Gadget Hub"));
        assertTrue(shown.contains("MYR 129.00"));
        assertEquals(3, rows(cart).size());
        assertEquals("MYR 0.00", sum(cart));

        ((CheckBox) cart.checkedList.get(0)).performClick();
        assertEquals("MYR 168.90", sum(cart));
        ((CheckBox) rows(cart).get(2).findViewById(R.id.id_goods_checkBox)).performClick();
        assertEquals("MYR 327.90", sum(cart));
        assertTrue(cart.selectAllBox.isChecked());
        cart.selectAllBox.performClick();
        assertEquals("MYR 0.00", sum(cart));
    }

    // B2 on the cart
    @Test
    public void theCartsCurrencyButtonRepricesTheCart() {
        login(BUYER);
        addFromDetails(102);
        ShoppingCartFragment cart = cart(home(), 1);

        cart.rightTopButton.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.currency_selection_listView);
        shadowOf(list).performItemClick(2);
        waitFor(() -> "USD".equals(cart.rightTopButton.getText().toString()) && cart.checkedList.size() == 1
                && named(cart));

        assertTrue(texts(cart.cartInfoLayout).contains("USD 27.09"));
        cart.selectAllBox.performClick();
        assertEquals("USD 27.09", sum(cart));
    }

    /** The shop header's total, as the cart shows it. */
    private static String shopTotal(ShoppingCartFragment cart) {
        return ((TextView) cart.itemsCache.get(0)).getText().toString().trim();
    }

    /** Waits for the reload that an edit starts: the single row shows the text. */
    private static View reloadedRow(ShoppingCartFragment cart, String text) {
        waitFor(() -> rows(cart).size() == 1 && texts(rows(cart).get(0)).contains(text) && named(cart));
        return rows(cart).get(0);
    }

    // C2
    @Test
    public void specQuantityAndDeleteEditTheCartRow() {
        login(BUYER);
        addFromDetails(102);
        ShoppingCartFragment cart = cart(home(), 1);
        View row = rows(cart).get(0);
        assertTrue(texts(row).contains("Size : M"));

        row.findViewById(R.id.show_pop).performClick();
        waitFor(() -> cart.popupWindow.isShowing() && cart.sizeGrid.getChildCount() == 3
                && "6".equals(cart.stockText.getText().toString()));
        cart.sizeGrid.getChildAt(2).performClick();
        waitFor(() -> "2".equals(cart.stockText.getText().toString()));
        assertEquals("MYR 139.00", cart.priceText.getText().toString());
        cart.updateButton.performClick();
        row = reloadedRow(cart, "Size : XL");
        assertFalse(cart.popupWindow.isShowing());
        assertTrue(texts(row).contains("MYR 139.00"));
        assertEquals("139.00", shopTotal(cart));

        row.findViewById(R.id.goods_address_delete).performClick();
        row.findViewById(R.id.number_add_ll).performClick();
        row.findViewById(R.id.number_add_ll).performClick();
        assertEquals("2", ((EditText) row.findViewById(R.id.edit_number)).getText().toString());
        row.findViewById(R.id.goods_address_delete2).performClick();
        row = reloadedRow(cart, RuntimeEnvironment.getApplication().getString(R.string.all_order_count) + "2");
        assertEquals("278.00", shopTotal(cart));
        assertEquals(278.0, carts().get(0).price, 0.001);

        row.findViewById(R.id.goods_address_delete).performClick();
        row.findViewById(R.id.goods_address_delete3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cart.emptyCartLayout.getVisibility() == View.VISIBLE);
        assertTrue(carts().isEmpty());
        assertTrue(rows(cart).isEmpty());
    }

    // C3
    @Test
    public void checkoutOpensTheOrderConfirmationWithTheSelectedRowsByShop() {
        login(BUYER);
        addFromDetails(101);
        addFromDetails(202);
        ShoppingCartFragment cart = cart(home(), 2);

        cart.selectAllBox.performClick();
        cart.findViewById(R.id.go_jiesuan).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoppingCarQueRenOrders.class.getName(), order.getComponent().getClassName());
        assertEquals("shoppingCart", order.getStringExtra("temp"));
        assertEquals("198.9", order.getStringExtra("listPrice"));
        Map<String, List<ShoppingCart>> byShop = (Map<String, List<ShoppingCart>>) order.getSerializableExtra("hm");
        assertEquals("Cotton T-Shirt", byShop.get("1").get(0).name);
        assertEquals("Wireless Earbuds", byShop.get("2").get(0).name);
        List<ShoppingCart> shops = (List<ShoppingCart>) order.getSerializableExtra("checkStoreList");
        assertEquals("Seller Fashion", shops.get(0).name);
        assertEquals("Gadget Hub", shops.get(1).name);
    }

    @Test
    public void aSecondCheckoutAfterComingBackSendsOnlyTheNewSelection() {
        login(BUYER);
        addFromDetails(101);
        addFromDetails(202);
        ShoppingCartFragment cart = cart(home(), 2);
        ((CheckBox) cart.checkedList.get(0)).performClick();
        cart.findViewById(R.id.go_jiesuan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        main.pause().resume();
        waitFor(() -> cart.checkedList.size() == 2 && named(cart));
        ((CheckBox) cart.checkedList.get(1)).performClick();
        cart.findViewById(R.id.go_jiesuan).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Map<String, List<ShoppingCart>> byShop = (Map<String, List<ShoppingCart>>) order.getSerializableExtra("hm");
        assertEquals(1, byShop.size());
        assertEquals("Wireless Earbuds", byShop.get("2").get(0).name);
        assertEquals("159.0", order.getStringExtra("listPrice"));
    }
}
