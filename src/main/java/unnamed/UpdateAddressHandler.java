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
	public final void onSuccess(final int paramInt, final Header[] paramArrayOfHeader,
			final byte[] paramArrayOfByte)
	{
		String jsonObjectString = new String(paramArrayOfByte);
		Log.w(ShoppingCarAddShohuoAddress.getTag(address), "update-address::jsonObjectString:" + jsonObjectString);
		address.handleEditResponse(jsonObjectString);
	}

	@Override
	public final void onFailure(final int paramInt, final Header[] paramArrayOfHeader,
			final byte[] paramArrayOfByte, final Throwable paramThrowable)
	{
		CustomToast.showErrorRes(address, R.string.edit_address_error);
	}
}
