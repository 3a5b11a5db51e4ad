package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.entity.FuKuan;
import com.mmall.entity.FuKuan2;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.http.bean.OrderDetailsBeen;
import com.mmall.sqlite.bean.Currency;
import com.mmall.sqlite.bean.ShoppingCart;
import com.zalritor.net.http.HttpTool;
import com.zalritor.sqlite.DBSingle;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.CartRoutes;
import stubs.OrderRoutes;
import stubs.Store;
import support.AppTestCase;
import unnamed.AllOrdersFragment;

/** The order confirmation from the cart and from an unpaid order, and the MePay hand-off. */
public class CheckoutTest extends AppTestCase {
    private static final String BUYER = "buyer@shop.example";

    /**
     * BaseApplication.pending and AllOrdersFragment.removeItemFlag are static and are set by the
     * pay flow, so they are put back after each test; otherwise a payment in one test would show
     * up in the next.
     */
    @After
    public void resetFlags() {
        BaseApplication.pending = false;
        AllOrdersFragment.removeItemFlag = -1;
    }

    /** A row as the product details write it; a product's first attribute goes in the size fields. */
    private static void addToCart(String allpid, String mid, String name, String size, String sizeID, String color,
            String colorID, int number, double priced, double expressfee, double addonefee) {
        ShoppingCart cart = new ShoppingCart();
        cart.allpid = allpid;
        cart.mid = mid;
        cart.userName = BUYER;
        cart.name = name;
        cart.size = size;
        cart.sizeID = sizeID;
        cart.color = color;
        cart.colorID = colorID;
        cart.number = number;
        cart.mry = "MYR";
        cart.priced = priced;
        // Line total, for example 39.9 × 2 = 79.8 for the shirts.
        cart.price = priced * number;
        cart.countryId = "1";
        cart.countryName = "Malaysia";
        cart.expressfee = expressfee;
        cart.addonefee = addonefee;
        // Shipping is the first item's fee plus the add-one fee for each further item: 8 + 2 × (2
        // − 1) = 10 for the shirts and 6 + 1 × 0 = 6 for the earbuds, 16 together on the screen.
        cart.kfeesum = expressfee + addonefee * (number - 1);
        DBSingle.getInstance().insert(cart);
    }

    private static List<ShoppingCart> cart() {
        return DBSingle.getInstance().queryAll(ShoppingCart.class);
    }

    /** Logged in, two shops' rows in the cart, and the extras the cart's checkout sends for all of them. */
    private static Intent cartCheckout() {
        login(BUYER);
        waitFor(() -> DBSingle.getInstance().getRowCount(Currency.class) == Store.list("currencies").size());
        addToCart("101", "1", "Cotton T-Shirt", "M", "1011", "White", "1021", 2, 39.9, 8, 2);
        // The earbuds' only attribute, Black, fills the size fields and the colour fields stay
        // null, so the screen lists them as "Black" alone.
        addToCart("202", "2", "Wireless Earbuds", "Black", "2042", null, null, 1, 159.0, 6, 1);
        ArrayList<ShoppingCart> shops = new ArrayList<>();
        HashMap<String, List<ShoppingCart>> byShop = new HashMap<>();
        // Each row becomes a shop summary of its own, and byShop maps its mid to a one-row list;
        // put would replace the list of a repeated mid, so this matches the cart only while every
        // row has a different mid, as 1 and 2 here.
        for (ShoppingCart row : cart()) {
            ShoppingCart shop = new ShoppingCart();
            shop.mid = row.mid;
            shop.mry = row.mry;
            shop.price = row.price;
            shop.kfeesum = row.kfeesum;
            shop.countryId = row.countryId;
            // The shop's domain is the heading the screen prints for it ("Seller Fashion", "Gadget
            // Hub").
            shop.name = Store.find("shops", "m_id", row.mid).get("domain").getAsString();
            shops.add(shop);
            byShop.put(row.mid, new ArrayList<>(List.of(row)));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkStoreList", shops);
        bundle.putSerializable("hm", byShop);
        // listPrice is the goods' sum as text, 79.8 + 159.0 = 238.8, and "temp" selects the
        // screen's cart path.
        return new Intent().putExtras(bundle).putExtra("temp", "shoppingCart").putExtra("listPrice", "238.8");
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setClass points any intent, captured or bare, at the screen; setup() takes it through
        // create, start and resume until visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
    }

    /** The next screen of this type that was started. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // A one-slot array, because the lambda cannot assign a local. Intents of other types are
        // taken off the queue and dropped while polling, so callers must ask for screens in the
        // order they were started.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return start(type, next[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickUntilToast(Activity activity, int id, int toast) {
        // Cleared first, so that the same toast left by an earlier step cannot satisfy the wait at
        // once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> activity.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the member's address in this row of the address list. */
    private static void pickAddress(ShoppingCarQueRenOrders orders, int position) {
        orders.findViewById(R.id.queren_orders_address).performClick();
        // The screen asks for the address with startActivityForResult. Its intent starts
        // MyAddressUI here, and the list's result is handed back by hand below.
        ShadowActivity.IntentForResult pick = shadowOf(orders).getNextStartedActivityForResult();
        MyAddressUI list = Robolectric.buildActivity(MyAddressUI.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.my_address_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Clicks a fresh row view from the adapter, relying on the row's own click handler to set
        // the result; row 1 is the Singapore address, 1 Orchard Road.
        rows.getAdapter().getView(position, null, rows).performClick();
        shadowOf(orders).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The confirmation from the cart with its order placed, an address picked and a message, submitted. */
    private static ActivityController<MePayStatusUI> checkout() {
        ShoppingCarQueRenOrders orders = start(ShoppingCarQueRenOrders.class, cartCheckout()).get();
        waitFor(() -> !text(orders, R.id.queren_orders_yunfei).isEmpty());
        pickAddress(orders, 1);
        ((EditText) orders.findViewById(R.id.queren_orders_liuyan)).setText("Gift wrap, please");
        orders.findViewById(R.id.queren_orders_tijiao).performClick();
        return started(MePayStatusUI.class);
    }

    /**
     * In Store's order: the tests take index 0 as the shirts' order and 1 as the earbuds'.
     */
    private static List<JsonObject> orders() {
        List<JsonObject> orders = new ArrayList<>();
        Store.list("orders").forEach(e -> orders.add(e.getAsJsonObject()));
        return orders;
    }

    private static JsonObject placeOrder() {
        JsonArray goods = JsonParser.parseString("[{allpid: '102', keys: ['1032'], count: 1}]").getAsJsonArray();
        JsonObject address = JsonParser.parseString("{receiver: 'Lim Mei Ling', postcode: '40000', mobile: '0123456789',"
                + " address: '8 Jalan Plumbum', rececoun: 'Malaysia', rececoun_id: '1'}").getAsJsonObject();
        return OrderRoutes.placeOrder(Store.find("members", "email", BUYER).get("id").getAsString(), goods, address);
    }

    private static String base64(String text) {
        // HttpTool's Base64 over the UTF-8 bytes; the pay URL's order number is this applied three
        // times.
        return HttpTool.bytes2Base64String(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void checkoutPlacesTheOrdersEmptiesTheCartAndOpensThePayPage() {
        ShoppingCarQueRenOrders orders = start(ShoppingCarQueRenOrders.class, cartCheckout()).get();
        // For each shop, its domain, then each row as name, size, colour, ×count and line total in
        // the row's currency.
        assertEquals("Seller Fashion\n  Cotton T-Shirt M White ×2  MYR 79.80\nGadget Hub\n  Wireless Earbuds Black ×1  MYR 159.00\n",
                text(orders, R.id.queren_orders_goods));
        waitFor(() -> !text(orders, R.id.queren_orders_yunfei).isEmpty());

        // shipping from each product's fee for its destination: 8 + 2 for the second shirt, 6 for the earbuds
        assertEquals("MYR 16.00", text(orders, R.id.queren_orders_yunfei));
        // 238.80 for the goods plus 16.00 for shipping.
        assertEquals("MYR 254.80", text(orders, R.id.queren_orders_zongjia));
        // The cart rows are removed and both orders exist before anything is submitted, because
        // the orders are placed when the screen opens.
        assertEquals(0, cart().size());
        assertEquals(2, orders().size());
        JsonObject shirts = orders().get(0);
        // Status 0 is unpaid (it turns 1 once paid in the next test); total 79.8 = 39.9 × 2 and
        // expfee 10.0 = 8 + 2.
        assertEquals("0 79.8 10.0", shirts.get("status") + " " + shirts.get("total") + " " + shirts.get("expfee"));
        assertEquals("[\"M\",\"White\"] 2", shirts.getAsJsonArray("goods").get(0).getAsJsonObject().get("attr") + " "
                + shirts.getAsJsonArray("goods").get(0).getAsJsonObject().get("count"));
        // Both shops' orders share one buysumno, by which the whole checkout is paid and queried.
        assertEquals(shirts.get("buysumno"), orders().get(1).get("buysumno"));

        // no address yet: refused; then the picked one becomes the receiver
        clickUntilToast(orders, R.id.queren_orders_tijiao, R.string.queren_orders_address);
        pickAddress(orders, 1);
        // Receiver and mobile, then country and street run together on the next line.
        assertEquals("Lim Mei Ling 6591234567\nSingapore1 Orchard Road", text(orders, R.id.queren_orders_address));
        ((EditText) orders.findViewById(R.id.queren_orders_liuyan)).setText("Gift wrap, please");
        orders.findViewById(R.id.queren_orders_tijiao).performClick();
        // MePayStatusUI is asked for first: started() drops other intents, so MePayUI is looked
        // for only among those launched after it.
        started(MePayStatusUI.class);
        assertTrue(orders.isFinishing());
        assertEquals("Gift wrap, please", orders().get(1).get("mark").getAsString());
        assertEquals("1 Orchard Road", orders().get(0).getAsJsonObject("address").get("address").getAsString());

        WebView page = started(MePayUI.class).get().findViewById(R.id.web_webView);
        String url = shadowOf(page).getLastLoadedUrl();
        String buysumno = shirts.get("buysumno").getAsString();
        // buyno is buysumno Base64-encoded three times and then URL-encoded; allfee is the total
        // to pay, 254.80, encoded once.
        assertTrue(url, url.startsWith("http://pay.shop.example/bind/paymentapp.html?&buyno="
                + URLEncoder.encode(base64(base64(base64(buysumno))), StandardCharsets.UTF_8)
                + "&allfee=" + URLEncoder.encode(base64("254.80"), StandardCharsets.UTF_8)));
    }

    @Test
    public void backOnThePayStatusTheQueryShowsUnpaidUntilTheOrderIsPaid() {
        ActivityController<MePayStatusUI> controller = checkout();
        MePayStatusUI status = controller.get();
        // Index 0 is shown while unpaid, index 1 once paid.
        String[] states = status.getResources().getStringArray(R.array.mepay_pay_status);
        assertEquals("", text(status, R.id.textView_mepay_status));

        // Pause and resume stand for coming back from the pay page, which runs the status query.
        controller.pause().resume();
        waitFor(() -> states[0].equals(text(status, R.id.textView_mepay_status)));
        assertEquals(0, orders().get(0).get("status").getAsInt());
        assertFalse(BaseApplication.pending);

        CartRoutes.pay(orders().get(0).get("buysumno").getAsString());
        status.findViewById(R.id.button_pay_status_query).performClick();
        waitFor(() -> states[1].equals(text(status, R.id.textView_mepay_status)));
        assertTrue(BaseApplication.pending);
        // Both orders turn paid, as they share the buysumno.
        assertEquals("1 1", orders().get(0).get("status") + " " + orders().get(1).get("status"));

        status.findViewById(R.id.button_pay_status_got_it).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void aFailedCheckoutKeepsTheCartRows() {
        // The intent is built and the rows are stored before the product is removed, so only the
        // server's checkout fails.
        Intent intent = cartCheckout();
        // the shirt was taken off sale meanwhile: the server fails the checkout
        Store.list("products").remove(Store.find("products", "allpid", "101"));
        ShoppingCarQueRenOrders orders = start(ShoppingCarQueRenOrders.class, intent).get();
        waitFor(() -> orders.getString(R.string.me_lianjiefuwuqi_error).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2, cart().size());
        assertEquals(0, orders().size());
        // No order was placed, so no shipping is shown and submitting is refused with pay_error.
        assertEquals("", text(orders, R.id.queren_orders_yunfei));
        clickUntilToast(orders, R.id.queren_orders_tijiao, R.string.queren_orders_pay_error);
    }

    @Test
    public void payingAgainFromTheOrderListFlagsTheListOncePaid() {
        login(BUYER);
        JsonObject order = placeOrder();
        // What the order list passes: display prices with currency, and the bare amounts 129.00
        // and 10.00.
        FuKuan bean = new FuKuan();
        bean.domain = "Seller Fashion";
        bean.buyNo = order.get("buyno").getAsString();
        bean.buyPrice = "MYR 129.00";
        bean.expFee = "MYR 10.00";
        bean.buyPrice1 = "129.00";
        bean.expFee1 = "10.00";
        AllOrdersBeen.Products jacket = new AllOrdersBeen.Products();
        jacket.pname = "Denim Jacket";
        jacket.attr = new String[] {"L"};
        jacket.count = "1";
        jacket.pmprice = "MYR 129.00";
        bean.products = new AllOrdersBeen.Products[] {jacket};
        bean.addrdesc = new AllOrdersBeen.Addrdesc();
        bean.addrdesc.rececoun = "Malaysia";
        ShoppingCarQueRenOrders orders = start(ShoppingCarQueRenOrders.class, new Intent().putExtra("temp", "fukuan")
                .putExtra("CLASSNAME", AllOrdersFragment.TAG).putExtra("bean", bean)).get();
        assertEquals("Seller Fashion\n  Denim Jacket L ×1  MYR 129.00\n", text(orders, R.id.queren_orders_goods));
        // goods and shipping, as the pay page asks
        assertEquals("MYR 139.00", text(orders, R.id.queren_orders_zongjia));
        // Submitting needs the screen to hold the order number, which may arrive after the screen
        // starts.
        waitFor(() -> bean.buyNo.equals(ShoppingCarQueRenOrders.getOrderNo(orders)));

        orders.findViewById(R.id.queren_orders_tijiao).performClick();
        MePayStatusUI status = started(MePayStatusUI.class).get();
        CartRoutes.pay(bean.buyNo);
        status.findViewById(R.id.button_pay_status_query).performClick();
        waitFor(() -> BaseApplication.pending);
        assertEquals(1, AllOrdersFragment.removeItemFlag);
        // This path picks no address, so the order keeps the one it was placed with.
        assertEquals("8 Jalan Plumbum", order.getAsJsonObject("address").get("address").getAsString());
    }

    @Test
    public void anOrderClosedMeanwhileCannotBePaidFromItsDetail() {
        login(BUYER);
        JsonObject order = placeOrder();
        // The order detail's shape: shop name and the default amounts, with no CLASSNAME extra.
        FuKuan2 bean = new FuKuan2();
        bean.shopName = "Seller Fashion";
        bean.buyNo = order.get("buyno").getAsString();
        bean.buyPrice = "MYR 129.00";
        bean.defaultBuyPrice = "129.00";
        bean.defaultExpFee = "10.00";
        OrderDetailsBeen.Prodesc jacket = new OrderDetailsBeen.Prodesc();
        jacket.pname = "Denim Jacket";
        jacket.attr = new String[] {"L"};
        jacket.count = "1";
        bean.prodescs = new OrderDetailsBeen.Prodesc[] {jacket};
        bean.addrdesc = new OrderDetailsBeen.Addrdesc();
        bean.addrdesc.receiver = "Lim Mei Ling";
        ShoppingCarQueRenOrders orders = start(ShoppingCarQueRenOrders.class,
                new Intent().putExtra("temp", "fukuan2").putExtra("bean", bean)).get();
        // Again 129.00 + 10.00, from defaultBuyPrice and defaultExpFee.
        assertEquals("MYR 139.00", text(orders, R.id.queren_orders_zongjia));
        waitFor(() -> bean.buyNo.equals(ShoppingCarQueRenOrders.getOrderNo(orders)));

        // The order is closed (status 5) after the screen has loaded it, so only the check made on
        // submit can catch it.
        order.addProperty("status", 5);
        clickUntilToast(orders, R.id.queren_orders_tijiao, R.string.queren_orders_pay_error);
        // Refused before any pay screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
