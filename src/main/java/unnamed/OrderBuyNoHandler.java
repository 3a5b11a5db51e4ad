/*
 * Reads the order number from the order-confirmation request. On success, data.buyno from the JSON
 * body is stored on ShoppingCarQueRenOrders through setOrderNo. A body that is not JSON, or one
 * that lacks data or buyno, ends in a printed JSONException and leaves the stored number
 * unchanged. A failed request shows the server-connection text through CustomToast.showSuccess.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarQueRenOrders;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单.
 */
public final class OrderBuyNoHandler extends AsyncHttpResponseHandler
{
	final ShoppingCarQueRenOrders activity;

	public OrderBuyNoHandler(final ShoppingCarQueRenOrders activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody)
	{
		String jsonObjectString = new String(responseBody);
		JSONObject jObject = null;
		try
		{
			jObject = new JSONObject(jsonObjectString);
			// get throws JSONException when the key is absent, which the catch below handles.
			JSONObject jObject2 = (JSONObject)jObject.get("data");
			ShoppingCarQueRenOrders.setOrderNo(activity, jObject2.get("buyno").toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error)
	{
		CustomToast.showSuccess(ShoppingCarQueRenOrders.getFragmentActivity(activity), activity.getResources().getString(R.string.me_lianjiefuwuqi_error));
	}
}
