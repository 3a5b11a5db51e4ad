/*
 * Drives the payment library the way a calling app does, against the stub gateway. startPayment
 * launches WelreNexActivity with the order's intent extras and keeps its controller in the shared
 * static field. pickChannel then clicks an entry in the channel list fragment. Card and bank
 * channels end in PaymentWebViewFrag, whose loaded HTML carries the link to the gateway's result
 * page. Each test then checks the result code and bundle the activity returns, or checks that a
 * cancel returns no intent. CashReceiptActivity is started separately with a transaction id taken
 * from a cash channel's page.
 */
package com.welrenex.molpaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrenex.molpaylib.settings.MerchantInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.Store;
import support.AppTestCase;

/** The payment library as a caller uses it, against the gateway stand-in. */
@Config(application = Application.class)
public class PaymentLibraryTest extends AppTestCase {

    /**
     * Controller of the latest startPayment call only; a second call replaces it, so
     * pause/stop/destroy act on the most recently started activity.
     */
    private static ActivityController<WelreNexActivity> payment;

    /** The caller's part: the payment bundle as the extras of an intent started for result. */
    private static WelreNexActivity startPayment() {
        // The amount goes in as the float 12.5f; the card test expects it back as the string
        // "12.5" under PAYABLE_AMOUNT.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelreNexActivity.class);
        intent.putExtra("MerchantId", "mall01");
        intent.putExtra("AppName", "mall");
        intent.putExtra("VerifyKey", "key01");
        intent.putExtra("OrderId", "A1001");
        intent.putExtra("Amount", 12.5f);
        intent.putExtra("Currency", "MYR");
        intent.putExtra("Country", "MY");
        intent.putExtra("BillName", "Buyer");
        intent.putExtra("BillDesc", "Order A1001");
        intent.putExtra("BillMobile", "0123456789");
        intent.putExtra("BillEmail", "buyer@shop.example");
        // setup() takes the activity through create, start and resume, so its first fragment is
        // added before the helpers look for it.
        payment = Robolectric.buildActivity(WelreNexActivity.class, intent).setup();
        return payment.get();
    }

    /**
     * The fragment now in the R.id.frag container, or null when none has been added.
     */
    private static Fragment shown(WelreNexActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag);
    }

    /** Waits for the channel list and picks the channel with the given code. */
    private static List<String> pickChannel(WelreNexActivity activity, String code) {
        // Both conditions are needed: the details fragment can be shown before its list has an
        // adapter, and reading the list too early would find no channels.
        waitFor(() -> shown(activity) instanceof PaymentDetailsFrag
                && ((PaymentDetailsFrag) shown(activity)).listView.getAdapter() != null);
        PaymentDetailsFrag details = (PaymentDetailsFrag) shown(activity);
        ListAdapter adapter = details.listView.getAdapter();
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a paymentChannelList whose channel field holds the code, e.g.
            // "credit" or "maybank2u".
            codes.add(((PaymentDetailsFrag.paymentChannelList) adapter.getItem(i)).channel);
        }
        // A null code only reads the list without clicking, which the back-button test relies on.
        if (code != null) {
            // The code must be one of the listed channels; indexOf returns -1 for any other code.
            int position = codes.indexOf(code);
            // performItemClick goes through the list's item-click listener as a tap would, with
            // the position passed as both position and id.
            details.listView.performItemClick(adapter.getView(position, null, details.listView), position, position);
        }
        return codes;
    }

    /** The gateway's page in the web view; returns the result page it leads to. */
    private static String gatewayPage(WelreNexActivity activity) {
        waitFor(() -> shown(activity) instanceof PaymentWebViewFrag);
        WebView web = ((PaymentWebViewFrag) shown(activity)).mWebView;
        // The page is loaded as data rather than from a URL, so the link is pulled from the HTML.
        // For text containing url=X" the group is X, because the match stops at the next double
        // quote.
        Matcher result = Pattern.compile("url=([^\"]+)").matcher(shadowOf(web).getLastLoadData().data);
        assertTrue(result.find());
        return result.group(1);
    }

    /**
     * Appending one digit at a time fires any text watcher on the field once per digit, as typing
     * would.
     */
    private static void typeCard(WelreNexActivity activity, String number) {
        EditText card = activity.findViewById(R.id.edt_cardNo);
        for (char digit : number.toCharArray()) {
            card.append(String.valueOf(digit));
        }
        ((EditText) activity.findViewById(R.id.edt_cvv)).setText("123");
        ((Spinner) activity.findViewById(R.id.spinner_month)).setSelection(5);
        ((Spinner) activity.findViewById(R.id.spinner_year)).setSelection(2);
        // The pay click is what runs the form's check; the invalid-number test relies on it
        // happening here.
        activity.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void cardPaymentHandsTheFailedResultToTheCaller() {
        WelreNexActivity activity = startPayment();
        List<String> codes = pickChannel(activity, "credit");
        // Channel order is part of what is checked, not only which channels are present.
        assertEquals(List.of("credit", "maybank2u", "cimb", "hlb", "MOLWallet", "cash"), codes);
        waitFor(() -> shown(activity) instanceof PaymentCCNoTokenFrag);
        typeCard(activity, "4111111111111111");

        // the web view follows the page to the gateway's result page
        String resultPage = gatewayPage(activity);
        WebView web = ((PaymentWebViewFrag) shown(activity)).mWebView;
        // Calling the client's onPageFinished with the result URL stands for the web view reaching
        // that page; the activity reads the outcome from it and finishes.
        shadowOf(web).getWebViewClient().onPageFinished(web, resultPage);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getBundleExtra("bundle");
        assertEquals("11", result.getString("status_code"));
        assertEquals("A1001", result.getString(MerchantInfo.ORDER_ID));
        assertEquals("credit", result.getString(MerchantInfo.CHANNEL));
        assertEquals("12.5", result.getString(MerchantInfo.PAYABLE_AMOUNT));
    }

    @Test
    public void invalidCardNumberIsRefusedBeforeTheGateway() {
        WelreNexActivity activity = startPayment();
        pickChannel(activity, "credit");
        waitFor(() -> shown(activity) instanceof PaymentCCNoTokenFrag);
        typeCard(activity, "4111111111111112");

        List<String> messages = new ArrayList<>();
        // Every dialog shown is collected, because the refusal need not be the latest dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        assertTrue(messages.contains("Your credit card number is invalid"));
        assertTrue(shown(activity) instanceof PaymentCCNoTokenFrag);
        // An empty gateway_payments collection shows that no request reached the gateway.
        assertEquals(0, Store.list("gateway_payments").size());
    }

    @Test
    public void bankChannelOpensTheGatewayPageAndBackCancelsWithNull() {
        WelreNexActivity activity = startPayment();
        pickChannel(activity, "maybank2u");
        // The link to the gateway page carries the tranID parameter.
        assertTrue(gatewayPage(activity).contains("tranID="));

        // Back does not leave at once; it opens a confirmation dialog, and the positive button
        // confirms the cancel.
        activity.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void backOnTheChannelListCancelsWithNull() throws Exception {
        WelreNexActivity activity = startPayment();
        pickChannel(activity, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());

        // also while a channel's page is on its way: the page that comes after the screen has closed is dropped
        WelreNexActivity loading = startPayment();
        pickChannel(loading, "maybank2u");
        loading.onBackPressed();
        // payment here is loading's controller, because loading was started last. Destroying it
        // before settle lets the late page arrive after the screen has closed.
        payment.pause().stop().destroy();
        settle();
        assertNull(shadowOf(loading).getResultIntent());
    }

    /** The receipt of the transaction, as the README's caller starts it. */
    private static CashReceiptActivity receipt(String transactionId, String orderId) {
        // The extras needed to look up a receipt: merchant, transaction, order, amount and verify
        // key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashReceiptActivity.class);
        intent.putExtra("MerchantId", "mall01");
        intent.putExtra("TransactionId", transactionId);
        intent.putExtra("OrderId", orderId);
        intent.putExtra("Amount", 12.5f);
        intent.putExtra("VerifyKey", "key01");
        CashReceiptActivity activity = Robolectric.buildActivity(CashReceiptActivity.class, intent).setup().get();
        // The progress bar going to GONE marks the end of the lookup, whether or not a receipt was
        // found.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cashReceiptShowsThePaymentCodeAmountAndExpiryAndReturnsThem() {
        WelreNexActivity pay = startPayment();
        pickChannel(pay, "cash");
        // The greedy pattern removes everything up to the last tranID=, so "...?tranID=42" gives
        // "42".
        String transactionId = gatewayPage(pay).replaceAll(".*tranID=", "");
        CashReceiptActivity activity = receipt(transactionId, "A1001");
        waitFor(() -> activity.findViewById(R.id.verification_barcode_text) != null);

        assertFalse(activity.isFinishing());
        // The stored record supplies the expected values: p_code is shown as the barcode text, and
        // the second entry of notes as the pay date.
        JsonObject payment = Store.find("gateway_payments", "txn_ID", transactionId);
        assertEquals(payment.get("p_code").getAsString(), text(activity, R.id.verification_barcode_text));
        // The amount is shown as the currency code, then the amount, then an asterisk.
        assertEquals("MYR12.5*", text(activity, R.id.payable_amount));
        assertEquals(payment.getAsJsonArray("notes").get(1).getAsString(), text(activity, R.id.paydate_textview));
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("22", shadowOf(activity).getResultIntent().getBundleExtra("bundle").getString("status_code"));
    }

    @Test
    public void cashReceiptOfAnUnknownOrUnnamedTransactionEndsWithNoReceipt() {
        // Covers an id the gateway does not know and an empty id and order. In both cases no
        // fragment is added and the activity cancels with no intent.
        for (CashReceiptActivity activity : List.of(receipt("777", "A1001"), receipt("", ""))) {
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
            activity.finish();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertNull(shadowOf(activity).getResultIntent());
        }
    }
}
