/*
 * Robolectric tests drive the seller's screens from end to end against the shop server routes: the
 * three-screen store application, the Me tab's shop row as the review status changes, the logo
 * upload, and the sales order list, detail, logistics and search screens. Every test signs a
 * member in, seeds orders through OrderRoutes, and opens each screen by building the activity
 * named in the last started intent. The tests then check both the views and the records kept in
 * Store. A single HomeActivity controller is held in main and reused by shopRow, which pauses and
 * resumes it so the Me tab reloads the member's shop status. Picture pickers are answered by
 * writing solid PNG files where the camera or gallery would, and the server's decoded copies are
 * compared by colour.
 */
package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.http.bean.CreateStore1Bean;
import com.mmall.http.bean.GetCarteShopBean;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.xlistview.XListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.OrderRoutes;
import stubs.SellerRoutes;
import stubs.ShopServer;
import stubs.Store;
import support.AppTestCase;
import unnamed.PrefsUtil;
import unnamed.SalesOrdersAdapter;
import unnamed.UserSession2;

/** The seller: opening a store, my store, the sales orders, their details and logistics, and the order search. */
public class SellerTest extends AppTestCase {
    /**
     * The buyer has no shop at first, so its shop row leads to the application form. The seller's
     * shop, named Seller Fashion, leads to My store, and order() places the buyer's orders at that
     * shop.
     */
    private static final String BUYER = "buyer@shop.example";
    private static final String SELLER = "seller@shop.example";

    /**
     * JUnit makes a new instance for every test, so this starts null in each one. The first
     * shopRow call builds the window, and later calls resume the same window instead of starting
     * another.
     */
    private ActivityController<HomeActivity> main;

    /** The application and the flags the seller's screens keep in statics between screens. */
    @Before
    public void resetStatics() {
        // These statics outlive any one activity, so without this reset the previous test's
        // application bean and shop list would still be present when the next test's form opens.
        BaseApplication.createStoreBean = new CreateStore1Bean();
        BaseApplication.carteShopBean = new GetCarteShopBean();
        BaseApplication.shopList.clear();
        // The flags are static, so a value left by an earlier test would remain when a list opens
        // in this one unless all three are set back to -1 here.
        SalesOrdersActivity.statusChangedFlagOne = SalesOrdersActivity.statusChangedFlagTwo = -1;
        SalesOrdersActivity.statusChangedFlagThree = -1;
    }

    /** Logs the member in as the login screen does, which also has the Me tab load the member's data. */
    private static String signIn(String email) {
        login(email);
        // The Me tab loads the member's data only when this flag is set, and shopRow depends on
        // that data appearing.
        PrefsUtil.putBoolean2(UserSession2.FIRST_LOGIN_KEY, true);
        // Shop records store this member id as muid, so tests look up the member's shop with the
        // value returned here.
        return Store.find("members", "email", email).get("id").getAsString();
    }

    /**
     * On the Me tab of the main window (back on it, when it is open), taps the shop row once it shows the status
     * (0: none), and waits for the screen or dialog its check opens.
     */
    private void shopRow(int status) {
        // The first call builds the main window through setup and switches to the Me tab; later
        // calls take the else branch and reuse that window.
        if (main == null) {
            main = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
            main.get().findViewById(R.id.rb_me).performClick();
        } else {
            try {
                settle(); // a member reply from before the change must not land after the resume's
            } catch (Exception e) {
                // shopRow declares no checked exceptions, so any failure from settle is rethrown
                // as a test failure.
                throw new AssertionError(e);
            }
            ((TextView) main.get().findViewById(R.id.me_email)).setText("");
            main.pause().resume();
        }
        // Status 0 means the row shows no status text. Any other value is a string resource id,
        // such as R.string.shenhezhong for an application under review.
        String shown = status == 0 ? "" : string(status);
        // The email proves the member data arrived, and only then is the status text compared, so
        // a stale status cannot satisfy the wait.
        waitFor(() -> !text(main.get(), R.id.me_email).isEmpty() && text(main.get(), R.id.jieguo_status).equals(shown));
        main.get().findViewById(R.id.up_shop).performClick();
        // The row either starts a screen or shows a dialog, such as the rejection reason, so
        // either one ends the wait. peek leaves the intent queued for next().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The screen the last step started, opened as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened only once. The assertions fail when nothing, or some other screen, was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, so the returned activity is
        // already showing and has the intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(View view) {
        // The toast record is cleared first, so toast() and later assertions see only what this
        // tap produced. Idling the main looper runs the work the click posted.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void toast(int id) {
        // This waits instead of asserting at once, because the toast may appear only after a
        // server reply.
        waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void later(int seconds) {
        // Advances the main looper's clock, running delayed tasks such as the list refresh after a
        // close or a screen's timed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A picture file as the camera or the gallery leaves it: a solid PNG of the colour. */
    private static File picture(File file, int rgb) throws Exception {
        // At 400 by 300, the centre that colour() reads lies well inside the picture. Every pixel
        // is the same colour, so cropping or scaling keeps it.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // The camera or gallery folder may not exist yet in the test's storage, so it is created
        // before writing.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The stand-in's copy of a shop's picture: its centre colour, each channel cut to its top bit. */
    private static int colour(JsonObject shop, String picture) throws Exception {
        // The picture comes back as Base64 PNG text under the picture's name plus _png, for
        // example logo_png.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                Base64.getDecoder().decode(shop.get(picture + "_png").getAsString())));
        // The mask keeps the top bit of each channel and drops the alpha byte that getRGB sets, so
        // small compression shifts do not matter. A red 0xFF0000 logo gives 0x800000, and so would
        // a pixel read back as 0xFE0102.
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0x808080;
    }

    /**
     * Taps the control that opens a picture popup, taps its button (take or local), answers the host's camera or
     * gallery (and crop) with a picture of the colour, and hands the popup's result back to the screen.
     */
    private static void pick(Activity screen, int control, int button, int rgb) throws Exception {
        tap(screen, control);
        // The control opens the popup for a result. The popup class is taken from that intent's
        // component and built as the system would build it.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        Activity popup = Robolectric.buildActivity(
                Class.forName(opened.intent.getComponent().getClassName()).asSubclass(Activity.class), opened.intent)
                .setup().get();
        tap(popup, button);
        // The popup's button asks the host for a photo or a gallery pick. That request is answered
        // below instead of by a real app.
        ShadowActivity.IntentForResult host = shadowOf(popup).getNextStartedActivityForResult();
        // A camera request carries EXTRA_OUTPUT, the file the photo must be written to. A gallery
        // request has none, so the picture goes to external storage under a name built from the
        // colour; for example, 0x0000FF gives gallery-255.png.
        Uri output = host.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = output != null ? new File(output.getPath())
                : new File(Environment.getExternalStorageDirectory(), "gallery-" + rgb + ".png");
        picture(file, rgb);
        // The result also carries the file's uri as its data, which is how a gallery pick reports
        // the chosen picture.
        shadowOf(popup).receiveResult(host.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A crop request may follow. When it names an output file, the same colour is written
        // there, and either way the crop is answered with an empty OK result.
        ShadowActivity.IntentForResult crop = shadowOf(popup).getNextStartedActivityForResult();
        if (crop != null) {
            Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (cropped != null) {
                if (output == null) {
                    // For a gallery pick, the crop must write to its own file and not overwrite
                    // the chosen picture.
                    assertNotEquals("the crop keeps the gallery's picture", Uri.fromFile(file), cropped);
                }
                picture(new File(cropped.getPath()), rgb);
            }
            shadowOf(popup).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        // The popup must have finished with its result set before that result is passed back to
        // the screen that opened it.
        assertTrue(popup.isFinishing());
        shadowOf(screen).receiveResult(opened.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        // Emptying the application's started-activity queue keeps the popup and picker intents
        // from being taken by a later next().
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the popup and the host's pickers, answered above
        }
    }

    /** An order of the buyer at the seller's shop (T-shirts ×2), moved on to the status. */
    private static JsonObject order(int status) {
        // One line of product 101 with two option keys and a count of 2. The detail test shows
        // this line as Cotton T-Shirt with count 2.
        JsonArray goods = JsonParser.parseString("[{allpid: 101, keys: ['1011', '1021'], count: 2}]").getAsJsonArray();
        JsonObject address = JsonParser.parseString("{receiver: 'Ali', postcode: '50000', mobile: '0123456789',"
                + " address: '1 Jalan Ampang, Kuala Lumpur', rececoun: 'Malaysia', rececoun_id: '1'}").getAsJsonObject();
        // A freshly placed order is unpaid, at status 0.
        JsonObject order = OrderRoutes.placeOrder(Store.find("members", "email", BUYER).get("id").getAsString(),
                goods, address);
        // Status 1 is reached by paying; higher statuses are written onto the order after paying.
        // For example, order(6) pays the order and then sets 6, which the list shows as a refund
        // in progress, while 5 is a closed order.
        if (status >= 1) {
            OrderRoutes.pay(id(order));
        }
        if (status >= 2) {
            order.addProperty("status", status);
        }
        return order;
    }

    private static String id(JsonObject order) {
        // buyid is the id that intents and list rows carry. The search instead uses buyno, a
        // separate field.
        return order.get("buyid").getAsString();
    }

    private static int status(JsonObject order) {
        return order.get("status").getAsInt();
    }

    /** The seller's order list, opened from My store. */
    private SalesOrdersActivity salesOrders() {
        // With the seller signed in, the approved shop's row shows no status and opens My store.
        shopRow(0);
        MyStoreUI store = next(MyStoreUI.class);
        tap(store, R.id.sales_list);
        SalesOrdersActivity list = next(SalesOrdersActivity.class);
        // Waits until the list view exists and has an adapter, so ids() and row() can read its
        // rows.
        waitFor(() -> list.findViewById(R.id.listviewid) != null && adapter(list) != null);
        return list;
    }

    private static SalesOrdersAdapter adapter(Activity list) {
        // XListView wraps the adapter to add its header and footer. The SalesOrdersAdapter inside
        // holds the orders, and a null wrapper means no adapter has been set yet.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((XListView) list.findViewById(R.id.listviewid))
                .getAdapter();
        return adapter == null ? null : (SalesOrdersAdapter) adapter.getWrappedAdapter();
    }

    private static List<String> ids(Activity list) {
        // The ids are read from the adapter's items and not from the views, so rows scrolled out
        // of sight are included, in list order.
        List<String> ids = new ArrayList<>();
        for (Object row : adapter(list).getItems()) {
            ids.add(((AllOrdersBeen.InfoArray) row).buyid);
        }
        return ids;
    }

    /** The view on screen of the list's row at the position (an XListView's first item is its header). */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listviewid);
        // Item 0 is the header, so row 0 is item 1. For example, with the first visible position
        // at 0, row 0 is child 1.
        waitFor(() -> list.getFirstVisiblePosition() <= position + 1 && list.getLastVisiblePosition() >= position + 1);
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    @Test
    public void theThreeStepFormSubmitsTheApplicationWhichStaysUnderReview() throws Exception {
        String member = signIn(BUYER);
        shopRow(0);
        UpShopUI form = next(UpShopUI.class);
        // Runs the work the form posted on start before the logo is picked and the fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        pick(form, R.id.logo, R.id.local, 0xFF0000);
        type(form, R.id.domain, "Batik House");
        type(form, R.id.interstend, "Hand-drawn batik");
        tap(form, R.id.next);
        UpShopNextUI contacts = next(UpShopNextUI.class);
        Spinner countries = contacts.findViewById(R.id.spinner_city);
        // The country list fills from a reply. It must have more than one entry so that index 1
        // can be selected, and the chosen name is checked against the stored region later on.
        waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 1);
        countries.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(contacts, R.id.officer, "Siti Aminah");
        type(contacts, R.id.mobile, "0191234567");
        type(contacts, R.id.phone, "0361234567");
        type(contacts, R.id.selfemail, "siti@batik.com.my");
        type(contacts, R.id.descaddr, "3 Jalan Tun Razak, Kuala Lumpur");
        tap(contacts, R.id.next);
        UpShopSubmitUI submit = next(UpShopSubmitUI.class);
        pick(submit, R.id.shoim, R.id.take, 0x00FF00);
        Thread.sleep(1000); // the compressed copies are named by the second: no one picks two photos within one
        pick(submit, R.id.shoim2, R.id.local, 0x0000FF);
        type(submit, R.id.selfcard, "850505-10-5555");
        type(submit, R.id.gst, "GST-777");
        tap(submit, R.id.submit);
        // Submitting finishes all three form screens, and the Me tab's shop row then shows the
        // my-shop label.
        waitFor(submit::isFinishing);
        assertEquals(string(R.string.store_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing() && contacts.isFinishing());
        waitFor(() -> text(main.get(), R.id.jieguo).equals(string(R.string.me_my_shop)));

        JsonObject shop = Store.find("shops", "muid", member);
        // A new application has chkstatus 0, which the shop row shows as shenhezhong.
        assertEquals("0", shop.get("chkstatus").getAsString());
        assertEquals(Arrays.asList("Batik House", "Siti Aminah", "siti@batik.com.my", "850505-10-5555", "GST-777"),
                Arrays.asList(shop.get("domain").getAsString(), shop.get("officer").getAsString(),
                        shop.get("selfemail").getAsString(), shop.get("selfcard").getAsString(),
                        shop.get("gst").getAsString()));
        // The spinner shows region names while the shop stores the region key, so the key is
        // looked up to get its name for the comparison.
        assertEquals(((String) countries.getSelectedItem()), Store.find("regions", "key",
                shop.get("selfcoun").getAsString()).get("name").getAsString());
        // Each picture keeps its colour through upload: the red logo gives 0x800000, the green
        // taken photo 0x008000 and the blue gallery photo 0x000080.
        assertEquals(Arrays.asList(0x800000, 0x008000, 0x000080),
                Arrays.asList(colour(shop, "logo"), colour(shop, "selfimg"), colour(shop, "gstimg")));

        // Tapping the row while the application is under review reopens the form filled with the
        // submitted values.
        shopRow(R.string.shenhezhong);
        UpShopUI again = next(UpShopUI.class);
        waitFor(() -> text(again, R.id.domain).equals("Batik House"));
        assertEquals("Hand-drawn batik", text(again, R.id.interstend));
    }

    @Test
    public void theShopRowOpensMyStoreOnceApprovedAndTheReasonOnceRejected() {
        String seller = signIn(SELLER);
        shopRow(0);
        // The seller's shop starts approved, so the row leads straight to My store.
        next(MyStoreUI.class);

        // A rejection stores the reason, which the row then shows in a dialog. Confirming the
        // dialog reopens the form with the shop's values ready to edit.
        SellerRoutes.reject(seller, "The ID photo is blurred");
        shopRow(R.string.shenhe_no);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The ID photo is blurred", shadowOf(reason).getMessage().toString());
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !reason.isShowing());
        UpShopUI form = next(UpShopUI.class);
        waitFor(() -> text(form, R.id.domain).equals("Seller Fashion"));

        // Once approved, the row shows no status text again and leads to My store.
        SellerRoutes.approve(seller);
        shopRow(0);
        next(MyStoreUI.class);
    }

    @Test
    public void myStoreShowsTheShopAndUploadsANewLogo() throws Exception {
        String seller = signIn(SELLER);
        shopRow(0);
        MyStoreUI store = next(MyStoreUI.class);
        waitFor(() -> text(store, R.id.me_shopname).equals("Seller Fashion"));
        // A yellow photo taken for the avatar becomes the shop's logo: 0xFFFF00 masks to 0x808000.
        pick(store, R.id.me_touxiang, R.id.take, 0xFFFF00);
        toast(R.string.set_headimg_su);
        assertEquals(0x808000, colour(Store.find("shops", "muid", seller), "logo"));
    }

    @Test
    public void salesOrdersListTheShopsOrdersCloseAnUnpaidOneAndAgreeToARefund() {
        // Of these three orders, the list shows only the refund (6) and the unpaid one (0), in the
        // reverse of the order they were placed. The closed order (5) does not appear.
        JsonObject unpaid = order(0);
        JsonObject refund = order(6);
        order(5);
        signIn(SELLER);
        SalesOrdersActivity list = salesOrders();
        assertEquals(Arrays.asList(id(refund), id(unpaid)), ids(list));
        assertSentSecurely("/api/order-list.html");
        // Each row's action button depends on its status: a refund row offers to agree, and an
        // unpaid row offers to close.
        assertEquals(Arrays.asList(string(R.string.me_tuikuanzhong), string(R.string.sales_tongyi_tuikuan)),
                Arrays.asList(text(row(list, 0), R.id.orders_shop_status), text(row(list, 0), R.id.sales_list_close_jiaoyi)));
        assertEquals(Arrays.asList(string(R.string.me_daifukuan), string(R.string.sales_list_close_jiaoyi)),
                Arrays.asList(text(row(list, 1), R.id.orders_shop_status), text(row(list, 1), R.id.sales_list_close_jiaoyi)));

        tap(row(list, 1).findViewById(R.id.sales_list_close_jiaoyi));
        toast(R.string.close_sales_success);
        // Closing sets status 5, and the row disappears after the delayed refresh.
        assertEquals(5, status(unpaid));
        later(2);
        assertEquals(Arrays.asList(id(refund)), ids(list));

        tap(row(list, 0).findViewById(R.id.sales_list_close_jiaoyi));
        toast(R.string.tuikuan_success);
        // Agreeing to the refund sets status 7, and the list is empty after the refresh.
        assertEquals(7, status(refund));
        later(2);
        assertTrue(ids(list).isEmpty());
    }

    @Test
    public void theDetailAddsLogisticsWhichShipTheOrderAndUpdatesThem() {
        JsonObject paid = order(1);
        signIn(SELLER);
        SalesOrdersActivity list = salesOrders();
        tap(row(list, 0).findViewById(R.id.orders_item_message));
        SalesOrdersDetailsActivity details = next(SalesOrdersDetailsActivity.class);
        waitFor(() -> !text(details, R.id.order_details_heji).isEmpty());
        assertSentSecurely("/api/order-view.html");
        // The total is the goods total plus the shipping fee, shown with two decimals in the US
        // locale. For example, 59.8 and 8 give MYR 67.80.
        String total = String.format(Locale.US, "MYR %.2f", paid.get("total").getAsDouble() + paid.get("expfee").getAsDouble());
        assertEquals(Arrays.asList("Ali", string(R.string.order_details_wait_fahuo), "2", total),
                Arrays.asList(text(details, R.id.sales_order_buyer_name), text(details, R.id.order_details_order_status2),
                        text(details, R.id.order_details_goodsinfo_count), text(details, R.id.order_details_heji)));
        ListView goods = details.findViewById(R.id.order_details__lisview);
        // getView(0) inflates the first goods row so its product name can be read.
        assertEquals("Cotton T-Shirt", text(goods.getAdapter().getView(0, null, goods), R.id.productname));

        tap(details, R.id.sales_order_tianjiawuliu_message);
        // The add screen is opened for a result. Its result is passed back to the detail by hand
        // below, and that is what makes the detail show the new number.
        ShadowActivity.IntentForResult add = shadowOf(details).getNextStartedActivityForResult();
        SalesOrderAddWuliuMessage addScreen = Robolectric.buildActivity(SalesOrderAddWuliuMessage.class, add.intent)
                .setup().get();
        type(addScreen, R.id.sales_order_wuliugongsi, "Pos Laju");
        type(addScreen, R.id.sales_order_wuliudanhao, "EP100");
        tap(addScreen, R.id.sales_order_over);
        toast(R.string.sales_list_add_wuliu_successs);
        // Adding logistics ships the order: the status goes from 1 to 2, and the company and
        // number are stored on the order.
        assertEquals(Arrays.asList(2, "Pos Laju", "EP100"),
                Arrays.asList(status(paid), paid.get("expname").getAsString(), paid.get("expno").getAsString()));
        later(2);
        assertTrue(addScreen.isFinishing());
        shadowOf(details).receiveResult(add.intent, shadowOf(addScreen).getResultCode(),
                shadowOf(addScreen).getResultIntent());
        assertEquals("EP100", text(details, R.id.sales_order_wuliu_number));

        tap(details, R.id.sales_order_xianshiwuliu_message);
        ShadowActivity.IntentForResult update = shadowOf(details).getNextStartedActivityForResult();
        SalesOrderUpdateWuliuMessage updateScreen = Robolectric.buildActivity(SalesOrderUpdateWuliuMessage.class,
                update.intent).setup().get();
        // The update screen opens with the stored company already filled in, so only the number is
        // changed.
        assertEquals("Pos Laju", text(updateScreen, R.id.sales_order_wuliugongsi));
        type(updateScreen, R.id.sales_order_wuliudanhao, "EP200");
        tap(updateScreen, R.id.sales_order_over);
        waitFor(updateScreen::isFinishing);
        assertEquals("EP200", paid.get("expno").getAsString());
        shadowOf(details).receiveResult(update.intent, shadowOf(updateScreen).getResultCode(),
                shadowOf(updateScreen).getResultIntent());
        assertEquals("EP200", text(details, R.id.sales_order_wuliu_number));

        // an update that does not reach the server says so and keeps the screen open
        SalesOrderUpdateWuliuMessage failing = Robolectric.buildActivity(SalesOrderUpdateWuliuMessage.class,
                update.intent).setup().get();
        // The screen is built from the same intent as before, and the server is stopped after the
        // number is typed, so only the request itself fails.
        type(failing, R.id.sales_order_wuliudanhao, "EP300");
        ShopServer.stop();
        tap(failing, R.id.sales_order_over);
        toast(R.string.sales_list_update_wuliu_error);
        assertFalse(failing.isFinishing());
    }

    @Test
    public void theSearchFindsAnOrderByKeywordAndListsByStatus() {
        JsonObject unpaid = order(0);
        JsonObject paid = order(1);
        signIn(SELLER);
        tap(salesOrders(), R.id.search);
        SalesOrderSearchActivity search = next(SalesOrderSearchActivity.class);
        // The keyword is the order number buyno. An exact match opens the result screen with that
        // single order.
        type(search, R.id.sales_edittext, paid.get("buyno").getAsString());
        tap(search, R.id.sales_sousuo);
        // The search result comes from a reply, so the wait comes before next() takes the started
        // screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SalesOrderSearchResultActivity found = next(SalesOrderSearchResultActivity.class);
        assertEquals(Arrays.asList(id(paid)), ids(found));

        // An unknown keyword starts no screen and only shows the no-order toast.
        type(search, R.id.sales_edittext, "no such order");
        tap(search, R.id.sales_sousuo);
        toast(R.string.sales_list_no_order);

        // The status buttons list orders without a keyword. The unpaid button lists the unpaid
        // order but not the paid one.
        tap(search, R.id.sales_list_daifukuan);
        SalesOrderSerachResultTwoActivity unpaidList = next(SalesOrderSerachResultTwoActivity.class);
        waitFor(() -> adapter(unpaidList) != null);
        assertEquals(string(R.string.sales_list_daifukuan), text(unpaidList, R.id.title));
        assertEquals(Arrays.asList(id(unpaid)), ids(unpaidList));
        assertSentSecurely("/api/order-list.html");
    }

    @Test
    public void theOrderListPagesOnWithoutRepeatingRows() {
        // PAGE_SIZE + 1 paid orders fill the first page and leave one for the second. For example,
        // a page size of 10 gives 11 orders, loaded as 10 and then 1.
        for (int i = 0; i <= OrderRoutes.PAGE_SIZE; i++) {
            order(1);
        }
        signIn(SELLER);
        SalesOrdersActivity list = salesOrders();
        assertEquals(OrderRoutes.PAGE_SIZE, ids(list).size());
        XListView view = list.findViewById(R.id.listviewid);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) view.getAdapter();
        // The footer is the adapter's last item, and clicking it asks for the next page.
        View footer = adapter.getView(adapter.getCount() - 1, null, view);
        footer.performClick();
        waitFor(() -> ids(list).size() > OrderRoutes.PAGE_SIZE);
        later(1);
        // The set size shows that no row repeats, and the list size shows that none was dropped.
        assertEquals(OrderRoutes.PAGE_SIZE + 1, new HashSet<>(ids(list)).size());
        assertEquals(OrderRoutes.PAGE_SIZE + 1, ids(list).size());
        // With nothing left to load, the footer no longer responds to clicks.
        assertFalse(footer.hasOnClickListeners());
    }

    @Test
    public void theFormsRefuseEmptyFieldsABadEmailAndAnUntickedAgreement() {
        String member = signIn(BUYER);
        shopRow(0);
        UpShopUI form = next(UpShopUI.class);
        type(form, R.id.interstend, "Batik");
        tap(form, R.id.next);
        // The refusal names the field followed by is_null, and no next screen is started.
        assertEquals(string(R.string.store_name1) + string(R.string.is_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(form, R.id.domain, "Batik House");
        tap(form, R.id.next);

        UpShopNextUI contacts = next(UpShopNextUI.class);
        // The other contact fields are given a value, so only the email is checked.
        for (int field : new int[] {R.id.officer, R.id.mobile, R.id.phone, R.id.descaddr}) {
            type(contacts, field, "1");
        }
        type(contacts, R.id.selfemail, "siti@batik");
        tap(contacts, R.id.next);
        assertEquals(string(R.string.email_wrong), ShadowToast.getTextOfLatestToast());
        type(contacts, R.id.selfemail, "siti@batik.my");
        tap(contacts, R.id.next);

        UpShopSubmitUI submit = next(UpShopSubmitUI.class);
        type(submit, R.id.selfcard, "850505-10-5555");
        tap(submit, R.id.submit);
        assertEquals(string(R.string.store_gst) + string(R.string.is_null), ShadowToast.getTextOfLatestToast());
        type(submit, R.id.gst, "GST-777");
        tap(submit, R.id.tongyi);
        tap(submit, R.id.submit);
        // Even with the GST filled in, this submit is refused for the agreement, so no shop record
        // is created.
        assertEquals(string(R.string.me_agreeMmall), ShadowToast.getTextOfLatestToast());
        later(1);
        assertFalse(submit.isFinishing());
        assertNull(Store.find("shops", "muid", member));

        JsonObject paid = order(1);
        // The add-logistics screen is built directly with the extras it reads: the order's buyid
        // and the list's tag as the origin.
        SalesOrderAddWuliuMessage logistics = Robolectric.buildActivity(SalesOrderAddWuliuMessage.class,
                new Intent().putExtra("BUYID", id(paid)).putExtra("FlagFrom", SalesOrdersActivity.TAG)).setup().get();
        type(logistics, R.id.sales_order_wuliugongsi, "Pos Laju");
        tap(logistics, R.id.sales_order_over);
        // With the number empty, the screen refuses, and the order stays paid at status 1.
        assertEquals(string(R.string.sales_list_add_wuliu_danhao_null), ShadowToast.getTextOfLatestToast());
        later(1);
        assertEquals(1, status(paid));
    }

    @Test
    public void theDetailClosesAnUnpaidOrderAndAgreesToARefundAndTheListDropsThem() {
        JsonObject unpaid = order(0);
        JsonObject refund = order(6);
        signIn(SELLER);
        // The list is opened directly here. Its controller is paused and resumed after each action
        // so that the list reloads.
        ActivityController<SalesOrdersActivity> controller = Robolectric.buildActivity(SalesOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalesOrdersActivity.class)).setup();
        SalesOrdersActivity list = controller.get();
        waitFor(() -> adapter(list) != null);
        for (JsonObject order : new JsonObject[] {unpaid, refund}) {
            // The row is found through its id, so the loop does not depend on the order of the
            // rows.
            int position = ids(list).indexOf(id(order));
            tap(row(list, position).findViewById(R.id.orders_item_message));
            SalesOrdersDetailsActivity details = next(SalesOrdersDetailsActivity.class);
            TextView state = details.findViewById(R.id.order_details_state);
            // The detail's state button appears once the order has loaded. It closes the unpaid
            // order and agrees to the refund.
            waitFor(() -> state.getVisibility() == View.VISIBLE);
            tap(state);
            toast(order == unpaid ? R.string.close_sales_success : R.string.tuikuan_success);
            assertEquals(order == unpaid ? 5 : 7, status(order));
            // After the resume, the list no longer includes the order whose status changed.
            controller.pause().resume();
            assertFalse(ids(list).contains(id(order)));
        }
    }

    @Test
    public void rowsTheBuyerChangedMeanwhileShowTheRefusal() {
        JsonObject unpaid = order(0);
        JsonObject refund = order(6);
        signIn(SELLER);
        SalesOrdersActivity list = salesOrders();
        // Both orders change after the list loaded: the buyer pays the unpaid one, and the refund
        // moves to 7. Each row's action then meets an order that is no longer in the status the
        // row shows.
        OrderRoutes.pay(id(unpaid));
        refund.addProperty("status", 7);
        tap(row(list, 1).findViewById(R.id.sales_list_close_jiaoyi));
        // Each action is refused with its own error toast, and both rows remain after the refresh.
        toast(R.string.sales_list_close_error);
        tap(row(list, 0).findViewById(R.id.sales_list_close_jiaoyi));
        toast(R.string.tuikuan_error);
        later(2);
        assertEquals(Arrays.asList(id(refund), id(unpaid)), ids(list));
    }
}
