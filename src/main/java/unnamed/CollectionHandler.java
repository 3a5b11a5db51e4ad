/*
 * Receives the collection HTTP reply for MeFragment. The loading dialog covers the request from
 * start to finish, and a successful body goes to handleCollectionResponse.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CollectionHandler extends AsyncHttpResponseHandler {

	final MeFragment fragment;

	CollectionHandler(MeFragment meFragment) {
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
		// This runs after failures too, so the dialog never stays open.
		super.onFinish();
		fragment.loadingDialog.dismiss();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		fragment.handleCollectionResponse(new String(responseBody));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
	
}
