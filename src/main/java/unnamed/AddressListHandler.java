/*
 * Receives the address-list HTTP reply for MeFragment. The fragment's loading dialog is shown when
 * the request starts and dismissed when it finishes. On success, the body is logged under the
 * fragment's tag and then passed as text to handleAddressResponse.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class AddressListHandler extends AsyncHttpResponseHandler {

	final MeFragment fragment;

	AddressListHandler(MeFragment meFragment) {
		super();
		fragment = meFragment;
	}

	@Override
	public final void onStart() {
		super.onStart();
		fragment.loadingDialog.show();
	}

	@Override
	public final void onFinish() {
		// The library calls onFinish after both success and failure, so the dialog closes even
		// though onFailure does nothing.
		super.onFinish();
		fragment.loadingDialog.dismiss();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(MeFragment.TAG, "resp:" + new String(responseBody));
		fragment.handleAddressResponse(new String(responseBody));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

}
