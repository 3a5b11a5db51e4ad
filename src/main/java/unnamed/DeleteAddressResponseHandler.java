/*
 * Handles the server reply to a delete-address request. The body is parsed as JSON. Status "1"
 * shows a success toast, clears the local default table if the deleted address was the default,
 * and removes the row from the shared list. It then shows the empty label when no rows remain and
 * refreshes the adapter. Any other status shows an error toast.
 */
package unnamed;

import android.view.View;

import com.zalritor.sqlite.DBSingle;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RemoveCollection;
import com.mmall.sqlite.bean.MyAddress;

import org.apache.http.Header;

// 删除地址
final class DeleteAddressResponseHandler
		extends AsyncHttpResponseHandler {
	final AddressListAdapter adapter;
	private final int position;

	DeleteAddressResponseHandler(AddressListAdapter addressListAdapter, int position) {
		super();
		adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	public final void onSuccess(int state, Header[] headers, byte[] bytes) {
		// No charset is given, so the bytes are decoded with the platform default.
		String delresult = new String(bytes);
		RemoveCollection result = (RemoveCollection) GJson.a(delresult, RemoveCollection.class);
		if (result.status.equals("1")) {
			CustomToast.showToastRes(adapter.activity, R.string.delete_success);
			MyAddress myAddress = (MyAddress) adapter.addresses.get(position);
			if (myAddress != null) {
				if ("1".equalsIgnoreCase(myAddress.isdefault)) {
					DBSingle.getInstance().deleteTable(MyAddress.class);
				}
			}
			// Removal is by int index, so later rows move up one place; the refresh below rebinds
			// them with their new positions.
			adapter.addresses.remove(position);
			if (adapter.addresses.size() == 0) {
				adapter.emptyView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		} else {
			CustomToast.showErrorRes(adapter.activity, R.string.delete_erroe);
		}
	}

	// 失败时不做处理
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
