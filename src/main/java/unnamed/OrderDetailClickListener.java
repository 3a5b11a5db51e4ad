/*
 * Opens the detail screen for one order row. It stores the row position through PrefsUtil under
 * UserSession2.POSITION_FLAG_KEY and reads the row's buyid from the adapter's items. It then
 * starts SalesOrdersDetailsActivity with that buyid and the adapter's flag as extras.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.mmall.activity.SalesOrdersDetailsActivity;
import com.mmall.http.bean.AllOrdersBeen;

final class OrderDetailClickListener implements View.OnClickListener {
	final SalesOrdersAdapter adapter;
	private final int position;

	OrderDetailClickListener(SalesOrdersAdapter a, int position2) {
		this.adapter = a;
		this.position = position2;
	}

	@Override
	public final void onClick(View v0) {
		PrefsUtil.putInt2(UserSession2.POSITION_FLAG_KEY, position);
		String buyid = ((AllOrdersBeen.InfoArray) adapter.items.get(position)).buyid;
		Log.i(SalesOrdersAdapter.TAG, "buyid = " + buyid);
		Intent intent1 = new Intent(adapter.activity, SalesOrdersDetailsActivity.class);
		intent1.putExtra("BUYID", buyid);
		intent1.putExtra("FLAG", adapter.flag);
		adapter.activity.startActivity(intent1);	
	}
	
}
