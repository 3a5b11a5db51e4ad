/*
 * Handles the city list response on UpShopNextUI. It parses the JSON into a CityBean stored on the
 * screen and passes its status to HttpStatusHandler. It then appends each entry's key and name to
 * two parallel lists and binds the names to the city spinner. A failed request shows a connection
 * error toast instead.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.UpShopNextUI;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CityBean;

import org.apache.http.Header;

public final class CityLoadHandler extends AsyncHttpResponseHandler {
	public CityLoadHandler(UpShopNextUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		// The bytes are decoded with the platform default charset.
		String jsonString = new String(bytes);
		UpShopNextUI.setSelectedCity(ui, GJson.fromJson(
				jsonString, CityBean.class));
		if (UpShopNextUI.getSelectedCity(ui) != null) {
			HttpStatusHandler.handleHttpStatus(
					UpShopNextUI.getHostActivity(ui),
					UpShopNextUI.getSelectedCity(ui).status);
			// Key and name go in at the same index, so a spinner position chosen in
			// CitySpinnerListener also indexes the key list.
			for (int i = 0; i < UpShopNextUI.getSelectedCity(ui).data.length; i++) {
				UpShopNextUI.getCityList(ui).add(
						UpShopNextUI.getSelectedCity(ui).data[i]
								.getKey());
				UpShopNextUI.getCountryList(ui).add(
						UpShopNextUI.getSelectedCity(ui).data[i]
								.getName());
			}
		}
		// The adapter is still built when the parsed bean is null, and then shows whatever the
		// name list already holds.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				UpShopNextUI.getHostActivity(ui),
				R.layout.simple_spinner_item,
				UpShopNextUI.getCountryList(ui));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		UpShopNextUI.getCitySpinner(ui).setAdapter(adapter);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CustomToast.showErrorRes(UpShopNextUI.currentContext(),
				R.string.me_lianjiefuwuqi_error);
	}

	final UpShopNextUI ui;
}
