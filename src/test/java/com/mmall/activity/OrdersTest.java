/*
 * Tests the buyer's order screens under Robolectric: the Allorders hub and its five status tabs,
 * actions on list rows, the order detail, refund requests, evaluation and the refund list. Each
 * test places orders on the test server through OrderRoutes, moving each one to a status with the
 * order helper, then opens the hub on a tab and reads the rows back from the fragment that
 * ModuleFactory caches for that index. The fragments and several refresh flags live in statics, so
 * resetOrders clears them before every test, and open destroys the previous hub before it builds
 * the next one. Waits on the main looper stand in for time the screens let pass before they
 * refresh.
 */
package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmall.R;
import com.mmall.ViewsTest;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.xlistview.XListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.OrderRoutes;
import stubs.ShopServer;
import stubs.Store;
import support.AppTestCase;
import unnamed.AllOrdersFragment;
import unnamed.AppPreferences;
import unnamed.ModuleFactory;
import unnamed.OrderListFragment;
import unnamed.OrderListFragment2;
import unnamed.OrdersAdapter;
import unnamed.StockOrderListFragment;
import unnamed.ThirdOrderListFragment;

/** The buyer's orders: the hub and its tabs, row actions, detail, refund, evaluation and the refund list. */
public class OrdersTest extends AppTestCase {
    private static final String BUYER = "buyer@shop.example";
    /**
     * Tab buttons in hub order; the index into this array is the same index the hub's Index extra
     * and ModuleFactory.getInstance use.
     */
    private static final int[] TABS = {R.id.all_layout, R.id.daifukuan_layout, R.id.daifahuo_layout,
            R.id.daishuohuo_layout, R.id.daipingjia_layout};

    /**
     * The one live hub; open destroys it before building another, so a test that moves between
     * tabs does not keep two hubs running.
     */
    private ActivityController<Allorders> hub;

    /** The fragment cache and the flags the order screens keep in statics between hubs. */
    @Before
    public void resetOrders() throws Exception {
        // ModuleFactory keeps its fragments in a static map named instances; clearing it through
        // reflection makes each test build fresh fragments instead of reusing those from an
        // earlier test.
        Field cache = ModuleFactory.class.getDeclaredField("instances");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
        // Every flag goes back to -1 so a value left by an earlier test cannot start a refresh or
        // a removal in this one.
        AllOrdersFragment.refreshFlagD = AllOrdersFragment.refreshFlagE = AllOrdersFragment.refreshFlagF = -1;
        AllOrdersFragment.cancelOrderFlag = AllOrdersFragment.removeItemFlag = -1;
        OrderListFragment.refreshFlag = OrderListFragment2.refreshFlag = ThirdOrderListFragment.refreshFlag = -1;
        StockOrderListFragment.orderRefreshFlag = StockOrderListFragment.detailRefreshFlag = -1;
        login(BUYER);
    }

    /** An order of the buyer made on the stand-in (a T-shirt ×2, and a jacket), moved on to the status. */
    private static JsonObject order(int status, boolean jacket) {
        // Goods 101 twice with two keys, and goods 102 once when jacket is set; the T-shirt line
        // alone is 2 × 39.90 = 79.80 MYR.
        JsonArray goods = JsonParser.parseString("[{allpid: 101, keys: ['1011', '1021'], count: 2}"
                + (jacket ? ", {allpid: 102, keys: ['1031'], count: 1}]" : "]")).getAsJsonArray();
        JsonObject address = JsonParser.parseString("{receiver: 'Ali', postcode: '50000', mobile: '0123456789',"
                + " address: '1 Jalan Ampang, Kuala Lumpur', rececoun: 'Malaysia', rececoun_id: '1'}").getAsJsonObject();
        JsonObject order = OrderRoutes.placeOrder(Store.find("members", "email", BUYER).get("id").getAsString(),
                goods, address);
        // Status 1 or higher pays the order.
        if (status >= 1) {
            OrderRoutes.pay(id(order));
        }
        // Statuses 2 to 5 also ship it; refund statuses 6 and 7 are paid but never shipped.
        if (status >= 2 && status < 6) {
            OrderRoutes.ship(id(order), "Pos Laju", "EP123456789MY");
        }
        // From 3 up the status is written straight into the order object; for example order(6,
        // false) is placed, paid, left unshipped and then set to 6.
        if (status >= 3) {
            order.addProperty("status", status);
        }
        return order;
    }

    private static String id(JsonObject order) {
        return order.get("buyid").getAsString();
    }

    private static int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    /** The hub as the Me tab opens it, on the tab it asks for, once that tab's list has arrived. */
    private Allorders open(int index) {
        // Destroying the old hub first keeps its fragments from answering in place of the new
        // ones.
        if (hub != null) {
            hub.pause().stop().destroy();
        }
        hub = Robolectric.buildActivity(Allorders.class,
                new Intent(RuntimeEnvironment.getApplication(), Allorders.class).putExtra("Index", index)).setup();
        // Waits until the asked tab has loaded before the test reads its rows.
        loaded(index);
        return hub.get();
    }

    private static void loaded(int index) {
        // A tab has loaded once its fragment has a view and either its list has an adapter or its
        // empty note shows; an empty tab never gets an adapter.
        waitFor(() -> ModuleFactory.getInstance(index).getView() != null
                && (list(index).getAdapter() != null || note(index).getVisibility() == View.VISIBLE));
    }

    private static View note(int index) {
        return ModuleFactory.getInstance(index).getView().findViewById(R.id.note_null);
    }

    private static XListView list(int index) {
        return (XListView) ModuleFactory.getInstance(index).getView().findViewById(R.id.listviewid);
    }

    private static List<AllOrdersBeen.InfoArray> rows(int index) {
        // The XListView wraps the orders adapter in a HeaderViewListAdapter, so the rows come from
        // the wrapped OrdersAdapter; this needs an adapter, so call it only on a tab that has
        // rows.
        return ((OrdersAdapter) ((HeaderViewListAdapter) list(index).getAdapter()).getWrappedAdapter()).getOrders();
    }

    private static List<String> ids(int index) {
        List<String> ids = new ArrayList<>();
        for (AllOrdersBeen.InfoArray row : rows(index)) {
            ids.add(row.buyid);
        }
        return ids;
    }

    /** The view on screen of the list's item at the position (an XListView's first item is its header). */
    private static View row(ListView list, int position) {
        // Children exist only for visible positions, so the wait holds until the position is on
        // screen, and the child index is the position minus the first visible one.
        waitFor(() -> list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(View row, int id) {
        // Cleared before the tap so the toast wait that follows sees only what this tap shows.
        ShadowToast.reset();
        row.findViewById(id).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void toast(int id) {
        waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the last step started, opened as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // Unlike the waiting version in MemberTest, this one expects the intent to be queued
        // already and fails at once when it is not.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void later(int seconds) {
        // Advances the main looper's clock, running the delayed tasks a screen posts, such as a
        // refresh two seconds after an action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Back on the hub from a screen it started. */
    private void back() {
        // Pausing and resuming the hub runs its onResume refresh; idling lets the reloaded rows
        // reach the list.
        hub.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The hub opens on tab 2 and lists only the paid order; then every tab is tapped in turn and
     * its rows collected, and the order at status 6 must show on none of them.
     */
    @Test
    public void hubOpensTheAskedTabAndEachTabListsItsStatus() {
        JsonObject unpaid = order(0, false);
        JsonObject paid = order(1, false);
        JsonObject shipped = order(2, false);
        JsonObject received = order(3, false);
        order(6, false);
        Allorders allorders = open(2);
        assertEquals(Arrays.asList(id(paid)), ids(2));
        // Position 1 is the first order, because position 0 is the XListView header.
        assertEquals(string(R.string.me_daifahuo), text(row(list(2), 1), R.id.orders_shop_status));

        List<List<String>> tabs = new ArrayList<>();
        for (int tab = 0; tab < 5; tab++) {
            allorders.findViewById(TABS[tab]).performClick();
            loaded(tab);
            tabs.add(ids(tab));
        }
        // The all tab lists its orders newest first; each other tab holds only the order at its
        // own status.
        assertEquals(Arrays.asList(Arrays.asList(id(received), id(shipped), id(paid), id(unpaid)),
                Arrays.asList(id(unpaid)), Arrays.asList(id(paid)), Arrays.asList(id(shipped)),
                Arrays.asList(id(received))), tabs);
        // The hub ends on the last tab tapped, index 4.
        assertEquals(4, Allorders.getCurrentIndex(allorders));
    }

    @Test
    public void evaluateTabPagesOnLoadMoreAndAnEmptyTabSaysSo() {
        // PAGE_SIZE + 1 received orders, so the first page is full and exactly one order is left
        // for the next.
        for (int i = 0; i <= OrderRoutes.PAGE_SIZE; i++) {
            order(3, false);
        }
        Allorders allorders = open(4);
        assertEquals(OrderRoutes.PAGE_SIZE, rows(4).size());
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(4).getAdapter();
        // The adapter's last view, after the orders, is tapped to load the next page; with
        // PAGE_SIZE n the list grows from n to n + 1.
        adapter.getView(adapter.getCount() - 1, null, list(4)).performClick();
        waitFor(() -> rows(4).size() == OrderRoutes.PAGE_SIZE + 1);

        allorders.findViewById(R.id.daifahuo_layout).performClick();
        loaded(2);
        // The paid tab has no orders, so its list never gets an adapter and the empty note shows.
        assertNull(list(2).getAdapter());
        assertEquals(View.VISIBLE, note(2).getVisibility());
    }

    @Test
    public void aPullOnATabEmptiedMeanwhileClearsItsRowsAndEnds() {
        JsonObject paid = order(1, false);
        open(2);
        // Shipping the order moves it off the paid tab on the server while the tab still shows it.
        OrderRoutes.ship(id(paid), "Pos Laju", "EP1");
        // A downward drag on the list starts a pull to refresh.
        ViewsTest.drag(list(2), 10, 300);
        waitFor(() -> rows(2).isEmpty());
        assertEquals(View.VISIBLE, note(2).getVisibility());
        // The header goes back to its normal hint once the refresh ends.
        assertEquals(string(R.string.xlistview_header_hint_normal),
                text(XListView.getHeaderContent(list(2)), R.id.xlistview_header_hint_textview));
    }

    @Test
    public void aFailedPullOnEachTabEndsItsIndicatorAndSaysSo() {
        // Tab 0 gets an unpaid order and tab index i > 0 an order at status i − 1, so every tab
        // has one row before the server is stopped.
        for (int index = 0; index < 5; index++) {
            // Each round starts the server again, so the buyer must log in again before placing
            // the order.
            ShopServer.start(); // in its seed state again
            login(BUYER);
            order(Math.max(index - 1, 0), false);
            open(index);
            // With the server stopped, the pull that follows fails.
            ShopServer.stop();
            ShadowToast.reset();
            ViewsTest.drag(list(index), 10, 300);
            toast(R.string.me_lianjiefuwuqi_error);
            assertEquals(string(R.string.xlistview_header_hint_normal),
                    text(XListView.getHeaderContent(list(index)), R.id.xlistview_header_hint_textview));
        }
    }

    @Test
    public void rowActionsChangeTheOrderAndTheRowLeavesItsTab() {
        JsonObject unpaid = order(0, false);
        JsonObject paid = order(1, false);
        JsonObject shipped = order(2, false);

        open(1);
        // On the unpaid tab this button closes the order after a confirmation dialog.
        tap(row(list(1), 1), R.id.orders_tixing_fahuo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(R.string.order_close_success);
        // A closed order has status 5.
        assertEquals(5, status(unpaid));
        // The row leaves the tab only after the delayed refresh, so the clock is moved on 2
        // seconds first.
        later(2);
        assertTrue(rows(1).isEmpty());

        open(2);
        // On the paid tab the same button sends a reminder, which counts up on the order and
        // leaves the row where it is.
        tap(row(list(2), 1), R.id.orders_tixing_fahuo);
        toast(R.string.all_order_fahuo_tixing_success);
        assertEquals(1, paid.get("reminders").getAsInt());
        assertEquals(1, rows(2).size());

        open(3);
        // On the shipped tab this button confirms receipt, which moves the order to status 3.
        tap(row(list(3), 1), R.id.orders_shenqing_tuikuan);
        toast(R.string.all_order_queding_shuohuo_success);
        assertEquals(3, status(shipped));
        later(2);
        assertTrue(rows(3).isEmpty());
    }

    @Test
    public void closingAnOrderPaidMeanwhileIsRefusedAndTheRowStays() {
        JsonObject unpaid = order(0, false);
        open(1);
        // Paid on the server after the tab loaded, so the list still offers to close it.
        OrderRoutes.pay(id(unpaid));
        tap(row(list(1), 1), R.id.orders_tixing_fahuo);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(R.string.sales_list_close_error);
        // The clock moves on as after a successful close, to show that the refused order does not
        // leave the tab.
        later(2);
        assertEquals(1, status(unpaid));
        assertEquals(1, rows(1).size());
    }

    @Test
    public void cancellingFromTheDetailAnOrderPaidMeanwhileShowsTheRefusalAndKeepsItsState() {
        JsonObject unpaid = order(0, false);
        open(1);
        // Position 1 is the first order, past the header.
        list(1).performItemClick(row(list(1), 1), 1, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        View screen = next(OrderDetailActivity.class).getWindow().getDecorView();
        // The detail has loaded when it shows the awaiting-payment message.
        waitFor(() -> string(R.string.order_details_dengdai_pay).equals(text(screen, R.id.order_details_message)));

        // The order is paid on the server after the detail has loaded, so the detail still offers
        // to cancel it.
        OrderRoutes.pay(id(unpaid));
        tap(screen, R.id.order_details_state_one);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast(R.string.quxiao_order_failed);
        // After the refusal the message, the action area and the enabled cancel button all stay as
        // they were.
        assertEquals(string(R.string.order_details_dengdai_pay), text(screen, R.id.order_details_message));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.order_details_state).getVisibility());
        assertTrue(screen.findViewById(R.id.order_details_state_one).isEnabled());
        assertEquals(1, status(unpaid));
    }

    @Test
    public void detailShowsGoodsTotalAndActionInTheChosenCurrency() {
        // Currency id 2 is USD, as the currency list in MemberTest stores it.
        AppPreferences.getPreferences().putString("Key_Currency_Id", "2");
        JsonObject shipped = order(2, true);
        open(3);
        list(3).performItemClick(row(list(3), 1), 1, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();

        assertEquals("Seller Fashion", text(screen, R.id.orders_shop_name));
        // Three pieces in all: two T-shirts and one jacket, on two product lines.
        assertEquals("3", text(screen, R.id.order_details_goodsinfo_count));
        assertEquals(2, ((ListView) detail.findViewById(R.id.order_details__lisview)).getAdapter().getCount());
        // goods 2 × 39.90 + 129.00 MYR, fees 8 + 2 and 10 MYR, at 0.21 USD a ringgit
        assertEquals("USD 43.85", text(screen, R.id.order_details_buyprice));
        // 20 MYR of fees × 0.21 = 4.20; 208.80 MYR of goods × 0.21 = 43.848, shown as 43.85; the
        // total 48.05 is their sum.
        assertEquals("USD 4.20", text(screen, R.id.order_details_yunfei));
        assertEquals("USD 48.05", text(screen, R.id.order_details_heji));
        assertEquals("EP123456789MY", text(screen, R.id.order_details_wuliu_message_yundanhao));
        assertEquals(string(R.string.order_details_confim_shouhuo), text(screen, R.id.order_details_state));

        // On a shipped order the detail's action confirms receipt and then finishes the screen.
        tap(screen, R.id.order_details_state);
        waitFor(detail::isFinishing);
        assertEquals(3, status(shipped));
        assertSentSecurely("/api/confirm.html");
        back();
        assertTrue(rows(3).isEmpty());
    }

    @Test
    public void refundNeedsAReasonThenTheOrderAwaitsItsRefund() {
        JsonObject paid = order(1, false);
        open(2);
        tap(row(list(2), 1), R.id.orders_shenqing_tuikuan);
        AllOrdersApplyTuiKuan apply = next(AllOrdersApplyTuiKuan.class);
        View screen = apply.getWindow().getDecorView();
        // The amount is the goods alone, 2 × 39.90 = 79.80 MYR.
        assertEquals("MYR 79.80", text(screen, R.id.apply_jine));
        assertEquals(BUYER, text(screen, R.id.apply_youxiang));

        // Submitting with no reason is refused and the order stays paid.
        tap(screen, R.id.apply_ensure_tijiao);
        toast(R.string.apply_tuikuan_reason);
        assertEquals(1, status(paid));

        ((EditText) apply.findViewById(R.id.apply_tuihuoi_reason)).setText("Wrong size");
        tap(screen, R.id.apply_ensure_tijiao);
        toast(R.string.apply_tuikuan_success);
        // A refund request sets status 6 and stores the reason as rdesc.
        assertEquals(6, status(paid));
        assertEquals("Wrong size", paid.get("rdesc").getAsString());
        // The apply screen finishes only after a 2-second delay.
        later(2);
        assertTrue(apply.isFinishing());
        back();
        assertTrue(rows(2).isEmpty());
    }

    /** Opens the comment box of the row when it is shut, submits the text and waits for the toast. */
    private static void comment(ListView products, int row, String content, int toast) {
        // The comment box may already be open from an earlier call on the same row, so it is
        // tapped open only when hidden.
        if (row(products, row).findViewById(R.id.evaluation_content_linear).getVisibility() != View.VISIBLE) {
            tap(row(products, row), R.id.evaluation_state);
            // Idling lets the list rebind; the row view is then fetched again because the earlier
            // view may no longer be the one on screen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View item = row(products, row);
        assertEquals(View.VISIBLE, item.findViewById(R.id.evaluation_content_linear).getVisibility());
        ((EditText) item.findViewById(R.id.pingjia_content)).setText(content);
        tap(item, R.id.submit_evaluation);
        toast(toast);
        // Idling after the toast lets the row update its state before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void evaluatingEveryProductCompletesTheOrder() {
        JsonObject received = order(3, true);
        // The comment count before the test, so only the comments this test adds are counted.
        int comments = Store.list("comments").size();
        open(4);
        tap(row(list(4), 1), R.id.orders_shenqing_tuikuan);
        AllOrdersPingJiaActivity evaluation = next(AllOrdersPingJiaActivity.class);
        ListView products = (ListView) evaluation.findViewById(R.id.orders_lisview);
        waitFor(() -> products.getAdapter() != null);

        // A comment of a single space is refused as empty and adds no comment.
        comment(products, 0, " ", R.string.all_order_pingjia_notnull);
        comment(products, 0, "Soft and fits", R.string.all_order_pingjia_success);
        assertEquals(string(R.string.yi_ping_jia), text(row(products, 0), R.id.evaluation_state));
        // One evaluated product of two leaves the order at status 3.
        assertEquals(3, status(received));
        comment(products, 1, "Warm jacket", R.string.all_order_pingjia_success);
        assertSentSecurely("/api/comment.html");
        // Evaluating the last product moves the order to status 4; the Store then holds two more
        // comments, one per product.
        assertEquals(4, status(received));
        assertEquals(comments + 2, Store.list("comments").size());

        later(2);
        assertTrue(evaluation.isFinishing());
        back();
        assertTrue(rows(4).isEmpty());
    }

    @Test
    public void detailDropsItsEvaluateActionOnceTheOrderIsEvaluated() {
        order(3, false);
        open(4);
        list(4).performItemClick(row(list(4), 1), 1, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        TextView action = (TextView) detail.findViewById(R.id.order_details_state);
        assertEquals(string(R.string.ping_jia), action.getText().toString());

        action.performClick();
        // The detail starts the evaluation for a result; that same intent opens the evaluation
        // screen here.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        AllOrdersPingJiaActivity evaluation = Robolectric.buildActivity(AllOrdersPingJiaActivity.class, asked)
                .setup().get();
        ListView products = (ListView) evaluation.findViewById(R.id.orders_lisview);
        waitFor(() -> products.getAdapter() != null);
        comment(products, 0, "Soft and fits", R.string.all_order_pingjia_success);
        later(2);
        // The evaluation's result code is handed back to the detail, which then hides its evaluate
        // action.
        shadowOf(detail).receiveResult(asked, shadowOf(evaluation).getResultCode(), null);
        assertEquals(View.GONE, action.getVisibility());
    }

    @Test
    public void refundListShowsRefundsAndOpensTheirDetail() {
        // The refund list shows statuses 6 and 7; the paid order placed last must not appear.
        JsonObject asked = order(6, false);
        asked.addProperty("rdesc", "Wrong size");
        JsonObject refunded = order(7, false);
        order(1, false);
        MeTuiKuanActivity refunds = Robolectric.buildActivity(MeTuiKuanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeTuiKuanActivity.class)).setup().get();
        ListView list = (ListView) refunds.findViewById(R.id.listviewid);
        waitFor(() -> list.getAdapter() != null);
        // Newest first, so the refunded order (status 7) comes before the one still awaiting its
        // refund.
        assertEquals(Arrays.asList(id(refunded), id(asked)), Arrays.asList(
                ((AllOrdersBeen.InfoArray) MeTuiKuanActivity.getRefundList(refunds).get(0)).buyid,
                ((AllOrdersBeen.InfoArray) MeTuiKuanActivity.getRefundList(refunds).get(1)).buyid));
        assertEquals(string(R.string.tuikuan_over), text(row(list, 1), R.id.tuikuan_status));
        assertEquals(string(R.string.tuikuan_zhong), text(row(list, 2), R.id.tuikuan_status));

        list.performItemClick(row(list, 2), 2, 0);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        View detail = next(MeTuiKuanResationActivity.class).getWindow().getDecorView();
        // The detail fills the amount and the reason into their format strings; the amount is the
        // goods total of 79.80 MYR.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.orders_refund_amount, "MYR 79.80"),
                text(detail, R.id.tuikuan_jine));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.orders_refund_reason, "Wrong size"),
                text(detail, R.id.tuikuan_yuanyin));
    }
}
