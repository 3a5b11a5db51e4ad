/*
 * Handles the reply to the seller's refund-approval POST sent by SalesOrdersAdapter.requestRefund.
 * Like the close handler, it shows the adapter's shared dialog for the life of the request. On
 * success it parses the body into SalesOrderAgreeTuiKuan and checks data.status. A value of "1"
 * shows a success toast and, two seconds later, runs RemoveItemRunnable for the saved row
 * position. A value of "9" shows the refund-error message.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.SalesOrderAgreeTuiKuan;

import org.apache.http.Header;

final class RefundAgreeHandler extends AsyncHttpResponseHandler {
	final SalesOrdersAdapter adapter;
	private final int position;

	RefundAgreeHandler(SalesOrdersAdapter a, int position2) {
		this.adapter = a;
		this.position = position2;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		Log.i(SalesOrdersAdapter.TAG, "agree tuikuan= " + new String(responseBody));
		String json34 = new String(responseBody);
		SalesOrderAgreeTuiKuan salesOrderAgreeBean = GJson.fromJson(new String (responseBody), SalesOrderAgreeTuiKuan.class);
		if(salesOrderAgreeBean != null){
			SalesOrderAgreeTuiKuan.Data status = 	salesOrderAgreeBean.data;
			// Any status other than "1" or "9" produces no message and no row change.
			if(status.status.equals("1")){
				CustomToast.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.tuikuan_success));	
				//自动刷新列表
				Handler handler = new Handler ();
				// The runnable receives this handler and the row position; the delay is 2*1000 =
				// 2000 ms, and new Handler() binds to the Looper of the thread running onSuccess.
				handler.postDelayed(new RemoveItemRunnable(this, position), 2*1000);
			}
			else if(status.status.equals("9")){
				CustomToast.showSuccess(adapter.activity, adapter.activity.getResources().getString(R.string.tuikuan_error));	
			}
		}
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
	public final void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
	}
}
