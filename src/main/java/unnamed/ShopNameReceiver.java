/*
 * Whenever it receives a broadcast it is registered for, this sets the fragment's result text to
 * the my-shop string resource, ignoring the intent's contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mmall.R;

final class ShopNameReceiver extends BroadcastReceiver {

	final MeFragment fragment;
	
	ShopNameReceiver(MeFragment meFragment) {
		super();
		fragment=meFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.resultText.setText(R.string.me_my_shop);
	}

}
