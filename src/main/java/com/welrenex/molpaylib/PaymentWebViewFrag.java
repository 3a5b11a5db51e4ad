/*
 * Runs a checkout page inside a WebView and turns its outcome into a Bundle for the host activity.
 * The HTML from the fragment arguments loads into one WebView, and any popups it opens are stacked
 * under it. Every page that finishes loading is checked against two result URLs. A match starts
 * GetTxnID, which fetches that page as JSON to get a transaction id, then GetPaymentInfo posts a
 * checksummed query and routes the reply to a receipt fragment, a pending dialog or onFinishData.
 * A confirmed back-key exit runs GetTxnIDManually, which queries by order id instead; the steps
 * share state through fields such as transactionId, bundle, li, webs and the two dialogs.
 */
package com.welrenex.molpaylib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrenex.molpaylib.settings.MerchantInfo;
import com.welrenex.molpaylib.utilities.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;

/**
 * Registers itself as the activity's back listener in onActivityCreated, so hardware back presses
 * reach backPressed as well as the WebView key listeners.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PaymentWebViewFrag extends Fragment implements WelreNexActivity.OnBackPressedListener {
    public static final String TAG_LOG = PaymentWebViewFrag.class.getSimpleName();
    /**
     * -1 is MATCH_PARENT, so every view given these params fills its parent in both directions;
     * the one instance is shared by the root layout, the main view and every popup.
     */
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(-1, -1);

    /**
     * Holds the most recently created popup; each onCreateWindow overwrites it, and its key
     * listener always acts on the newest popup.
     */
    WebView childView;
    /**
     * Vertical root whose children are, in order, the title bar, the main WebView, then each
     * popup; onCloseWindow depends on the newest popup being the last child.
     */
    LinearLayout li;
    WebView mWebView;
    Bundle bundle;
    Bundle extras;
    /**
     * Set to 1 once the user confirms leaving from the exit dialog.
     */
    int click=0;
    /**
     * Distinct URLs of every page that finished loading, in first-seen order, filled by
     * AppWebViewClients.onPageFinished.
     */
    ArrayList urls = new ArrayList();
    /**
     * The main WebView goes in first, then each opener as a popup opens; onCloseWindow shows its
     * last entry again.
     */
    ArrayList webs = new ArrayList();
    /**
     * A finished URL containing either of these two strings starts the transaction lookup.
     */
    String exitURL = "https://www.onlinepayment.com.my/NBepay/result.php";
    String exitURL2 = "https://www.onlinepayment.com.my/WelreNex/result.php";
    /**
     * Endpoint for both checksummed POST queries, by order id and by transaction id.
     */
    private String request = "https://www.onlinepayment.com.my/WelreNex/API/mobile_new/index.php";
    String bill_name;
    String bill_mobile;
    String bill_desc;
    String bill_email;
    String Channel;
    String Currency;
    /**
     * Built once by exitDialog before any key press can happen; shown by both back-key listeners.
     */
    AlertDialog alert;
    /**
     * Built by DialogExit; shown only when the payment status_code is 22.
     */
    AlertDialog pendingAlert;
    String OrderId;
    /**
     * Written by GetTxnID on the UI thread before it starts GetPaymentInfo, so executeHttpPost
     * reads it afterwards on the worker thread.
     */
    String transactionId;
    private float Amount;
    private String MerchantId;
    private String VerifyKey;
    boolean cameBefore ;
    /**
     * Goes up and back down within one handled back press, so it is 1 while the branches test it
     * and 0 between presses.
     */
    int backCount;
    private ProgressDialog progressDialog;
    private boolean secureMode;
    private LinearLayout titlebar;
    private Bundle webViewBundle;

    /**
     * Needs arguments holding a String "web" with the page HTML and, optionally, a Bundle "bundle"
     * with the merchant and billing fields; with no arguments at all, getArguments() is null and
     * this throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the field of the same name; the field is only filled later with the
        // payment result.
        Bundle bundle = getArguments().getBundle("bundle");

        String web = getArguments().getString("web");
        // Without the inner bundle, every field stays null or 0; checksums then contain the text
        // "null", and Channel.equals throws in the later handlers.
        if(bundle!=null){
            secureMode = bundle.getBoolean("IsSecure",false);
            MerchantId = bundle.getString("MerchantId");
            VerifyKey = bundle.getString("VerifyKey");
            OrderId = bundle.getString("OrderId");
            Amount = bundle.getFloat("Amount");
            bill_name = bundle.getString("BillName");
            bill_desc = bundle.getString("BillDesc");
            bill_mobile = bundle.getString("BillMobile");
            bill_email = bundle.getString("BillEmail");
            Channel = bundle.getString("Channel");
            Currency = bundle.getString("Currency");
        }
        li = new LinearLayout(getActivity());
        li.setLayoutParams(FILL);
        li.setOrientation(LinearLayout.VERTICAL);

        // Must run before the view is added below, because it is what creates mWebView.
        setUpWebView();

        // Both dialogs are built here, up front, because the key listeners and async tasks only
        // call show on them.
        exitDialog();
        DialogExit();
        titlebar  = new LinearLayout(getActivity());
        ImageView image = new ImageView(getActivity());
        image.setImageResource(Utils.getInstance().getResource(getActivity(),"welrenex_logo", Utils.ResourceType.drawable));

        // Converts 10 dp of padding to pixels; at density 2.0 the logo gets 20 px above and below.
        float scale = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
        int value = (int)(10 * scale);
        image.setPadding(0, value, 0, value);
        titlebar.setBackgroundColor(Color.parseColor("#484848"));
        titlebar.addView(image);
        titlebar.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        li.addView(titlebar);

        li.addView(mWebView);

        // The HTML from the arguments is the first page; later navigations stay in this view
        // through AppWebViewClients.
        mWebView.loadData(web, "text/html; charset=UTF-8", null);
        // The main view is the bottom of the webs stack, so closing the first popup brings it
        // back.
        webs.add(mWebView);
        return li;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView=null;
        webs=null;
    }


    /**
     * Builds the main WebView with scripts, multiple windows, DOM storage and zoom on, and wires
     * in the back-key listener, the page client and the popup-handling chrome client.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Handed to the page client, which only switches its visibility.
        final ProgressBar progressBar = new ProgressBar(getActivity());
        mWebView.clearFormData();
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setLayoutParams(FILL);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportMultipleWindows(true);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width;
        int height;

        // The initial scale is the screen width over 700, times 100, rounded up; a 1080 px wide
        // display gives 154.29, so the scale is 155 percent.
        width = display.getWidth();
        height = display.getHeight();

        float dpi = 100;
        double input =  (width/ 700f * dpi);
        double newVal = Math.ceil(input);
        // Zoom controls are turned on again further down, and that later call is the one that
        // takes effect.
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setLightTouchEnabled(true);
        mWebView.getSettings().setRenderPriority(RenderPriority.HIGH);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.setInitialScale((int) newVal);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Back presses walk the page history and show the exit dialog once there is no history
        // left.
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key-up half of a back press is consumed, so only the key-down event acts
                    // and the activity never sees the up event.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Trace with history: backCount goes 0 to 1, the view goes back, and backCount
                    // returns to 0. Without history: 0 to 1, the dialog shows, and it returns to
                    // 0.
                    backCount++;
                    if(mWebView.canGoBack() && backCount ==1){
                        mWebView.goBack();

                        backCount--;
                        return true;

                    } else if(backCount ==1 ){
                        backCount--;
                        alert.show();
                        return true;
                    }
                }
                // Other keys, and any state where backCount is not 1, pass through to default
                // handling.
                return false;
            }

        });

        mWebView.getSettings().setAllowFileAccess(true);

        // The main view needs this client so that its result page is detected and starts the
        // lookup.
        mWebView.setWebViewClient(new AppWebViewClients(progressBar));

        // One instance serves the main view and every popup, because popups get the same client
        // passed back in, so popups can nest with the same handling.
        final WebChromeClient wcc = new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                childView = new WebView(view.getContext());
                childView.getSettings().setJavaScriptEnabled(true);
                final ProgressBar mProgressBar = new ProgressBar(getActivity());
                childView.setWebViewClient(new AppWebViewClients(mProgressBar));
                childView.setWebChromeClient(this);
                childView.getSettings().setSupportMultipleWindows(true);
                childView.setLayoutParams(FILL);
                childView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                childView.getSettings().setAllowFileAccess(true);
                childView.getSettings().setSupportMultipleWindows(true);

                // Popups get the same width-based initial scale as the main view, so 1080 px again
                // gives 155.
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int width;
                int height;

                width = display.getWidth();
                height = display.getHeight();

                float dpi = 100;
                double input =  (width/ 700f * dpi);
                double newVal = Math.ceil(input);
                childView.getSettings().setBuiltInZoomControls(false);
                childView.getSettings().setSupportZoom(true);
                childView.getSettings().setGeolocationEnabled(true);
                childView.getSettings().setLightTouchEnabled(true);
                childView.getSettings().setRenderPriority(RenderPriority.HIGH);

                childView.getSettings().setDomStorageEnabled(true);
                childView.getSettings().setBuiltInZoomControls(true);

                childView.setOnKeyListener(new View.OnKeyListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                                return true;
                            }

                            // Inside a popup, back always consumes the press: it goes back in the
                            // popup's history or, when there is none, shows the same exit dialog.
                            if(childView.canGoBack()) {

                                childView.goBack();

                            } else {

                                alert.show();
                            }

                            return true;
                        }

                        return false;
                    }
                });

                childView.setInitialScale((int) newVal);
                mWebView.getSettings().setUseWideViewPort(true);
                childView.getSettings().setLoadWithOverviewMode(true);
                childView.getSettings().setSavePassword(false);
                childView.getSettings().setSaveFormData(false);
                childView.getSettings().setDatabaseEnabled(true);
                li.addView(childView);
                // The opener's request loads into childView only after the transport holds it and
                // the message is sent to its target.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView);
                resultMsg.sendToTarget();

                childView.requestFocus();

                // keep the opener so it can be restored when the popup closes
                webs.add(view);

                // The opener is hidden so the popup takes its place in the layout; onCloseWindow
                // makes it visible again.
                view.setVisibility(View.GONE);

                return true;
            }
            @Override
            public void onCloseWindow(WebView window) {

                super.onCloseWindow(window);
                try{

                    // This assumes the closing popup is the last child, which holds while popups
                    // close in the reverse order they opened.
                    li.removeViewAt(li.getChildCount() - 1);
                    WebView tWeb = (WebView) webs.get(webs.size()-1);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    int width;
                    int height;

                    width = display.getWidth();
                    height = display.getHeight();

                    float dpi = 100;
                    double input =  (width/ 700f * dpi);
                    double newVal = Math.ceil(input);

                    tWeb.setInitialScale((int)newVal);
                    tWeb.requestFocus();
                    tWeb.setVisibility(View.VISIBLE);
                    // For these three channels, the restored opener's page function
                    // actionForWindowClose is run through a javascript: URL.
                    if (Channel.equals("cimb") || Channel.equals("hlb") || Channel.equals("maybank2u")){
                        tWeb.loadUrl("javascript:actionForWindowClose()");
                    }
                }catch(Exception ex){
                }
            }
        };
        mWebView.setWebChromeClient(wcc);
    }



    /**
     * The activity routes its back presses to backPressed through this field; the activity must be
     * a WelreNexActivity or the cast throws.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((WelreNexActivity)getActivity()).backPressedListener = this;

    }

    /**
     * Always returns false after showing the confirmation; what false means is left to the
     * activity.
     */
    @Override
    public boolean backPressed() {

        backButton();
        return false;
    }

    /**
     * Yes ends the flow with onFinishData(null) and makes no server query, unlike exitDialog; No
     * just lets the dialog close.
     */
    private void backButton() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Pressing the back button will close the payment page , Are " +
                "you sure you want to proceed ? ")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        ((WelreNexActivity)getActivity()).onFinishData(null);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Reads the transaction id of the result-page JSON; a missing tranID member makes get return
     * null and throws here.
     */
    final String parseJsonObject(JsonObject jArray){
        return jArray.get("tranID").getAsString();

    }

    /**
     * Returns, in this order, the transaction id, amount, status code, error text, app code and
     * paydate, with paydate read as an int and turned back into text.
     */
    private String[] parseJsonObjectFromPaymentResult(JsonObject jo){
        String amount;
        String tranId;
        String app_code;
        String err_desc;
        String status;

        tranId = jo.get("txn_ID").getAsString();
        int paydatetmp = jo.get("paydate").getAsInt();

        amount = jo.get("amount").getAsString();
        status = jo.get("status_code").getAsString();
        err_desc = jo.get("err_desc").getAsString();
        app_code = jo.get("app_code").getAsString();


        return new String[]{tranId, amount, status, err_desc, app_code, String.valueOf(paydatetmp)};
    }


    /**
     * Sends a GET with user agent "android" and returns the body with the platform line separator
     * after every line; an empty body gives "". Network and URI errors reach the caller.
     */
    public String executeHttpGet(String url) throws IOException, URISyntaxException {
        BufferedReader in = null;
        try {
            HttpClient client = new DefaultHttpClient();

            client.getParams().setParameter("http.useragent", "android");

            HttpGet request = new HttpGet();
            request.setHeader("Content-Type", "application/json; charset=utf-8");
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer sb = new StringBuffer("");
            String line;
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            // The reader is closed here and again in finally; closing a closed reader again has no
            // effect.
            in.close();


            String page = sb.toString();
            return page;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.d("BBB", e.toString());
                }
            }
        }
    }

    /**
     * Posts a D7 query for the current order and returns the reply body. It returns "" when there
     * is no response and null on any exception, which GetTxnIDManually then treats as having no
     * map.
     */
    final String executeTxnIdManually() {
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = null;
        // Only connection setup is limited, to 10 seconds.
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
        URI website;
        JsonObject jo = new JsonObject();
        String abc;
        try {
            // The digest covers the merchant id, message type, order id, amount and verify key in
            // exactly this order; with Amount 10.5f the amount part is "10.5".
            abc = MerchantId + "D7" + OrderId + Float.toString(Amount) + VerifyKey;

            String chksum = string2MD5(abc);

            website = new URI(request);
            httpPost = new HttpPost(website);

            jo.addProperty("merchant_id", MerchantId);
            jo.addProperty("order_ID", OrderId);
            // The amount is sent in the same Float.toString form that went into the checksum, so
            // the two match.
            jo.addProperty("amount", Float.toString(Amount));
            jo.addProperty("chksum", chksum);
            jo.addProperty("msgType", "D7");
            Log.i("order ID", MerchantId + " " + OrderId + " " + Amount + " " + chksum + "json " + jo.toString());

            httpPost.setHeader("Content-type", "application/json");

            StringEntity se = new StringEntity(jo.toString());

            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);

            HttpResponse httpResponse = httpclient.execute(httpPost);

            // convert inputstream to string
            if (httpResponse != null) result = convertStreamToString(httpResponse.getEntity().getContent());

            // Releases the connection once the body has been read into result.
            httpPost.abort();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Posts a C5 query for transactionId and returns the reply body, or "" on any failure, so the
     * equals check in GetPaymentInfo never meets null.
     */
    final String executeHttpPost() {
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httpPost = null;
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
        URI website;
        JsonObject jo = new JsonObject();
        InputStream inputStream;
        try {
            // transactionId must already be set by GetTxnID; if it is null, the checksum text
            // contains "null".
            String abc = MerchantId + "C5" + transactionId + Float.toString(Amount) + VerifyKey;

            String chksum = string2MD5(abc);

            website = new URI(request);
            httpPost = new HttpPost(website);

            jo.addProperty("merchant_id", MerchantId);
            jo.addProperty("txn_ID", transactionId);
            jo.addProperty("amount", Float.toString(Amount));
            jo.addProperty("chksum", chksum);
            jo.addProperty("msgType", "C5");

            httpPost.setHeader("Content-type", "application/json");

            StringEntity se = new StringEntity(jo.toString());

            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(se);

            HttpResponse httpResponse = httpclient.execute(httpPost);

            // convert inputstream to string
            if (httpResponse != null) {
                inputStream = httpResponse.getEntity().getContent();
                result = convertStreamToString(inputStream);

                inputStream.close();
            }

            httpPost.abort();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Adds "\n" after every line and closes the stream in every case; an IOException partway
     * through returns the text read up to that point.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, or null if either the algorithm or the
     * charset is unavailable.
     */
    private String string2MD5(String md5) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing in 0x100 forces three hex digits, and substring(1,3) keeps the last two;
                // byte 0x0A becomes "10a", then "0a", which keeps the zero padding.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException ex) {
        }
        return null;
    }


    /**
     * Cancels the exit dialog if it is still showing, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alert != null && alert.isShowing()) {
            alert.cancel();
        }
    }


    /**
     * Shows its progress bar as soon as it is built and hides it after each page finishes; every
     * page load also goes through the result-URL check.
     */
    public class AppWebViewClients extends WebViewClient {
        private ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar=progressBar;
            progressBar.setVisibility(View.VISIBLE);

        }


        /**
         * Every link loads in the same view, so every navigation still passes through
         * onPageFinished and the result check.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

            // A linear scan keeps urls free of duplicates; a page that loads twice is recorded
            // once.
            boolean add = false;
            for (int i = 0; i < urls.size(); i++) {
                if (urls.get(i).equals(url)) {
                    add = true;
                }
            }
            if (!add)
                urls.add(url);

            // reaching the result page starts the transaction lookup
            if (url.contains(exitURL) || url.contains(exitURL2)) {
                // The match is on a substring, so result URLs with query strings still match;
                // every load of a result page starts another lookup.
                new GetTxnID().execute(url);
            }
        }
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    }


    /**
     * Always returns true from the background step; map stays null when the reply is empty or not
     * parseable, and onPostExecute then ends with onFinishData(null).
     */
    class GetPaymentInfo extends AsyncTask<Void, Void, Boolean>{
        HashMap map;

        @Override
        protected Boolean doInBackground(Void... params) {
            String result=executeHttpPost();

            if (!result.equals("")){
                try {
                    Utils.getInstance();
                    map=Utils.jsonToMap(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else{
                return true;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result){
                if (map!=null){
                    try {
                        bundle = new Bundle();
                        // List values become string ArrayLists and everything else becomes its
                        // toString; a null value throws, which the outer catch turns into
                        // onFinishData(null).
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            if (entry.getValue() instanceof List) {
                                bundle.putStringArrayList((String) entry.getKey(),
                                        new ArrayList<String>((List) entry.getValue()));
                                continue;
                            }
                            bundle.putString((String) entry.getKey(), entry.getValue().toString());
                        }

                        // The empty-string concatenation turns a null billing field into the text
                        // "null" rather than a missing key.
                        bundle.putString(MerchantInfo.BILL_NAME,""+bill_name);
                        bundle.putString(MerchantInfo.BILL_EMAIL,""+bill_email);
                        bundle.putString(MerchantInfo.BILL_MOBILE,""+bill_mobile);
                        bundle.putString(MerchantInfo.BILL_DESC,""+bill_desc);
                        bundle.putString(MerchantInfo.CHANNEL, ""+Channel);
                        bundle.putString(MerchantInfo.CURRENCY, ""+Currency);
                        bundle.putString(MerchantInfo.ORDER_ID, ""+OrderId);

                        // The WebViews are removed before any outcome, so the page is gone even
                        // while the pending dialog is showing.
                        li.removeAllViews();
                        // Status 22 shows the pending dialog, whose Ok sends this bundle; a
                        // missing status_code throws and ends with onFinishData(null).
                        if (map.get("status_code").toString().trim().equals("22")){
                            pendingAlert.show();
                        }else{
                            // Only the cash channel replaces the container with id "frag" with a
                            // receipt, adding it to the back stack; every other channel hands the
                            // bundle straight to the activity.
                            if (Channel.equals("cash")){

                                ReceiptFragment receiptFragment=ReceiptFragment.newInstance(bundle);
                                FragmentManager manager=getFragmentManager();
                                FragmentTransaction transaction=manager.beginTransaction();
                                int id = Utils.getInstance().getResource(getActivity(),"frag", Utils.ResourceType.id);
                                transaction.replace(id,receiptFragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }else{
                                try {
                                    ((WelreNexActivity)getActivity()).onFinishData(bundle);
                                } catch (Exception ex) {

                                    Log.i("webview",""+ex);
                                }
                            }
                        }
                    } catch (Exception e) {

                        ((WelreNexActivity)getActivity()).onFinishData(null);
                    }

                }
                else{

                    ((WelreNexActivity)getActivity()).onFinishData(null);
                }
            }
        }
    }

    /**
     * Fetches the result page again with GET and parses it as a JSON object. Any failure leaves
     * jArray null, and the chain then stops with no callback.
     */
    class GetTxnID extends AsyncTask<String, Void, Boolean>{
        String url;
        JsonObject jArray = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Boolean doInBackground(String... params) {
            String result="";

            try {

                url=params[0];
                result = executeHttpGet(url);

                JsonParser parser = new JsonParser();

                if (!result.equals("")){

                    // The cast throws when the body is valid JSON but not an object; the catch
                    // below leaves jArray null.
                    jArray = (JsonObject) parser.parse(result);
                }
                else{
                    return true;

                }


            } catch (Exception e) {
                e.printStackTrace();
            }



            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Stores the id on the UI thread before GetPaymentInfo starts, so that task's
            // background step sees it.
            if (result && (jArray!=null)){
                transactionId = parseJsonObject(jArray);
                new GetPaymentInfo().execute();
            }

        }
    }

    /**
     * Yes dismisses the dialog and starts a lookup by order id, so leaving still reports whatever
     * the server has for this order; No only closes it.
     */
    private void exitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Pressing the back button will close the payment page , Are " +
                "you sure you want to proceed? ")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        click=1;
                        alert.dismiss();
                        new GetTxnIDManually().execute();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        alert = builder.create();

    }

    /**
     * Ok sends the field bundle, which GetPaymentInfo fills just before it shows this dialog.
     */
    private void DialogExit() {
       final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Thank you");
        builder.setMessage("Your payment request has been successfully recorded.");
        builder.setCancelable(false);

        builder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        pendingAlert.cancel();
                        ((WelreNexActivity)getActivity()).onFinishData(bundle);

                    }
                });

        // The note appears in red below the message, inside a scroll view so that long text can
        // scroll.
        TextView tv = new TextView(getActivity());
        ScrollView sc = new ScrollView(getActivity());
        tv.setText("* Note : You have 48 hour to make payment. Otherwise your order will be void.");
        tv.setTextColor(Color.RED);
        tv.setTextSize(14.0f);

        sc.addView(tv);
        builder.setView(sc);
        pendingAlert = builder.create();
    }


    /**
     * Like GetPaymentInfo but keyed by order id and with no status branching: any parsed map goes
     * to the activity, and a missing map ends with onFinishData(null).
     */
    class GetTxnIDManually extends AsyncTask<String, Void, Boolean>{
         String resultReturn;

        HashMap map;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {

                resultReturn = executeTxnIdManually();

                JsonParser parser = new JsonParser();

                // A null from executeTxnIdManually throws here; the catch leaves map null, which
                // onPostExecute handles.
                if (!resultReturn.equals("")){

                    Utils.getInstance();
                    map=Utils.jsonToMap(resultReturn);
                }
                else{
                    return true;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result){
                if (map!=null){
                    try {
                        bundle = new Bundle();
                        Object entry;
                        // The put runs in the loop's update clause after next() sets entry, so
                        // every value, lists included, is stored as its toString text.
                        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); bundle.putString((String) (String) ((Map.Entry)entry).getKey(), ((Map.Entry)entry).getValue().toString()))
                            entry = iterator.next();

                        bundle.putString(MerchantInfo.BILL_NAME,""+bill_name);
                        bundle.putString(MerchantInfo.BILL_EMAIL,""+bill_email);
                        bundle.putString(MerchantInfo.BILL_MOBILE,""+bill_mobile);
                        bundle.putString(MerchantInfo.BILL_DESC,""+bill_desc);
                        bundle.putString(MerchantInfo.CHANNEL, ""+Channel);
                        bundle.putString(MerchantInfo.CURRENCY, ""+Currency);
                        bundle.putString(MerchantInfo.ORDER_ID, ""+OrderId);
                        li.removeAllViews();
                        try {
                            ((WelreNexActivity)getActivity()).onFinishData(bundle);
                        } catch (Exception ex) {
                            Log.i("webview",""+ex);
                        }


                    } catch (Exception e) {

                        ((WelreNexActivity)getActivity()).onFinishData(null);
                    }

                }
                else{

                    ((WelreNexActivity)getActivity()).onFinishData(null);
                }
            }
        }
    }

}
