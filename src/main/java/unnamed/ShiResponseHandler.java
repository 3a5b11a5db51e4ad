/*
 * Handles the third, city level of the region picker, requested after a province tap. An empty
 * response closes the picker with result 112, returning regionName under GUOJIASHENG with the
 * stored district name and province id, and sets the default-region flag. Otherwise the entries'
 * keys and names go into two parallel lists, the choice so far is shown, the names fill the list
 * and clicks are bound at level 3. The loading dialog spans onStart to onFinish, and a failure
 * does nothing else.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.ShoppingCarChouseGuoJia;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ShoppingCarShiBeen;

import org.apache.http.Header;

public final class ShiResponseHandler extends AsyncHttpResponseHandler {
	final ShoppingCarChouseGuoJia activity;

	public ShiResponseHandler(final ShoppingCarChouseGuoJia activity, final String regionName) {
		this.activity = activity;
		this.regionName = regionName;
	}

	@Override
	public final void onSuccess(final int statusCode,
			final Header[] headers, final byte[] responseBody) {
		final String jsonObjectString = new String(responseBody);
		ShoppingCarShiBeen memberInfoBeen = GJson.fromJson(
				jsonObjectString, ShoppingCarShiBeen.class);
		// A first element of null counts as empty, making the province the final choice.
		if (memberInfoBeen.data.length == 0 || memberInfoBeen.data[0] == null) {
			Intent intent = new Intent();
			intent.putExtra("GUOJIASHENG",
					regionName);
			intent.putExtra("GUOJIAID2",
					ShoppingCarChouseGuoJia.getDistrictName(activity));
			intent.putExtra("SHENGID2", ShoppingCarChouseGuoJia.getProvinceId(activity));
			activity.setResult(112, intent);
			activity.finish();
			// finish only schedules the close, so this flag is still written.
			PrefsUtil.putBoolean2(UserSession2.DEFAULT_REGION_KEY,
					true);
			return;
		}

		// Appends every entry, then, once past the end, builds the list screen once and leaves
		// through break.
		int j = 0;
		while (true) {
			if (j >= memberInfoBeen.data.length) {
				ShoppingCarChouseGuoJia.getChoosedText(activity).setVisibility(View.VISIBLE);
				// split drops trailing empty strings, so regionName needs two parts that do not
				// end the string empty; for example, "A#B" shows "AB".
				final String strGuojiaShengShi[] = regionName.split("#");
				final String strGuoJiaShengShi = strGuojiaShengShi[0] + strGuojiaShengShi[1];
				ShoppingCarChouseGuoJia.getChoosedText(activity).setText(strGuoJiaShengShi);

				final CountryListAdapter adapter = new CountryListAdapter(ShoppingCarChouseGuoJia.getActivity(activity),
						ShoppingCarChouseGuoJia.getStreetItems(activity));
				ShoppingCarChouseGuoJia.getListView(activity).setAdapter(adapter);
				adapter.notifyDataSetChanged();
				activity.bindListItemClick(3);
				break;
			}
			// Keys go to the area list and names to the street list in the same order, which
			// level-3 taps rely on.
			ShoppingCarChouseGuoJia.getAreaItems(activity).add(
					memberInfoBeen.data[j].key);
			ShoppingCarChouseGuoJia.getStreetItems(activity).add(
					memberInfoBeen.data[j].name);
			++j;
		}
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
	
	@Override
	public final void onFailure(final int statusCode,
			final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}
	
	private final String regionName;
}
