/*
 * Response handler for a request made by ShoppingCarQueRenOrders. On success it parses the body as
 * JSON and logs a fixed message when status is "1". On failure it shows a connection error toast.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarQueRenOrders;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaveMessageHandler extends AsyncHttpResponseHandler {
	public LeaveMessageHandler(ShoppingCarQueRenOrders orders) {
		this.orders = orders;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		String jsonString = new String(bytes);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// getString throws when status is absent. That case and malformed JSON are only
			// printed, with no user feedback.
			String status = jsonObject.getString("status");
			// Any status other than "1" is ignored without notice.
			if ("1".equals(status)) {
				Log.e(ShoppingCarQueRenOrders.getLogTag(orders), "\u7559\u8a00\u6210\u529f\uff01");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CustomToast.showErrorRes(
				ShoppingCarQueRenOrders.getActivity(orders),
				R.string.me_lianjiefuwuqi_error);
	}

	final ShoppingCarQueRenOrders orders;
}
