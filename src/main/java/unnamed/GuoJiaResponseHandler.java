/*
 * Loads the first level of the region picker in ShoppingCarChouseGuoJia. onStart shows the
 * screen's loading dialog and onFinish dismisses it, bracketing the request. On success the JSON
 * body is parsed into ShoppingCarGuoJiaBeen, and each entry's key and name are appended to two
 * parallel lists. The names fill the list view, and item clicks are bound at level 1, so a tap on
 * position i reads key i. A failed request does nothing beyond closing the dialog.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.ShoppingCarChouseGuoJia;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ShoppingCarGuoJiaBeen;

import org.apache.http.Header;

public final class GuoJiaResponseHandler extends AsyncHttpResponseHandler {
	final ShoppingCarChouseGuoJia activity;

	public GuoJiaResponseHandler(final ShoppingCarChouseGuoJia activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final int statusCode,
			final Header[] headers, final byte[] responseBody) {
		final String jsonObjectString = new String(responseBody);
		ShoppingCarGuoJiaBeen memberInfoBeen = GJson.fromJson(jsonObjectString,
				ShoppingCarGuoJiaBeen.class);
		int length = memberInfoBeen.data.length;
		// Keys and names are appended in the same order, so the two lists stay index-aligned;
		// nothing here clears them first, so each response adds to whatever rows are already
		// there.
		for (int j = 0; j < length; j++) {
			ShoppingCarChouseGuoJia.getProvinceItems(activity).add(
					memberInfoBeen.data[j].key);
			ShoppingCarChouseGuoJia.getCountryItems(activity).add(
					memberInfoBeen.data[j].name);
		}
		final CountryListAdapter adapter = new CountryListAdapter(ShoppingCarChouseGuoJia.getActivity(activity),
				ShoppingCarChouseGuoJia.getCountryItems(activity));
		ShoppingCarChouseGuoJia.getListView(activity).setAdapter(adapter);
		// Binding after the adapter is set means a tap is always resolved against the lists just
		// filled.
		activity.bindListItemClick(1);
	}

	@Override
	public final void onFailure(final int statusCode,
			final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		ShoppingCarChouseGuoJia.getLoadingDialog(activity).show();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		ShoppingCarChouseGuoJia.getLoadingDialog(activity).dismiss();
	}
}
