/*
 * Exercises the framework layer against routes registered on the stub shop server. URLParams
 * builds query strings from a bean plus added pairs, and HttpTool sends them by GET or POST and
 * records an Error value and the response code after each call. RequestUI shows the screen
 * lifecycle: executeRequestTask calls onRequestPrepared, doRequestInBackground and
 * onRequestFinished, and executeSubmitTask follows the same pattern behind a loading dialog, then
 * reports a failure as a toast. The later tests map an annotated class to a SQLite table through
 * DBManager and parse JSON with GJson.
 */
package com.zalritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.Upgrade1Bean;
import com.mmall.http.bean.Upgrade2Bean;
import com.zalritor.app.UI;
import com.zalritor.lang.StringUtil;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.zalritor.net.http.util.GZIP;
import com.zalritor.os.storage.StorageTool;
import com.zalritor.sqlite.DBInfo;
import com.zalritor.sqlite.DBManager;
import com.zalritor.sqlite.DBTable;
import com.zalritor.sqlite.annotation.Column;
import com.zalritor.sqlite.annotation.Table;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;
import support.AppTestCase;
import unnamed.AppConfigs;

/** The framework: request parameters, HttpTool against the stand-in, a screen's submit, DBTable and GJson. */
@Config(application = Application.class)
public class FrameworkTest extends AppTestCase {

    /**
     * Base address of the stub server; each test registers the paths it needs with
     * ShopServer.route.
     */
    private static final String SERVER = "http://testing.shop.example:80";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void urlParamsKeepBeanOrderEncodeAndReplace() {
        // The bean supplies the first pairs in its own order: type, then kkwords, whose value
        // comes from the bean since the test sets only type.
        Upgrade1Bean bean = new Upgrade1Bean();
        bean.type = "android";
        URLParams params = new URLParams("UTF-8", bean);
        // The value holds a space, & and = and a CJK character. It is form-encoded in UTF-8, so
        // the space becomes + and 商 becomes %E5%95%86.
        params.put("q", "a b&c=商");
        params.put("page", "1");
        // get returns the stored value, and Object2Integer turns the string "1" into 1.
        assertEquals(1, StringUtil.Object2Integer(params.get("page")));
        // A null value is left out of toString: no "none" appears in the expected string.
        params.put("none", null);
        // Putting "page" again replaces its value, so only page=2 is written.
        params.put("page", 2);
        assertEquals(2, StringUtil.Object2Integer(params.get("page")));
        // The string begins with "&" before the first pair, so it can be appended to a URL that
        // already ends in "?".
        assertEquals("&type=android&kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp&q=a+b%26c%3D%E5%95%86&page=2",
                params.toString());

        // encodeUrl escapes the space in the path as %20 and non-ASCII text as UTF-8, leaving ?, &
        // and = as they are.
        assertEquals("http://h.example/a%20b.html?x=1&y=%E5%95%86", HttpTool.encodeUrl("http://h.example/a b.html?x=1&y=商"));
        // Fifty input bytes give 68 characters: 16 full three-byte groups, then two bytes padded
        // with one "=", all on a single line.
        assertEquals("MTIzNDU2Nzg5MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5MDEyMzQ1Njc4OTA=",
                HttpTool.bytes2Base64String("12345678901234567890123456789012345678901234567890".getBytes()));

        // The route replies with the parameters as the server decoded them, so the assertions
        // compare raw values.
        ShopServer.route("/test/params", r -> r.params.toString());
        HttpTool http = new HttpTool(context);
        String expected = "{type=android, kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp, q=a b&c=商, page=2}";
        // With a URL ending in "?" the params are appended. In the next call the existing
        // lanage=en comes first, and substring(1) drops the "{" of the expected map.
        assertEquals(expected, http.bytes2String(http.doGet(SERVER + "/test/params?", params)));
        assertEquals("{lanage=en, " + expected.substring(1),
                http.bytes2String(http.doGet(SERVER + "/test/params?lanage=en", params)));
    }

    @Test
    public void httpToolGetsAndPostsInTheHeaderCharset() throws Exception {
        // The echo shows method, decoded q and body text, so an empty middle part means q was not
        // sent.
        ShopServer.route("/test/echo", r -> r.method + ":" + r.param("q") + ":" + r.bodyText());
        HttpTool http = new HttpTool(context);
        // Before any request the error is None; after a successful one it is Successful with code
        // 200.
        assertEquals(HttpTool.Error.None, http.getError());

        URLParams params = new URLParams();
        params.put("q", "商城");
        assertEquals("GET:商城:", http.bytes2String(http.doGet(SERVER + "/test/echo?", params)));
        assertEquals(HttpTool.Error.Successful, http.getError());
        assertEquals(200, http.getResponseCode());

        assertEquals("POST::{\"name\":\"商城\"}", http.bytes2String(http.doPost(SERVER + "/test/echo", "{\"name\":\"商城\"}")));

        ShopServer.route("/test/raw", r -> r.body);
        // Setting the header charset to GBK changes how the body is encoded. The raw route returns
        // those bytes, and bytes2String decodes them in the same charset.
        http.getConfig().getHeader().setCharset("GBK");
        byte[] reply = http.doPost(SERVER + "/test/raw", "商城");
        assertEquals("商城", new String(reply, "GBK"));
        assertEquals("商城", http.bytes2String(reply));
    }

    @Test
    public void gzipTextComesBackInTheCharsetItWasConvertedTo() throws Exception {
        String packed = GZIP.compress("商城 mall".getBytes("GBK"), "GBK", "UTF-8");
        // The packed string is treated as one character per byte, which ISO-8859-1 maps back to
        // the same bytes for unCompress.
        assertEquals("商城 mall", GZIP.unCompress(packed.getBytes("ISO-8859-1"), "UTF-8", "UTF-8"));
    }

    @Test
    public void httpToolMapsFailuresToErrors() {
        HttpTool http = new HttpTool(context);
        // An unrouted path returns 404, and the call gives null with ResponseCodeError.
        assertNull(http.doGet(SERVER + "/test/nothing-here"));
        assertEquals(HttpTool.Error.ResponseCodeError, http.getError());
        assertEquals(404, http.getResponseCode());

        // Nothing listens on port 1 locally, so the connection is refused and reported as
        // ConnectException.
        assertNull(http.doGet("http://localhost:1/"));
        assertEquals(HttpTool.Error.ConnectException, http.getError());

        // With no active network, the call gives null and NotNetwork.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(http.doGet(SERVER + "/api/coin-cate.html"));
        assertEquals(HttpTool.Error.NotNetwork, http.getError());
    }

    /** A screen of the app: its request at the start, and a submit. */
    public static class RequestUI extends UI {
        /**
         * Read by both background methods. It is set before setup for the start request, and by
         * submit for the submit.
         */
        String url;
        String text;
        /**
         * Id of the frame layout, also passed to setProgressViewId so progress is shown in that
         * container.
         */
        int container = 0x7f7f0001;

        @Override
        protected void init() {
            FrameLayout layout = new FrameLayout(this);
            layout.setId(container);
            layout.addView(new TextView(this));
            setContentView(layout);
            // init runs during setup, so the start request is sent as the screen is created.
            executeRequestTask(1);
        }

        @Override
        protected void onRequestPrepared() {
            setProgressViewId(container);
        }

        @Override
        protected byte[] doRequestInBackground(HttpTool http) {
            return http.doGet(url);
        }

        @Override
        protected void onRequestFinished(int resultCode, byte[] resultBytes, HttpTool http) {
            // Stores the decoded reply; the test waits until it equals "ready".
            text = http.bytes2String(resultBytes);
        }

        void submit(String submitUrl) {
            url = submitUrl;
            // The text passed here is what the loading dialog shows, as the test checks.
            executeSubmitTask("提交中");
        }

        @Override
        protected byte[] doSubmitInBackground(HttpTool http) {
            return http.doPost(url, "{}");
        }

        @Override
        protected void onSubmitFinished(int resultCode, byte[] resultBytes, HttpTool http) {
            // Records only the error name; the test loop ends once text starts with "submitted".
            text = "submitted " + http.getError();
        }

        @Override protected void initControl() { }
        @Override protected void initControlEvent() { }
        @Override protected void onSubmitPrepared() { }
    }

    @Test
    public void submitShowsLoadingDialogThenToastsTheFailure() {
        // AppConfigs is initialised before the screen is built.
        AppConfigs.initConfig(context);
        ActivityController<RequestUI> controller = Robolectric.buildActivity(RequestUI.class);
        RequestUI ui = controller.get();
        // url must be set between buildActivity and setup, because init starts the request during
        // setup.
        ui.url = SERVER + "/test/ready";
        ShopServer.route("/test/ready", r -> "ready");
        controller.setup();
        waitFor(() -> "ready".equals(ui.text));

        // the dialog's image turns without end: draw frames only as the clock moves, else idling never ends
        ShadowChoreographer.setPaused(true);
        ui.submit(SERVER + "/test/unrouted");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提交中", ((TextView) dialog.findViewById(R.id.common_loading_textView)).getText().toString());
        // Moves the looper clock 20 ms at a time until the submit reports back, failing after ten
        // seconds.
        for (long end = System.currentTimeMillis() + 10_000; !ui.text.startsWith("submitted"); ) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("submitted ResponseCodeError", ui.text);
        assertFalse(dialog.isShowing());
        // The toast joins the status-code error string, the code 404 and the retry string with
        // newlines.
        assertEquals(context.getString(R.string.ui_config_HttpStatusCodeError) + "\n404\n"
                + context.getString(R.string.ui_config_ClickRetry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageToolGivesThePrimaryPathOnlyWhenMounted() {
        StorageTool storage = new StorageTool(context);
        // Until the storage state is set to mounted, getMountedPath gives null.
        assertNull(storage.getMountedPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), storage.getMountedPath());
    }

    /**
     * Maps to table cart_item. _id is an auto key and number is stored as qty. Per the column
     * check below, note (marked no) and other do not become columns, and neither does the static
     * TAG.
     */
    @Table(name = "cart_item")
    public static class Item {
        public static String TAG = "Item";
        @Column(key = true, auto = true)
        public int _id;
        public String name;
        @Column(name = "qty")
        public int number;
        public Double price;
        public boolean checked;
        @Column(no = true)
        public String note;
        public Object other;
    }

    /**
     * Every item is built with checked set to true, so reading it back tests boolean storage.
     */
    private static Item item(String name, int number, double price) {
        Item item = new Item();
        item.name = name;
        item.number = number;
        item.price = price;
        item.checked = true;
        return item;
    }

    @Test
    public void dbTableMapsAnnotatedClassesToRows() {
        // onCreate runs when the database is first opened and creates the table from Item;
        // onUpgrade has nothing to do at version 1.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "fw.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DBTable.create(db, Item.class);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        DBManager db = new DBManager(context, new DBInfo(context, "fw.db", 1), helper);
        assertTrue(db.open());
        assertTrue(db.isExistsTable(Item.class));
        // Column order follows field order: _id, name, qty, price, checked.
        assertEquals("[_id, name, qty, price, checked]", db.queryColumn("PRAGMA table_info(cart_item)", "name").toString());

        // insert takes several objects and returns how many rows it added.
        assertEquals(2, db.insert(item("pen", 3, 1.5), item("ink", 1, 4.0)));
        List all = db.queryAll(Item.class);
        assertEquals(2, all.size());
        // Auto keys start at 1 and follow insertion order.
        assertEquals(1, ((Item) all.get(0))._id);
        assertEquals(2, ((Item) all.get(1))._id);

        // The where clause is raw SQL, so it names the column qty rather than the field number.
        Item ink = (Item) db.query(Item.class, "qty = 1").get(0);
        assertEquals("ink", ink.name);
        assertEquals(4.0, ink.price, 0);
        assertTrue(ink.checked);

        Item changed = new Item();
        changed.number = 7;
        changed.price = 9.0;
        // Only the listed column qty is written; changed.price of 9.0 is ignored, so the pen keeps
        // its name and price 1.5.
        assertEquals(1, db.update(changed, "_id = 1", "qty"));
        Item pen = (Item) db.query(Item.class, "_id = 1").get(0);
        assertEquals("pen", pen.name);
        assertEquals(7, pen.number);
        assertEquals(1.5, pen.price, 0);

        assertEquals(1, db.delete(Item.class, "_id = 2"));
        assertEquals(1, db.getRowCount(Item.class));
        // a text that reads "true" stays text; only a boolean field is stored as 1 or 0
        assertEquals(1, db.insert(item("True", 5, 0.5)));
        assertEquals("True", ((Item) db.query(Item.class, "qty = 5").get(0)).name);
        // deleteTable returns the rows removed, here the pen and the "True" item.
        assertEquals(2, db.deleteTable(Item.class));
        assertTrue(db.isEmptyTable(Item.class));
        db.close();
    }

    @Test
    public void gJsonParsesTypedAndGivesNullOnBadInput() {
        Upgrade2Bean bean = GJson.fromJson("{\"version_id\":\"1.0.2\",\"url\":\"u\"}", Upgrade2Bean.class);
        assertEquals("1.0.2", bean.version_id);
        assertEquals("u", bean.url);
        // Null input, truncated JSON and an array where an object is expected each give null
        // rather than an exception.
        assertNull(GJson.fromJson(null, Upgrade2Bean.class));
        assertNull(GJson.fromJson("{\"version_id\":", Upgrade2Bean.class));
        assertNull(GJson.fromJson("[1,2]", Upgrade2Bean.class));

        // toList keeps the array's order and returns a list that can be changed, so remove(1)
        // drops the empty string.
        List list = GJson.toList(new String[] {"a", "", "b"});
        list.remove(1);
        assertEquals("[a, b]", list.toString());
    }
}
