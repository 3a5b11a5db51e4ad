/*
 * Handles a tap on a row's default radio button. If that address is not already marked "1", it
 * starts SetDefaultAddressTask for the position; tapping the current default does nothing. The
 * list and the local table change only after the server answers.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.mmall.sqlite.bean.MyAddress;

final class DefaultBoxClickListener
		implements View.OnClickListener {
	final AddressListAdapter adapter;
	private final int position;

	DefaultBoxClickListener(AddressListAdapter addressListAdapter, int position) {
		adapter = addressListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!"1".equalsIgnoreCase(((MyAddress) adapter.addresses.get(position)).isdefault)) {
			Log.e(AddressListAdapter.TAG, "addressDefaultBox position:" + position);
			Log.e(AddressListAdapter.TAG, "executeChangeDefaultAddressTask():position:" + position);
			new SetDefaultAddressTask(adapter, adapter.activity, position).execute("");
		}
	}
}
