/*
 * HTTP callback for an order-detail request. onStart shows the activity's loading dialog and
 * onFinish dismisses it; the library calls onFinish after both success and failure. On success the
 * body text is logged and passed as the ORDER_DETAILS_JSON extra to a newly started
 * MeTuiKuanResationActivity. A failure does nothing beyond the dialog dismissal.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.MeTuiKuanActivity;
import com.mmall.activity.MeTuiKuanResationActivity;

import org.apache.http.Header;

public final class MeTuiKuanDetailResponseHandler extends AsyncHttpResponseHandler {
	
	final MeTuiKuanActivity activity;
	
	public MeTuiKuanDetailResponseHandler(MeTuiKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded with the platform default charset and is not parsed here; the next
		// screen receives the text unchanged.
		String result = new String(responseBody);
		Log.e(MeTuiKuanActivity.getTag(activity), "OrderDetail = " + result);
		
		Intent intent = new Intent(MeTuiKuanActivity.getActivity(activity), MeTuiKuanResationActivity.class);
		intent.putExtra("ORDER_DETAILS_JSON", result);
		activity.startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		MeTuiKuanActivity.getLoadingDialog(activity).show();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		MeTuiKuanActivity.getLoadingDialog(activity).dismiss();
	}
	@Override
	public void onFailure(int arg0, Header[] arg1,
			byte[] arg2, Throwable arg3) {
	}
}
