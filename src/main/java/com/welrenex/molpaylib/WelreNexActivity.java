package com.welrenex.molpaylib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Entry of the payment library. The caller starts it for result with the payment bundle as the intent's
 * extras (MerchantId, AppName, VerifyKey, OrderId, Amount, Currency, Country, BillName, BillDesc, BillMobile,
 * BillEmail, ...). It shows the channels, then the card form or the gateway's page, and returns RESULT_OK with
 * the gateway's result under "bundle", or no result when the payment was cancelled or got no answer.
 */
public class WelreNexActivity extends FragmentActivity {

	/**
	 * Implemented by the shown screen. The activity ignores the returned value.
	 */
	public interface OnBackPressedListener {
		boolean backPressed();
	}

	// the shown screen, which handles Back itself
	public OnBackPressedListener backPressedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the channel images need the shared loader, as in CashReceiptActivity
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());

		setContentView(R.layout.activity_welrenex);
		// After recreation the fragment manager restores the shown screen; adding here again would
		// stack a second channel list.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			// The caller's extras are passed on unchanged as the channel screen's "bundle".
			args.putBundle("bundle", getIntent().getExtras());
			PaymentDetailsFrag details = new PaymentDetailsFrag();
			details.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.frag, details).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is never called, so Back neither pops the back stack nor finishes
		// by itself. With no listener set, Back does nothing.
		if (backPressedListener != null)
			backPressedListener.backPressed();
	}

	// the gateway's result, or null when there is none
	public void onFinishData(Bundle data) {
		// If this finishes without setResult, the caller gets RESULT_CANCELED.
		if (data != null) {
			Intent intent = new Intent();
			intent.putExtra("bundle", data);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
}
