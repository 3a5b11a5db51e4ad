package com.welrenex.molpaylib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows a receipt for the transaction named by the intent extras and, when the receipt loads,
 * returns its fields to the caller.
 */
public class CashReceiptActivity extends FragmentActivity {

	ProgressBar progressBar;
	Bundle bundle;
	CashReceiptActivity$RequestResult requestResult;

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
		progressBar.setVisibility(View.VISIBLE);

		// Defaults apply when an extra is absent; "0.0" keeps Float.parseFloat in RequestResult
		// from failing on a missing amount.
		String vCurrency = "";
		String vAmount = "0.0";
		String vID = "";
		String vOrderID = "";
		String vKey = "";
		// This local hides the field bundle, which stays null until RequestResult fills it.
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
			
			requestResult = new CashReceiptActivity$RequestResult(this);
			// RequestResult reads these by index 0 to 4, so the order is fixed.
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
		// RESULT_OK is set only when a receipt was received; otherwise no result is set.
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

}
