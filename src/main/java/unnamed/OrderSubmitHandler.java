/*
 * Passes the order-submission response body, decoded as a string, to
 * ShoppingCarQueRenOrders.handleMePayId, which does all parsing. A failed request only shows the
 * server-connection text through CustomToast.showSuccess.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarQueRenOrders;

import org.apache.http.Header;

/**
 * 下单.
 */
public final class OrderSubmitHandler extends AsyncHttpResponseHandler
{
	final ShoppingCarQueRenOrders activity;

	public OrderSubmitHandler(final ShoppingCarQueRenOrders activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody)
	{
		String jsonObjectString = new String(responseBody);
		activity.handleMePayId(jsonObjectString);
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error)
	{
		CustomToast.showSuccess(ShoppingCarQueRenOrders.getFragmentActivity(activity), activity.getResources().getString(R.string.me_lianjiefuwuqi_error));
	}
}
