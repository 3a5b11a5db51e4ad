/*
 * Opens the address editor for a row. It logs the address, calls refresh on it, and passes that
 * same object to the edit screen's start method. The list itself is not changed here.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.mmall.activity.ShoppingCarAddShohuoAddress;
import com.mmall.sqlite.bean.MyAddress;

final class EditAddressClickListener
		implements View.OnClickListener {
	final AddressListAdapter adapter;
	private final int position;

	EditAddressClickListener(AddressListAdapter addressListAdapter, int position) {
		adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Log.e(AddressListAdapter.TAG,
				"editAddress -- myaddress:" + ((MyAddress) adapter.addresses.get(position)).toString());
		((MyAddress) adapter.addresses.get(position)).refresh();
		ShoppingCarAddShohuoAddress.startEdit(adapter.activity, (MyAddress) adapter.addresses.get(position));
	}
}
