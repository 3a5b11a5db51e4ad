/*
 * Receives the HTTP response for adding a delivery address on behalf of
 * ShoppingCarAddShohuoAddress. On success the raw body is decoded as a string, logged under the
 * screen's tag and handed to the screen's handleAddResponse, which does all parsing. On failure it
 * only shows the add_address_error text as an error toast.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarAddShohuoAddress;

import org.apache.http.Header;

/**
 * 添加地址.
 */
public final class AddAddressHandler extends AsyncHttpResponseHandler
{
	final ShoppingCarAddShohuoAddress address;

	public AddAddressHandler(final ShoppingCarAddShohuoAddress address)
	{
		this.address = address;
	}
	
	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody)
	{
		// Decodes with the platform default charset.
		String jsonObjectString = new String(responseBody);
		Log.w(ShoppingCarAddShohuoAddress.getTag(address), "add-address::jsonObjectString:" + jsonObjectString);
		address.handleAddResponse(jsonObjectString);
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error)
	{
		CustomToast.showErrorRes(address, R.string.add_address_error);
	}
}
