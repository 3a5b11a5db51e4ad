/*
 * Handles the reply to a request that records shipping details (buy id, courier name, tracking
 * number) for an order in SalesOrderAddWuliuMessage. The loading dialog shows on start and is
 * dismissed on finish. onSuccess logs a readable form of the request and the raw reply, then
 * passes the body to the activity's handleResponse. Failures show no message.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.SalesOrderAddWuliuMessage;

import org.apache.http.Header;

public final class SendLogisticsResponseHandler extends AsyncHttpResponseHandler {
	final SalesOrderAddWuliuMessage message;
	private final String token;

	public SendLogisticsResponseHandler(final SalesOrderAddWuliuMessage wuliuMessage, String userToken) {
		this.message = wuliuMessage;
		this.token = userToken;
	}

	@Override
	public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		SalesOrderAddWuliuMessage.getLoadingDialog(message).dismiss();
	}

	@Override
	public final void onStart() {
		super.onStart();
		SalesOrderAddWuliuMessage.getLoadingDialog(message).show();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		// The token is masked so it does not end up in the log
		StringBuilder requestLog = new StringBuilder().append("http://testing.shop.example:80/api/send-product.html?token=").append("***").append("&").append("buyid=").append(SalesOrderAddWuliuMessage.getBuyId(message)).append("&").append("expname=").append(SalesOrderAddWuliuMessage.getCompanyName(message)).append("&").append("expno=").append(SalesOrderAddWuliuMessage.getTrackingNo(message));
		Log.i(SalesOrderAddWuliuMessage.getTag(), requestLog.toString());
		// The logged URL is rebuilt from the activity's fields at reply time, so it shows their
		// current values rather than a stored copy of the request.
		String str = new String(responseBody);
		Log.i(SalesOrderAddWuliuMessage.getTag(), "result = " + str);
		message.handleResponse(new String(responseBody));
	}
}
