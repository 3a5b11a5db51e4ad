/*
 * Positive-button handler of the delete dialog. It builds form parameters from the session token,
 * the row's address id, a fixed key and the saved locale, which defaults to "zh-CN". The
 * parameters are posted only when the network is available, and the reply goes to
 * DeleteAddressResponseHandler for the same position. With no network, nothing is sent and nothing
 * is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.mmall.sqlite.bean.MyAddress;

final class DeleteConfirmListener
		implements DialogInterface.OnClickListener {
	final AddressListAdapter adapter;
	private final int position;

	DeleteConfirmListener(AddressListAdapter addressListAdapter, int position) {
		adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Log.e(AddressListAdapter.TAG, "executeDeleteAddressTask():position:" + position);
		RequestParams params = new RequestParams();
		String token = UserSession2.getToken();
		String aid = ((MyAddress) adapter.addresses.get(position)).aid;
		params.put("token", token);
		params.put("aid", aid);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(adapter.activity)) {
			HttpClientUtil.post("https://testing.store.example/api/delete-address.html", params,
					new DeleteAddressResponseHandler(adapter, position));
		}
	}
}
