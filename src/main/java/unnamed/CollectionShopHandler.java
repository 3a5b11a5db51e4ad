/*
 * Shows the fragment's progress dialog while the request runs and hides it when the request
 * finishes. On success, the response body is decoded, stored in the fragment's result and passed
 * to showCollection. A failed request leaves result untouched and only dismisses the dialog.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class CollectionShopHandler extends AsyncHttpResponseHandler {
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
		page.result = new String( responseBody);
		if(page.result != null) {
			Log.w(CollectionShopFragment.TAG, "result = " + page.result);
			page.showCollection(page.result);
		}
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		page.progressDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		page.progressDialog.dismiss();
	}
	
	CollectionShopHandler(CollectionShopFragment page) {
		super();
		this.page = page;
	}
	
	private final CollectionShopFragment page;
}
