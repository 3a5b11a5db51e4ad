/*
 * Handles the address-list reply. The body is parsed into AddressList1Bean and its status is
 * handed to HttpStatusHandler. Only for status "1" is the local MyAddress table cleared and the
 * list rebuilt. An empty data array shows the empty view; otherwise the converted addresses are
 * stored on the UI and a new AddressListAdapter, its mode chosen from the UI's flag type, is
 * attached. A failed request changes nothing.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.zalritor.sqlite.DBSingle;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.MyAddressUI;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AddressList1Bean;
import com.mmall.sqlite.bean.MyAddress;

import org.apache.http.Header;

public final class MyAddressResponseHandler extends AsyncHttpResponseHandler {
	final MyAddressUI ui;
	public MyAddressResponseHandler(MyAddressUI ui) {
		this.ui = ui;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		Log.w(MyAddressUI.getTag(), "result:" + result);

		AddressList1Bean bean = GJson.fromJson(result, AddressList1Bean.class);
		// A null bean leaves both the screen and the local table unchanged.
		if (bean != null) {
			HttpStatusHandler.handleHttpStatus(MyAddressUI.getUi(ui), bean.status);
			if ("1".equalsIgnoreCase(bean.status)) {
				// 从SQLite中删除所有记录
				DBSingle.getInstance().deleteTable(MyAddress.class);
				// The table is already cleared at this point, so even an empty reply leaves no
				// stored addresses.
				MyAddress addresses[] = bean.data;
				// A null data array matches neither branch, so no empty view and no new adapter
				// are shown.
				if (addresses != null && addresses.length == 0) {
					MyAddressUI.getEmptyView(ui).setVisibility(View.VISIBLE);
				} else if (addresses != null && bean.status != null) {
					MyAddressUI.setAddresses(ui, GJson.convert(bean.getData()));

					// 适配器的模式取决于页面的标志类型
					if (MyAddressUI.getFlagType(ui) == -1) {
						AddressListAdapter adapter = new AddressListAdapter(MyAddressUI.getUi(ui),
								MyAddressUI.getAddresses(ui), MyAddressUI.getAddressList(ui), -1, MyAddressUI.getEmptyView(ui));
						MyAddressUI.getAddressList(ui).setAdapter(adapter);
					} else if (MyAddressUI.getFlagType(ui) == 2) {
						AddressListAdapter adapter = new AddressListAdapter(MyAddressUI.getUi(ui),
								MyAddressUI.getAddresses(ui), MyAddressUI.getAddressList(ui), 2, MyAddressUI.getEmptyView(ui));
						MyAddressUI.getAddressList(ui).setAdapter(adapter);
					} else {
						
						// Flag types -1 and 2 pass the type and the empty view to the
						// five-argument constructor. Any other flag type uses getAddressFlag
						// instead and sets emptyView on the adapter afterwards.
						AddressListAdapter adapter = new AddressListAdapter(MyAddressUI.getUi(ui),
								MyAddressUI.getAddresses(ui), MyAddressUI.getAddressList(ui), MyAddressUI.getAddressFlag(ui));
						adapter.emptyView = MyAddressUI.getEmptyView(ui);
						MyAddressUI.getAddressList(ui).setAdapter(adapter);
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1,
			byte[] arg2, Throwable arg3) {
	}
}
