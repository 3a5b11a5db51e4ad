/*
 * Receives the HTTP response for editing a delivery address on behalf of
 * ShoppingCarAddShohuoAddress. On success the raw body is decoded as a string, logged under the
 * screen's tag and handed to handleEditResponse, which does all parsing. On failure it only shows
 * the edit_address_error text as an error toast.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarAddShohuoAddress;

import org.apache.http.Header;

/**
 * 修改成功.
 */
public final class UpdateAddressHandler extends AsyncHttpResponseHandler
{
	final ShoppingCarAddShohuoAddress address;

	public UpdateAddressHandler(final ShoppingCarAddShohuoAddress address)
	{
		this.address = address;
	}
	
	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody)
	{
		// Decodes with the platform default charset.
		String jsonObjectString = new String(responseBody);
		Log.w(ShoppingCarAddShohuoAddress.getTag(address), "update-address::jsonObjectString:" + jsonObjectString);
		address.handleEditResponse(jsonObjectString);
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error)
	{
		CustomToast.showErrorRes(address, R.string.edit_address_error);
	}
}
