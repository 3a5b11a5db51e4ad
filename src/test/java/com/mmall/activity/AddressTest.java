/*
 * Robolectric tests of the address screens: the list in its two modes (managing from the Me tab
 * and picking for an order), the add/edit form, and the region picker. Each test builds a screen,
 * waits for its asynchronous load, and then acts through views or freshly bound adapter rows.
 * started() and returnResult() pass intents and results between screens explicitly. Checks cover
 * the rows shown, the "addresses" records in Store, the local MyAddress table and the
 * default-region preference. Going by the assertions, the buyer account starts with two addresses
 * (aid "1" the default, aid "2" in Singapore) and the seller account with none.
 */
package com.mmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mmall.R;
import com.mmall.http.bean.AddressFlag;
import com.mmall.sqlite.bean.MyAddress;
import com.zalritor.sqlite.DBSingle;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Store;
import support.AppTestCase;
import unnamed.PrefsUtil;
import unnamed.UserSession2;

/** The address list (managed from the Me tab, picked from the order confirmation), the add/edit form and the region picker. */
public class AddressTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the intent at the screen under test, so callers can pass intents that
        // hold only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The address list as the Me tab (flag -1) or the order confirmation opens it, once its rows arrived. */
    private static MyAddressUI addressList(Intent intent, int rows) {
        MyAddressUI ui = open(MyAddressUI.class, intent);
        // The count is also 0 before the load finishes, so an expected empty list additionally
        // waits for the empty text to be shown.
        waitFor(() -> count(ui) == rows && (rows > 0 || ui.findViewById(R.id.my_address_empty).isShown()));
        return ui;
    }

    private static Intent fromMeTab() {
        return new Intent().putExtra("ToMyAddressFlag", -1);
    }

    /** The order confirmation asks for an address, marking the current one (a flag other than -1 and 2). */
    private static Intent fromOrderConfirmation() {
        AddressFlag current = new AddressFlag();
        current.receiver = "Lim Mei Ling";
        current.mobile = "0123456789";
        current.postcode = "40000";
        current.address = "MalaysiaSelangorShah AlamSeksyen 78 Jalan Plumbum";
        // These values match the buyer's aid "1", which the list then marks as the current address
        // (see pickModeReturnsTheTappedAddress). The address string is the region names and the
        // street joined with no separator, as the list shows it.
        return new Intent().putExtra("ToMyAddressFlag", 1).putExtra("AddressFlag", current);
    }

    private static ListView list(MyAddressUI ui) {
        return ui.findViewById(R.id.my_address_listview);
    }

    private static int count(MyAddressUI ui) {
        // There is no adapter before the first load, which counts as 0 rows.
        return list(ui).getAdapter() == null ? 0 : list(ui).getAdapter().getCount();
    }

    /** A row as the adapter binds it. */
    private static View row(MyAddressUI ui, int position) {
        // A null convertView makes the adapter bind a fresh row, so the row reflects the adapter's
        // current data.
        return list(ui).getAdapter().getView(position, null, list(ui));
    }

    private static MyAddress address(MyAddressUI ui, int position) {
        return (MyAddress) list(ui).getAdapter().getItem(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void clickUntilToast(View view, String toast) {
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a row's delete control and confirms. */
    private static void delete(MyAddressUI ui, int position) {
        row(ui, position).findViewById(R.id.goods_address_delete).performClick();
        // The latest alert dialog is the delete confirmation; its positive button confirms the
        // delete.
        clickUntilToast(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE),
                string(R.string.delete_success));
    }

    /** Opens the screen the activity started for a result. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // The intent is taken off the queue, so a second call returns the next start for a result.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity finished) {
        // The result is only complete once the screen has finished.
        waitFor(finished::isFinishing);
        // receiveResult looks up the request code that the intent was started with and calls the
        // starter's onActivityResult.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Taps the region with this name once the picker shows it. */
    private static void pick(ShoppingCarChouseGuoJia picker, String name) {
        ListView list = picker.findViewById(R.id.choose_guojia_listview);
        // Each level loads after the previous pick, so the wait lasts until this name appears.
        waitFor(() -> indexOf(list, name) >= 0);
        // Only the position matters here; no row view and an id of 0 are passed.
        list.performItemClick(null, indexOf(list, name), 0);
    }

    private static int indexOf(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // This assumes each row the picker binds is a TextView.
            if (name.equals(((TextView) adapter.getView(i, null, list)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject stored(String aid) {
        return Store.find("addresses", "aid", aid);
    }

    @Test
    public void addAnAddressThroughTheRegionPicker() {
        login("seller@shop.example");
        MyAddressUI ui = addressList(fromMeTab(), 0);
        ui.findViewById(R.id.my_address_add).performClick();
        ShoppingCarAddShohuoAddress form = started(ui, ShoppingCarAddShohuoAddress.class);
        type(form, R.id.add_address_shoujianren_edit, "Tan Wei Ming");
        type(form, R.id.add_address_shouji_number_edit, "0129876543");
        type(form, R.id.add_address_youzheng_bianma_edit, "40100");
        type(form, R.id.add_address_xiangxi_dizhi_edit, "3 Jalan Kristal");
        form.findViewById(R.id.add_address_guojia_linear).performClick();
        ShoppingCarChouseGuoJia picker = started(form, ShoppingCarChouseGuoJia.class);
        // Four levels are picked: country, province, city and district.
        pick(picker, "Malaysia");
        pick(picker, "Selangor");
        pick(picker, "Shah Alam");
        pick(picker, "Seksyen 7");
        returnResult(form, picker);
        assertEquals("MalaysiaSelangorShah AlamSeksyen 7", text(form.getWindow().getDecorView(),
                R.id.add_address_guojia_diqu_edit));

        form.findViewById(R.id.add_over).performClick();
        returnResult(ui, form);
        waitFor(() -> count(ui) == 1);
        assertSentSecurely("/api/add-address.html");

        // After four levels the default-region flag stays false, unlike the three-level pick in
        // the next test, which sets it.
        assertFalse(PrefsUtil.getBoolean(UserSession2.DEFAULT_REGION_KEY));
        assertFalse(ui.findViewById(R.id.my_address_empty).isShown());
        MyAddress.Address saved = address(ui, 0).address;
        // Each level's name is stored with its id; the ids used here are 1, 11, 111 and 1111.
        assertEquals("Malaysia/1 Selangor/11 Shah Alam/111 Seksyen 7/1111", saved.rececoun + "/" + saved.rececoun_id
                + " " + saved.receprov + "/" + saved.receprov_id + " " + saved.rececity + "/" + saved.rececity_id
                + " " + saved.recedist + "/" + saved.recedist_id);
        assertEquals("MalaysiaSelangorShah AlamSeksyen 73 Jalan Kristal", text(row(ui, 0), R.id.goods_address_txt));
        // The first address a member adds becomes the default.
        assertEquals("1", address(ui, 0).isdefault);
    }

    @Test
    public void theRegionPickerEndsAtTheLastLevelTheServerHas() {
        ShoppingCarChouseGuoJia picker = open(ShoppingCarChouseGuoJia.class, new Intent());
        pick(picker, "Malaysia");
        pick(picker, "Kuala Lumpur");
        pick(picker, "Bukit Bintang");
        waitFor(picker::isFinishing);

        // Ending at the last level the server has returns result code 113, the names joined by "#"
        // with a trailing "#", and one id per level in the ID3 extras.
        assertEquals(113, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Malaysia#Kuala Lumpur#Bukit Bintang#", result.getStringExtra("GUOJIASHENGSHI"));
        assertEquals("1 12 121", result.getStringExtra("GUOJIAID3") + " " + result.getStringExtra("SHENGID3") + " "
                + result.getStringExtra("SHIID3"));
        assertTrue(PrefsUtil.getBoolean(UserSession2.DEFAULT_REGION_KEY));
    }

    @Test
    public void theAddFormAsksForTheRegionAndCutsThePostcode() {
        login("seller@shop.example");
        // ADD_FLAG 1 opens the form for a new address.
        ShoppingCarAddShohuoAddress form = open(ShoppingCarAddShohuoAddress.class, new Intent().putExtra("ADD_FLAG", 1));
        type(form, R.id.add_address_shoujianren_edit, "Tan Wei Ming");
        type(form, R.id.add_address_shouji_number_edit, "0129876543");
        type(form, R.id.add_address_youzheng_bianma_edit, "123456789");
        type(form, R.id.add_address_xiangxi_dizhi_edit, "3 Jalan Kristal");
        // The postcode field keeps only its first seven characters.
        assertEquals("1234567", text(form.getWindow().getDecorView(), R.id.add_address_youzheng_bianma_edit));

        clickUntilToast(form.findViewById(R.id.add_over), string(R.string.add_address_guojiadiqu_notnull));
        assertFalse(form.isFinishing());
        // The two addresses already in Store are unchanged, so the refused form sent nothing.
        assertEquals(2, Store.list("addresses").size());
    }

    @Test
    public void editAnAddressThatIsNotTheDefault() {
        login("buyer@shop.example");
        MyAddressUI ui = addressList(fromMeTab(), 2);
        // Row 1's edit control opens the form filled with that address.
        row(ui, 1).findViewById(R.id.my_address_edit).performClick();
        ShoppingCarAddShohuoAddress form = started(ui, ShoppingCarAddShohuoAddress.class);
        assertEquals("Singapore", text(form.getWindow().getDecorView(), R.id.add_address_guojia_diqu_edit));
        assertEquals("1 Orchard Road", text(form.getWindow().getDecorView(), R.id.add_address_xiangxi_dizhi_edit));

        type(form, R.id.add_address_xiangxi_dizhi_edit, "2 Orchard Road");
        type(form, R.id.add_address_youzheng_bianma_edit, "238802");
        form.findViewById(R.id.add_over).performClick();
        returnResult(ui, form);
        waitFor(() -> "2 Orchard Road".equals(address(ui, 1).address.address));
        assertSentSecurely("/api/update-address.html");

        assertEquals("Singapore2 Orchard Road", text(row(ui, 1), R.id.goods_address_txt));
        // The edited postcode is saved, and the stored country field is the id "2", not the name.
        assertEquals("238802 2", stored("2").get("postcode").getAsString() + " " + stored("2").get("rececoun").getAsString());
    }

    @Test
    public void setAnotherAddressAsTheDefault() {
        login("buyer@shop.example");
        MyAddressUI ui = addressList(fromMeTab(), 2);
        // The second entry of my_address is the success text.
        clickUntilToast(row(ui, 1).findViewById(R.id.address_default_Box), array(R.array.my_address)[1]);

        assertEquals("0 1", address(ui, 0).isdefault + " " + address(ui, 1).isdefault);
        assertEquals("0 1", stored("1").get("isdefault").getAsString() + " " + stored("2").get("isdefault").getAsString());
        List<MyAddress> local = DBSingle.getInstance().queryAll(MyAddress.class);
        assertEquals(1, local.size());
        // Only the new default is kept in the local table.
        assertEquals("2 Singapore", local.get(0).aid + " " + local.get(0).address_rececoun);
    }

    @Test
    public void settingAnAddressTheServerNoLongerHasShowsItsMessage() {
        login("buyer@shop.example");
        MyAddressUI ui = addressList(fromMeTab(), 2);
        // Removing the record from Store first makes the server refuse the change, which shows the
        // third my_address entry and leaves both flags as they were.
        Store.list("addresses").remove(stored("2"));
        clickUntilToast(row(ui, 1).findViewById(R.id.address_default_Box), array(R.array.my_address)[2]);

        assertEquals("1 0", address(ui, 0).isdefault + " " + address(ui, 1).isdefault);
    }

    @Test
    public void deleteAnAddress() {
        login("buyer@shop.example");
        MyAddressUI ui = addressList(fromMeTab(), 2);
        // Deleting row 1 removes aid "2" both from the list and from Store.
        delete(ui, 1);

        assertEquals(1, count(ui));
        assertEquals("1", address(ui, 0).aid);
        assertNull(stored("2"));
        assertFalse(ui.findViewById(R.id.my_address_empty).isShown());
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        login("buyer@shop.example");
        MyAddressUI ui = addressList(fromOrderConfirmation(), 2);
        // the current address is marked, the other is plain
        assertTrue(row(ui, 0).getBackground() instanceof BitmapDrawable);
        assertTrue(row(ui, 1).getBackground() instanceof ColorDrawable);
        row(ui, 1).performClick();

        assertTrue(ui.isFinishing());
        // In pick mode a tap finishes with result code 1 and returns the tapped address under
        // Key_Address.
        assertEquals(1, shadowOf(ui).getResultCode());
        MyAddress picked = (MyAddress) shadowOf(ui).getResultIntent().getSerializableExtra("Key_Address");
        assertEquals("2 1 Orchard Road", picked.aid + " " + picked.address.address);
    }

    @Test
    public void deletingTheLastAddressInPickModeShowsTheEmptyText() {
        login("buyer@shop.example");
        // Only one address is left before the list opens.
        Store.list("addresses").remove(stored("2"));
        MyAddressUI ui = addressList(fromOrderConfirmation(), 1);
        delete(ui, 0);

        assertEquals(0, count(ui));
        assertTrue(ui.findViewById(R.id.my_address_empty).isShown());
        // Deleting the last address also empties the local address table.
        assertTrue(DBSingle.getInstance().queryAll(MyAddress.class).isEmpty());
    }
}
