/*
 * Shows the payment channels the gateway returns and routes the chosen one. onCreateView builds an
 * empty list and starts LoadChannels, which fetches the channel JSON off the main thread and
 * parses it into paymentChannelList rows; an unreadable or empty reply closes the payment through
 * onFinishData(null). A tap writes the row's code into the shared extras under "Channel". The code
 * "credit" swaps in the card form on the back stack, and any other code runs PayChannel, whose
 * reply opens the web view fragment. onActivityCreated makes this fragment the activity's back
 * listener, so Back here cancels the payment.
 */
package com.welrenex.molpaylib;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrenex.molpaylib.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * First screen of the payment: the channels the gateway offers for it. The card channel opens the card form,
 * any other channel the gateway's page for that channel.
 */
public class PaymentDetailsFrag extends Fragment implements WelreNexActivity.OnBackPressedListener {

    /**
     * The "bundle" Bundle from the arguments is mutated by the click handler and handed on
     * unchanged to the next screen, so it carries the payment's data forward.
     */
    Bundle extras;
    ListView listView;

    // one channel of the gateway's list: its code and its picture
    public static class paymentChannelList {
        /**
         * Set by Gson from the JSON field of the same name; it is the code compared with "credit"
         * and sent to the gateway.
         */
        String channel;
        String img;

        public String getImg() {
            return img;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs arguments that hold a Bundle under the key "bundle".
        extras = getArguments().getBundle("bundle");
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter's items being the parsed paymentChannelList
                // entries.
                String channel = ((paymentChannelList) parent.getItemAtPosition(position)).channel;
                extras.putString("Channel", channel);
                if (channel.equals("credit")) {
                    Bundle bundle = new Bundle();
                    bundle.putBundle("bundle", extras);
                    PaymentCCNoTokenFrag cardFrag = new PaymentCCNoTokenFrag();
                    cardFrag.setArguments(bundle);
                    // addToBackStack lets Back from the card form return to this list; the
                    // container id is looked up by its resource name "frag" at runtime.
                    getFragmentManager().beginTransaction().replace(Utils.getInstance().getResource(getActivity(), "frag", Utils.ResourceType.id), cardFrag).addToBackStack(null).commit();
                } else {
                    new PayChannel().execute(channel);
                }
            }
        });
        // The list is returned empty and gets its adapter only when LoadChannels finishes.
        new LoadChannels().execute();
        return listView;
    }

    class LoadChannels extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return JSONnString.paymentChannel(extras);
        }

        @Override
        protected void onPostExecute(String result) {
            // Back may have closed the screen while the list was loading
            if (!isAdded())
                return;
            paymentChannelList[] channels = null;
            try {
                // A null or empty reply makes Gson return null rather than throw.
                channels = new Gson().fromJson(result, paymentChannelList[].class);
            } catch (JsonSyntaxException e) {
                Log.e("channels", "" + e);
            }
            // A parse error and an empty reply both end here.
            if (channels == null) {
                ((WelreNexActivity) getActivity()).onFinishData(null);
                return;
            }
            // The adapter gets its own ArrayList built from the parsed array.
            listView.setAdapter(new PaymentChannelListAdapter(getActivity(), new ArrayList(Arrays.asList(channels))));
        }
    }

    // the gateway's page for a channel other than the card
    class PayChannel extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... channel) {
            // One channel code is sent through a separate request builder, and every other code
            // goes through paymentHttp; both get an empty string as the second argument.
            if (channel[0].equals("MOLWallet"))
                return JSONnString.paymentMolwallet(extras, "", channel[0]);
            return JSONnString.paymentHttp(extras, "", channel[0]);
        }

        @Override
        protected void onPostExecute(String web) {
            // Back may have closed the screen while the page was loading
            if (!isAdded())
                return;
            Bundle bundle = new Bundle();
            bundle.putBundle("bundle", extras);
            bundle.putString("web", web);
            PaymentWebViewFrag webFrag = new PaymentWebViewFrag();
            webFrag.setArguments(bundle);
            // Unlike the card form, this replacement is not put on the back stack.
            getFragmentManager().beginTransaction().replace(Utils.getInstance().getResource(getActivity(), "frag", Utils.ResourceType.id), webFrag).commit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The listener can only be set once the activity exists, which is why this is done here
        // and not in onCreateView.
        super.onActivityCreated(savedInstanceState);
        ((WelreNexActivity) getActivity()).backPressedListener = this;
    }

    // Back on the channel list cancels the payment
    @Override
    public boolean backPressed() {
        ((WelreNexActivity) getActivity()).onFinishData(null);
        return true;
    }
}
