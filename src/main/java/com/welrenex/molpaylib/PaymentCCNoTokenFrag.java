/*
 * Collects card details for a payment made without a stored token, shows the order id, amount and
 * currency from the arguments, checks the input and sends it. onCreateView reads the nested
 * "bundle" argument and finds views by resource name through Utils. A watcher on the card field
 * sets the brand image and, at 16 characters, runs Validator and stores the outcome in
 * invalidCard, which the pay button reads later. When card details are shown, a country list fills
 * jCountry with name-to-code pairs, and Malaysia starts a background fetch of bank names for the
 * bank field. Pay builds a one-object JSONArray in jArray and starts PayNow, whose HTML result
 * goes to PaymentWebViewFrag; Back either finishes through the activity or pops the back stack,
 * depending on Channel.
 */
package com.welrenex.molpaylib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welrenex.molpaylib.utilities.Utils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCCNoTokenFrag extends Fragment implements WelreNexActivity.OnBackPressedListener {

    /**
     * Container of the country and bank inputs; it is hidden unless the ShowCCDetails argument is
     * true.
     */
    private View details_layout;
    private Button btn_pay, btn_back;
    AutoCompleteTextView spn_country, edt_bankName;
    String[] bank = null;
    /**
     * Maps each uppercase country display name to its uppercase ISO code, for example "MALAYSIA"
     * to "MY" under an English default locale; pay looks the typed country up here to get the code
     * it sends.
     */
    JSONObject jCountry;
    /**
     * Built only by the pay button and read by PayNow, so it must be filled before PayNow.execute
     * is called.
     */
    JSONArray jArray;
    /**
     * Country names for the autocomplete, with Malaysia first; listcode is not filled in this
     * class.
     */
    List list, listcode;
    Spinner spn_month, spn_year;
    private TextView txt_orderId, txt_amt, txt_currency;
    EditText edt_cardNo, edt_cvv;
    String cvv, countrycode;
    ImageView cardType;
    View v;
    /**
     * type holds the first card digit; invalidCard is 1 only after a 16-character number passed
     * Validator and 0 otherwise, starting at 0, so pay is refused until a full number has been
     * checked.
     */
    int type, invalidCard;
    /**
     * Flag handed to Validator as a byte: 0 when the number starts with 4, otherwise 1.
     */
    int edtcardNo;
    /**
     * The nested "bundle" argument; it is kept because PayNow sends it to paymentHttp and passes
     * it on to the web view fragment.
     */
    Bundle extras;
    private float Amount;
    private String OrderId, Currency;
    String Channel;

    /**
     * Both are replaced from the arguments in onCreateView when the matching keys are present, and
     * keep these defaults otherwise.
     */
    Boolean showCCDetails = false;
    private String defaultCountry = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The payment data arrives nested under the key "bundle" inside the fragment arguments,
        // not directly in them.
        extras = getArguments().getBundle("bundle");
        if (extras != null) {
            OrderId = extras.getString("OrderId");
            Channel = extras.getString("Channel");
            Amount = extras.getFloat("Amount");
            Currency = extras.getString("Currency");

            // containsKey guards let a caller leave out either option and get false or the empty
            // string.
            showCCDetails = (extras.containsKey("ShowCCDetails")) ? extras.getBoolean("ShowCCDetails") : false;
            defaultCountry = (extras.containsKey("DefaultCountry")) ? extras.getString("DefaultCountry") : "";
        }

        try {
            // Every view is found by name through Utils rather than generated R ids; if any lookup
            // throws, the exception is swallowed and the views after it stay unassigned.
            v = inflater.inflate(Utils.getInstance().getResource(getActivity(), "payment_cc_notoken", Utils.ResourceType.layout), container, false);
            details_layout = v.findViewById(Utils.getInstance().getResource(getActivity(), "details", Utils.ResourceType.id));
            txt_orderId = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(), "txt_orderId", Utils.ResourceType.id));
            txt_amt = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(), "txt_amt", Utils.ResourceType.id));
            txt_currency = (TextView) v.findViewById(Utils.getInstance().getResource(getActivity(), "txt_currency", Utils.ResourceType.id));

            edt_cardNo = (EditText) v.findViewById(Utils.getInstance().getResource(getActivity(), "edt_cardNo", Utils.ResourceType.id));
            edt_cvv = (EditText) v.findViewById(Utils.getInstance().getResource(getActivity(), "edt_cvv", Utils.ResourceType.id));

            cardType = (ImageView) v.findViewById(Utils.getInstance().getResource(getActivity(), "img_cardType", Utils.ResourceType.id));
            spn_country = (AutoCompleteTextView) v.findViewById(Utils.getInstance().getResource(getActivity(), "paymentOpt", Utils.ResourceType.id));

            spn_month = (Spinner) v.findViewById(Utils.getInstance().getResource(getActivity(), "spinner_month", Utils.ResourceType.id));
            spn_year = (Spinner) v.findViewById(Utils.getInstance().getResource(getActivity(), "spinner_year", Utils.ResourceType.id));
            edt_bankName = (AutoCompleteTextView) v.findViewById(Utils.getInstance().getResource(getActivity(), "edt_bankName", Utils.ResourceType.id));
            btn_pay = (Button) v.findViewById(Utils.getInstance().getResource(getActivity(), "btn_pay", Utils.ResourceType.id));
            btn_back = (Button) v.findViewById(Utils.getInstance().getResource(getActivity(), "btn_back", Utils.ResourceType.id));
        } catch (Exception e) {
        }

        String strAmt = "";
        // Rupiah amounts get their own formatter and a 35 text size; all other currencies go
        // through printAmount.
        if (Currency.equals("IDR")) {
            strAmt = JSONnString.toRupiahFormat(String.valueOf(Amount), false);
            txt_amt.setTextSize(35);
        } else {
            strAmt = JSONnString.printAmount(Amount);
        }
        txt_currency.setText(Currency);
        txt_amt.setText("" + strAmt);
        txt_orderId.setText(OrderId);

        //set card image when card number key in
        edt_cardNo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // The card type comes from the first digit only: 4 shows the Visa image, 5
                // Mastercard, anything else the generic card. It is recomputed each time the field
                // is back to one character or reaches 16.
                if (s.length() == 1 || s.length() == 16) {
                    type = Integer.parseInt(s.toString().substring(0, 1));
                    new setCardImg().execute(type);
                }

                // Once 16 characters are typed the number is checked, with the flag chosen from
                // the first digit stored above.
                if (s.length() == 16) {
                    edtcardNo = 1;
                    if (type == 4) {
                        edtcardNo = 0;
                    }
                    // A passing check sets invalidCard to 1; a failing one resets it to 0, so
                    // editing a valid number into an invalid one is caught too.
                    if (Validator.validate(edt_cardNo.getText().toString(), (byte) edtcardNo)) {
                        invalidCard = 1;
                    } else {
                        invalidCard = 0;
                        // The failure alert waits for onAnimationEnd, so the user sees the shake
                        // on the card field first and then the message.
                        Animation shake = AnimationUtils.loadAnimation(getActivity(), Utils.getInstance().getResource(getActivity(), "shake", Utils.ResourceType.anim));
                        shake.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                String cardType = "";

                                // The leading space lets the message read "Your Visa card
                                // number..." or, for other first digits, "Your card number...".
                                if (type == 4) {
                                    cardType = " Visa";
                                } else if (type == 5) {
                                    cardType = " Mastercard";
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Your" + cardType + " card number is not valid")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        });
                        edt_cardNo.startAnimation(shake);
                    }//end if
                }//end if
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        list = new ArrayList();

        // A local that hides the field of the same name; it starts as "MALAYSIA" and becomes the
        // country to preselect.
        String defaultCountry = "MALAYSIA";

        String[] locals;
        // Every ISO two-letter region code is turned into a display name in the device's default
        // locale, so names depend on that locale.
        locals = Locale.getISOCountries();
        jCountry = new JSONObject();

        if (!showCCDetails) {
            details_layout.setVisibility(View.GONE);
        } else {
            details_layout.setVisibility(View.VISIBLE);

            String name = "MALAYSIA";
            // Malaysia is put first here and skipped in the loop below, so it appears once, at the
            // top of the list.
            list.add(0, name);
            for (int i = 0; i < locals.length; i++) {
                String country = locals[i];
                Locale obj = new Locale("", "" + country);

                // Names and codes are uppercased so that the jCountry keys match the list entries
                // the user picks.
                String countryName = (obj.getDisplayCountry() + "").toUpperCase();
                String countryCode = (obj.getCountry() + "").toUpperCase();
                try {
                    jCountry.put(countryName, countryCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!countryName.equalsIgnoreCase("MALAYSIA")) {
                    list.add("" + countryName);
                }

                // preselect the country passed in the arguments
                if (countryName.equalsIgnoreCase(this.defaultCountry)) {
                    // For example, a DefaultCountry argument of "singapore" matches the display
                    // name "SINGAPORE" and replaces the local default; if nothing matches,
                    // Malaysia stays selected.
                    defaultCountry = countryName;
                }
            }

            // A raw ArrayAdapter over the name list; AutoCompleteTextView filters it as the user
            // types.
            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
            spn_country.setAdapter(adapter);
            spn_country.setText(defaultCountry);

            // Bank suggestions exist only for Malaysia, so the fetch starts straight away when
            // Malaysia is preselected.
            if (defaultCountry.equalsIgnoreCase("Malaysia")) {
                new loadMsianBank().execute();
            }

            spn_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Only a pick from the dropdown runs this; typing a country name without
                    // picking it does not load or clear bank suggestions.
                    String country = parent.getItemAtPosition(position).toString();

                    if (country.equalsIgnoreCase("Malaysia")) {
                        new loadMsianBank().execute();
                    } else {
                        // clear edittext
                        if (edt_bankName.getText().length() > 0) {
                            // Any other country leaves the bank name free text, with the old value
                            // and the suggestions removed.
                            edt_bankName.setText("");
                        }

                        // clear adapter
                        edt_bankName.setAdapter(null);
                    }//end if

                }
            });
        }

        // Month entries come from the date_month array resource; the pay check expects its
        // placeholder to read "Month".
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), Utils.getInstance().getResource(getActivity(), "date_month", Utils.ResourceType.array), Utils.getInstance().getResource(getActivity(), "list_item", Utils.ResourceType.layout));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_month.setAdapter(adapter);

        //date year
        String[] year;
        int yrloop = 2, yr = 0;

        Calendar mydate = Calendar.getInstance();
        int mYear = mydate.get(Calendar.YEAR);

        // Twelve entries: the "Year" placeholder, then the current year and the ten after it, so
        // with a current year Y the list runs Y to Y+10.
        year = new String[12];
        year[0] = "Year";
        year[1] = String.valueOf(mYear);
        yr = mYear + 1;
        for (yrloop = 2; yrloop < year.length; yrloop++) {
            year[yrloop] = String.valueOf(yr);
            yr++;
        }

        ArrayAdapter adapter2 = new ArrayAdapter(getActivity(), Utils.getInstance().getResource(getActivity(), "list_item", Utils.ResourceType.layout), year);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_year.setAdapter(adapter2);

        btn_pay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String error = "";

                String cardno = edt_cardNo.getText().toString();
                cvv = edt_cvv.getText().toString();
                // Both spinners must have a selected item, since getSelectedItem is read without a
                // null check.
                String strmonth = spn_month.getSelectedItem().toString();
                String stryear = spn_year.getSelectedItem().toString();
                String country = spn_country.getText().toString();
                String bank = edt_bankName.getText().toString().trim();
                String bank_code = null;
                try {
                    // The typed country must equal a jCountry key exactly; if it does not, the
                    // JSONException is printed and bank_code stays null, which is then sent as the
                    // text "null".
                    bank_code = jCountry.getString(country);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The checks run in order and only the first failure is reported; a CVV shorter
                // than three characters is refused.
                if (cardno.length() == 0) {
                    error = "Please enter your credit card number";
                } else if (invalidCard == 0 || cardno.length() < 16) {
                    error = "Your credit card number is invalid";
                } else if (cvv.length() == 0 || cvv.length() < 3) {
                    error = "Please enter your cvv number / invalid";
                } else if (strmonth.equalsIgnoreCase("Month")) {
                    error = "Please select your credit card expiration month";
                } else if (stryear.equalsIgnoreCase("Year")) {
                    error = "Please select your credit card expiration year";
                }

                if (error.length() == 0) {
                    jArray = new JSONArray();
                    JSONObject obj = new JSONObject();
                    try {
                        // The expiry is the year text followed directly by the month text with no
                        // separator, as taken from the two spinners.
                        obj.put("expdate", stryear + strmonth);
                        obj.put("bank_country", bank_code + "");
                        obj.put("issuer_bank", bank + "");
                        obj.put("cardnumber", cardno + "");
                        jArray.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The CVV is not put in the JSON object; PayNow passes it to paymentHttp as
                    // its own argument.
                    new PayNow().execute();
                }

                // An error message and a payment request never both happen for one click, since
                // each branch depends on whether error is empty.
                if (error.length() > 0) {
                    errorDialog(error);
                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The card list and add card channels leave through the activity callback with
                // null; every other channel returns to the previous fragment.
                if (Channel.equalsIgnoreCase("list_card") || Channel.equalsIgnoreCase("add_card")) {
                    ((WelreNexActivity) getActivity()).onFinishData(null);
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });

        return v;
    }

    /**
     * Sends the payment off the UI thread and then swaps in the web view fragment with the HTML
     * reply.
     */
    class PayNow extends AsyncTask<Void, Void, Boolean> {
        String HTMLResult = null;

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // Reads the fields filled by the pay click: extras, jArray and cvv.
            HTMLResult = JSONnString.paymentHttp(extras, jArray.toString(), cvv);

            // This always returns true, so onPostExecute moves on to the web view, whatever
            // paymentHttp returned, unless Back has left the card form meanwhile.
            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Back may have left the card form while the payment was being sent
            if (result && isAdded()) {
                PaymentWebViewFrag nextFrag = new PaymentWebViewFrag();
                FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();

                // Channel is written back into extras before the bundle is nested under "bundle"
                // for PaymentWebViewFrag, with the reply under "web".
                extras.putString("Channel", Channel);
                bundle.putBundle("bundle", extras);
                bundle.putString("web", HTMLResult);

                nextFrag.setArguments(bundle);

                // Replaces whatever is in the activity's "frag" container, so this form is no
                // longer shown afterwards.
                fragTransaction.replace(Utils.getInstance().getResource(getActivity(), "frag", Utils.ResourceType.id), nextFrag);
                fragTransaction.commit();
            }

        }

    }

    /**
     * Registers this fragment as the activity's back handler once the activity exists, so the
     * hardware Back key reaches backPressed below.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((WelreNexActivity) getActivity()).backPressedListener = this;
    }

    /**
     * Follows the same routing as the Back button; it returns true when the activity callback
     * handled it and false after popping the back stack.
     */
    @Override
    public boolean backPressed() {
        if (Channel.equalsIgnoreCase("list_card") || Channel.equalsIgnoreCase("add_card")) {
            ((WelreNexActivity) getActivity()).onFinishData(null);
            return true;
        } else {
            getFragmentManager().popBackStack();
            return false;
        }
    }

    /**
     * Fetches Malaysian bank names in the background and then offers them as suggestions on the
     * bank field.
     */
    class loadMsianBank extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                // Any failure is only logged, and onPostExecute still runs with whatever bank
                // holds.
                msiaBankPost();
            } catch (Exception e) {
                Log.i("Exception", "" + e);
            }

            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                // Runs on the UI thread; if building the adapter throws, for instance with bank
                // still null after a failed fetch, the exception is printed and the bank field has
                // no suggestions.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, bank);
                edt_bankName.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Posts with no body and returns the raw reply, or null when the request or parsing fails; its
     * real output is the bank field, set as a side effect.
     */
    final String msiaBankPost() {
        String response = "";

        HttpClient httpClient = new DefaultHttpClient();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 10000;
        // Only the connection wait is limited to 10 seconds; no read timeout is set here.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutConnection);

        try {
            URI url = new URI("https://www.gateway.example/pay/G/resources/misc/get_mybank.php");
            HttpPost tuatingpayerEmail = new HttpPost(url);
            tuatingpayerEmail.setHeader("Content-type", "application/json");

            HttpResponse httpResponse = httpClient.execute(tuatingpayerEmail);
            if (httpResponse != null) {
                response = JSONnString.convertStreamToString(httpResponse.getEntity().getContent());
            }//end if

            // The reply is reduced to plain text with Html.fromHtml and split on newlines, so each
            // line becomes one bank name in the suggestions.
            bank = (Html.fromHtml(response).toString()).split("\\n");
            // Aborting the request after the body is read releases its connection.
            tuatingpayerEmail.abort();
        } catch (Exception exception) {
            exception.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * Sets the brand image from the digit passed to execute: Visa for 4, Mastercard for 5, the
     * generic card otherwise.
     */
    public class setCardImg extends AsyncTask<Integer, Void, Boolean> {
        Integer typea = 0;

        protected setCardImg() {
        }

        @Override
        protected Boolean doInBackground(Integer... arg0) {
            // Only the first argument is used; the image is picked from typea, not from the shared
            // type field.
            typea = arg0[0];

            // The image change has to run on the UI thread, so a new thread posts it through
            // runOnUiThread; if getActivity fails there, the exception is printed and the image is
            // unchanged.
            new Thread() {
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (typea == 4) {
                                    cardType.setImageResource(Utils.getInstance().getResource(getActivity(), "visa", Utils.ResourceType.drawable));
                                } else if (typea == 5) {
                                    cardType.setImageResource(Utils.getInstance().getResource(getActivity(), "mastercard", Utils.ResourceType.drawable));
                                } else {
                                    cardType.setImageResource(Utils.getInstance().getResource(getActivity(), "ccard", Utils.ResourceType.drawable));
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Shows a cancelable "Error" alert with the given message and one Ok button that only
     * dismisses it.
     */
    final void errorDialog(String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Error");
        builder.setMessage("" + Message).setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
