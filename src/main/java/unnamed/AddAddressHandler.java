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
	public final void onSuccess(final int paramInt, final Header[] paramArrayOfHeader,
			final byte[] paramArrayOfByte)
	{
		String jsonObjectString = new String(paramArrayOfByte);
		Log.w(ShoppingCarAddShohuoAddress.getTag(address), "add-address::jsonObjectString:" + jsonObjectString);
		address.handleAddResponse(jsonObjectString);
	}

	@Override
	public final void onFailure(final int paramInt, final Header[] paramArrayOfHeader,
			final byte[] paramArrayOfByte, final Throwable paramThrowable)
	{
		CustomToast.showErrorRes(address, R.string.add_address_error);
	}
}
