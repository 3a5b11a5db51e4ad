/*
 * Handles the response to an order evaluation request for AllOrdersPingJiaActivity. A loading
 * dialog is shown when the request starts and dismissed when it finishes. On success the JSON body
 * is parsed, and its product list is bound to the activity's list view through an
 * EvaluationAdapter, together with the order number, class name and address data.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.AllOrdersPingJiaActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersEvaluationMessageBeen;

import org.apache.http.Header;

public final class OrderEvaluationResponseHandler extends AsyncHttpResponseHandler {
	final AllOrdersPingJiaActivity activity;
	private final String orderNo;

	public OrderEvaluationResponseHandler(AllOrdersPingJiaActivity activity, String orderNo) {
		this.activity = activity;
		this.orderNo = orderNo;
	}

	@Override
	public final void onSuccess(int i, Header[] header, byte[] responseBody) {
		Log.w(AllOrdersPingJiaActivity.getLogTag(activity), new String(responseBody));
		AllOrdersEvaluationMessageBeen been = GJson.fromJson(new String(responseBody), AllOrdersEvaluationMessageBeen.class);
		// When parsing yields null or the response carries no data, the list view is left
		// untouched.
		if (been != null && been.data != null) {
			// Reads the product and address descriptions from the response data.
			AllOrdersEvaluationMessageBeen.Prodesc[] prodesc = been.data.prodesc;
			AllOrdersEvaluationMessageBeen.Addrdesc addrdesc = been.data.addrdesc;
			// Without product entries the list view keeps its previous adapter; addrdesc is passed
			// on even when it is null.
			if (prodesc != null) {
				EvaluationAdapter adapter = new EvaluationAdapter(AllOrdersPingJiaActivity.getHostActivity(activity), prodesc, orderNo, AllOrdersPingJiaActivity.getClassName(activity), addrdesc);
				AllOrdersPingJiaActivity.getOrdersListView(activity).setAdapter(adapter);
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		AllOrdersPingJiaActivity.getLoadingDialog(activity).show();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		AllOrdersPingJiaActivity.getLoadingDialog(activity).dismiss();
	}

	@Override
	public final void onFailure(int i, Header[] header, byte[] bytes, Throwable throwable) {
	}
}
