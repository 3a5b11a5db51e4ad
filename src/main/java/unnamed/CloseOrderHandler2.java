/*
 * Receives the result of the close-order POST sent by SalesOrdersAdapter.closeOrder. The adapter's
 * shared progress dialog is shown when the request starts and dismissed when it finishes. A
 * successful body is turned into a string and passed, with the row position, to
 * handleCloseResponse. A failed request shows the close-error message.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;

import org.apache.http.Header;

final class CloseOrderHandler2 extends AsyncHttpResponseHandler {
	final SalesOrdersAdapter adapter;
	private final OrderViewHolder holder;
	private final int position;

	CloseOrderHandler2(SalesOrdersAdapter a, OrderViewHolder holder2, int position2) {
		this.adapter = a;
		this.holder = holder2;
		this.position = position2;
	}

	@Override
	public final void onStart() {
		super.onStart();
		adapter.dialog.show();
	}
	
	@Override
	public final void onFinish() {
		super.onFinish();
		adapter.dialog.dismiss();
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Log.i(SalesOrdersAdapter.TAG, "result = " + new String(responseBody));

	    String json70 = new String(responseBody);
	    // The adapter parses the reply and decides whether to schedule removal of the row at this
	    // position.
	    adapter.handleCloseResponse(json70, position);
	}

	
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
		    Throwable arg3) {
		CustomToast.showSuccess(adapter.activity, adapter.activity.getResources().getString(R.string.sales_list_close_error));
	}
	
}
