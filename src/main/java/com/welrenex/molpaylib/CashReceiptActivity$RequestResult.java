package com.welrenex.molpaylib;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welrenex.molpaylib.utilities.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CashReceiptActivity$RequestResult extends AsyncTask<String, Integer, Boolean> {
	String HTMLResult;
	final CashReceiptActivity activity;

	CashReceiptActivity$RequestResult (CashReceiptActivity activity) {
		this.activity = activity;
	}

	/** The system calls this to perform work in a worker thread and delivers
	 * it the parameters given to AsyncTask.execute() */
	protected Boolean doInBackground(String... sparam) {
		// Concatenation turns a null element into the text "null", never an empty string.
		String vID =  ""+sparam[0];
		String vCurrency = ""+sparam[1];
		String vOrderID = ""+sparam[2];

		float vAmount = Float.parseFloat(sparam[3]);
		String vKey = ""+sparam[4];

		// A transaction id takes priority; the order id is used only when it is empty. If both are
		// empty, HTMLResult stays null.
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

		// This runs on the UI thread, so views can be touched; the spinner hides even if parsing
		// fails.
		activity.progressBar.setVisibility(View.GONE);
		JSONObject jObj;
		if (result) {
			try {
				jObj = new JSONObject(HTMLResult);
				Utils utils = Utils.getInstance();
				jObj = utils.filterJsonObject(jObj);
				
				HashMap hashMap =  utils.jsonToMap(jObj.toString());
				
				ReceiptFragment receiptFragment;

				// finish() returns this bundle to the caller; if parsing throws before this line,
				// the field stays unset.
				activity.bundle = new Bundle();
				
				Iterator entries = hashMap.entrySet().iterator();
				while(entries.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry thisEntry = (Map.Entry) entries.next();
					// List values become string array lists; every other value is stored as its
					// toString() text.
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
				transaction.commitAllowingStateLoss();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
