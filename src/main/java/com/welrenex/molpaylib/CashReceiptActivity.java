/*
 * Fetches a payment receipt in the background, shows it in a fragment and returns it to the
 * caller. onCreate reads the merchant, transaction, order, amount and key extras and starts
 * RequestResult with them as five strings. The task looks the receipt up by transaction id or,
 * failing that, by order id. Back on the UI thread, the JSON reply is flattened into the
 * activity's bundle field, which ReceiptFragment displays and finish hands back as RESULT_OK data.
 */
package com.welrenex.molpaylib;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welrenex.molpaylib.utilities.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashReceiptActivity extends FragmentActivity {

	ProgressBar progressBar;
	Bundle bundle;
	RequestResult requestResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();

		// Build the configuration and hand it to the shared singleton
		ImageLoaderConfiguration imconfig = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		ImageLoader.getInstance().init(imconfig);

		setContentView(R.layout.activity_cash_receipt);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// The bar stays visible until onPostExecute hides it, so with no extras it never goes
		// away.
		progressBar.setVisibility(View.VISIBLE);

		String vCurrency = "";
		String vAmount = "0.0";
		String vID = "";
		String vOrderID = "";
		String vKey = "";
		// This local holds the incoming extras; the field of the same name stays null until a
		// receipt has been parsed.
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("MerchantId"))
				vID = bundle.getString("MerchantId").trim();
			if (bundle.containsKey("TransactionId"))
				vCurrency = bundle.getString("TransactionId").trim();
			if (bundle.containsKey("OrderId"))
				vOrderID = bundle.getString("OrderId").trim();
			if (bundle.containsKey("Amount"))
				vAmount = bundle.getFloat("Amount") + "";
			if (bundle.containsKey("VerifyKey"))
				vKey = bundle.getString("VerifyKey").trim();
			
			requestResult = new RequestResult(this);
			// doInBackground reads these by position 0 to 4, so the order must match.
			String[] sparam = {vID, vCurrency, vOrderID, vAmount, vKey};
			requestResult.execute(sparam);
		}
	}
	

	@Override
	protected void onDestroy() {
		// A receipt that arrives after the screen is gone has no fragment manager to show it in.
		if (requestResult != null) {
			requestResult.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// With no parsed receipt, no result is set and the caller sees the default cancelled
		// outcome.
		if(bundle != null) {
			Intent data = new Intent();
	        data.putExtra("bundle",bundle);
	        setResult(Activity.RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Being static, the task holds the activity only through the explicit field below.
	 */
	static class RequestResult extends AsyncTask<String, Integer, Boolean> {
		String HTMLResult;
		final CashReceiptActivity activity;

		RequestResult (CashReceiptActivity activity) {
			this.activity = activity;
		}

		/** The system calls this to perform work in a worker thread and delivers
		 * it the parameters given to AsyncTask.execute() */
		protected Boolean doInBackground(String... sparam) {
			String vID =  ""+sparam[0];
			String vCurrency = ""+sparam[1];
			String vOrderID = ""+sparam[2];

			float vAmount = Float.parseFloat(sparam[3]);
			String vKey = ""+sparam[4];

			// A transaction id takes precedence over the order id; if both are empty, HTMLResult
			// stays null and the task reports false.
			if (!vCurrency.isEmpty()) {
				HTMLResult = JSONnString.requestResult(vID,vCurrency,vAmount,vKey);
			} else if (!vOrderID.isEmpty()) {
				HTMLResult = JSONnString.GetTxnIdManually(vID, vOrderID, vAmount, vKey);
			}
			return HTMLResult != null;
		}

		/** The system calls this to perform work in the UI thread and delivers  
		 * the result from doInBackground() */
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// The bar is hidden whatever the outcome; after the cancel in onDestroy, AsyncTask
			// calls onCancelled instead of this method.
			activity.progressBar.setVisibility(View.GONE);
			JSONObject jObj;
			if (result) {
				try {
					jObj = new JSONObject(HTMLResult);
					Utils utils = Utils.getInstance();
					jObj = utils.filterJsonObject(jObj);

					// The filtered object is serialized and then parsed again into a map.
					HashMap hashMap =  utils.jsonToMap(jObj.toString());

					ReceiptFragment receiptFragment;

					activity.bundle = new Bundle();

					Iterator entries = hashMap.entrySet().iterator();
					while(entries.hasNext()) {
						@SuppressWarnings("rawtypes")
						Map.Entry thisEntry = (Map.Entry) entries.next();
						// List values are copied as string lists and cast unchecked; any other
						// value is stored as its toString text.
						if(thisEntry.getValue() instanceof List<?>)
						{
							activity.bundle.putStringArrayList((String) thisEntry.getKey(), new ArrayList<String>((Collection<? extends String>) thisEntry.getValue()));
						} else {
							activity.bundle.putString((String) thisEntry.getKey(), thisEntry.getValue().toString());
						}
					}

					receiptFragment = ReceiptFragment.newInstance(activity.bundle);

					FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.container, receiptFragment);
					// This commits even if the activity has already saved its state, where
					// commit() would throw.
					transaction.commitAllowingStateLoss();

				} catch (JSONException e) {
					// A malformed reply is only logged, which leaves an empty container and no
					// result for finish.
					e.printStackTrace();
				}
			}
		}
	}
}
