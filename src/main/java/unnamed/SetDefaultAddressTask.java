/*
 * Asks the server in the background to make one address the default, showing a loading message
 * from a string resource. The GET request carries the session token and the address id read from
 * the list at this position. When both the outer and inner status are "1", it clears the flag on
 * every address, sets it on the chosen one, stores that address locally and refreshes the list.
 * Another inner status picks an error text from a string array by its number.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.zalritor.task.HttpTaskLoading;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.SetDefaultAddress1Bean;
import com.mmall.http.bean.SetDefaultAddress2Bean;
import com.mmall.sqlite.bean.MyAddress;

import java.util.Iterator;

final class SetDefaultAddressTask
		extends HttpTaskLoading {
	final AddressListAdapter adapter;
	private final int position;

	SetDefaultAddressTask(AddressListAdapter addressListAdapter, FragmentActivity activity, int position) {
		super(activity, R.string.toast_change_default_address);
		this.adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		SetDefaultAddress1Bean param = new SetDefaultAddress1Bean();
		param.token = UserSession2.getToken();
		param.aid = ((MyAddress) adapter.addresses.get(position)).aid;
		return http.doGet(ApiUrls.getSetDefaultAddressUrl(), new URLParams(param));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Object p0 = result;
		// The result is cast to byte[] both for the parent's handler and for decoding, so
		// doInBackground must return a byte array or null.
		super.onPostExecute((byte[]) p0);
		String str = http.bytes2String((byte[]) p0);
		SetDefaultAddress2Bean resp = (SetDefaultAddress2Bean) GJson.a(str, SetDefaultAddress2Bean.class);
		if (resp != null) {
			// The outer status goes to the shared status handler, whatever its value, before the
			// checks below.
			HttpStatusHandler.handleHttpStatus(ui, resp.status);
			if ("1".equalsIgnoreCase(resp.status)) {
				if (resp.data != null && resp.data.status != null) {
					// The array is indexed by the inner status: index 1 is the success text, and
					// other numeric statuses select their own entry, so status "3" shows
					// arrays[3].
					String[] arrays = context.getResources().getStringArray(R.array.my_address);
					if ("1".equalsIgnoreCase(resp.data.status)) {
						CustomToast.showToast(context, arrays[1]);
						// Every address is first set to "0" so that only the chosen one ends
						// marked "1".
						Iterator<MyAddress> iterator = adapter.addresses.iterator();
						while (iterator.hasNext()) {
							iterator.next().isdefault = "0";
						}
						((MyAddress) adapter.addresses.get(position)).isdefault = "1";
						AddressListAdapter.storeAddress((MyAddress) adapter.addresses.get(position));
						adapter.notifyDataSetChanged();
					} else {
						// A non-numeric status, or one past the end of the array, throws; the
						// exception is caught and printed, so the list is still refreshed.
						try {
							CustomToast.showError(context, arrays[Integer.valueOf(resp.data.status)]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onHttpFailed(HttpTool.Error arg0, Exception arg1, int arg2, byte[] arg3) {
	}
}
