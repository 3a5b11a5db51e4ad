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
	
	/**
	 * The raw body goes to handleMePayId without parsing here.
	 */
	@Override
	public final void onSuccess(final int paramInt, final Header[] paramArrayOfHeader,
			final byte[] paramArrayOfByte)
	{
		String jsonObjectString = new String(paramArrayOfByte);
		activity.handleMePayId(jsonObjectString);
	}

	/**
	 * Any request failure shows the server-connection error text.
	 */
	@Override
	public final void onFailure(final int paramInt, final Header[] paramArrayOfHeader,
			final byte[] paramArrayOfByte, final Throwable paramThrowable)
	{
		CustomToast.showSuccess(ShoppingCarQueRenOrders.getFragmentActivity(activity), activity.getResources().getString(R.string.me_lianjiefuwuqi_error));
	}
}
