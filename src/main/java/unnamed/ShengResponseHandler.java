/*
 * Handles the second, province level of the region picker, requested after a country tap. An empty
 * response closes the picker with result 111, putting regionName under GUOJIA and the stored
 * district name under GUOJIAID1, and sets the default-region flag. Otherwise the entries' keys and
 * names are appended to two parallel lists, the country label is shown, the names fill the list
 * and clicks are bound at level 2. The loading dialog spans onStart to onFinish, and a failure
 * does nothing else.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.ShoppingCarChouseGuoJia;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ShoppingCarShengBeen;

import org.apache.http.Header;

public final class ShengResponseHandler extends AsyncHttpResponseHandler {
	final ShoppingCarChouseGuoJia activity;

	public ShengResponseHandler(final ShoppingCarChouseGuoJia activity,
			final String regionName) {
		this.activity = activity;
		this.regionName = regionName;
	}

	@Override
	public final void onSuccess(final int statusCode,
			final Header[] headers, final byte[] responseBody) {
		final String jsonObjectString = new String(responseBody);
		final ShoppingCarShengBeen memberInfoBeen = GJson.fromJson(
				jsonObjectString, ShoppingCarShengBeen.class);
		// A first element of null counts as empty, making the country the final choice.
		if (memberInfoBeen.data.length == 0 || memberInfoBeen.data[0] == null) {
			final Intent intent = new Intent();
			intent.putExtra("GUOJIA", regionName);
			intent.putExtra("GUOJIAID1", ShoppingCarChouseGuoJia.getDistrictName(activity));
			activity.setResult(111, intent);
			activity.finish();
			// finish only schedules the close, so this flag is still written.
			PrefsUtil.putBoolean2(UserSession2.DEFAULT_REGION_KEY,
					true);
			return;
		}

		// Keys go to the district list and names to the city list in the same order, which level-2
		// taps rely on.
		for (int j = 0; j < memberInfoBeen.data.length; j++) {
			ShoppingCarChouseGuoJia.getDistrictItems(activity).add(
					memberInfoBeen.data[j].key);
			ShoppingCarChouseGuoJia.getCityItems(activity).add(
					memberInfoBeen.data[j].name);
		}
		ShoppingCarChouseGuoJia.getChoosedText(activity).setVisibility(View.VISIBLE);
		// Shows the text before the first '#'; for example, "X#" from a level-1 tap shows "X".
		final String strShengShi[] = regionName.split("#");
		ShoppingCarChouseGuoJia.getChoosedText(activity).setText(strShengShi[0]);
		final CountryListAdapter adapter = new CountryListAdapter(ShoppingCarChouseGuoJia.getActivity(activity),
				ShoppingCarChouseGuoJia.getCityItems(activity));
		ShoppingCarChouseGuoJia.getListView(activity).setAdapter(adapter);
		adapter.notifyDataSetChanged();
		activity.bindListItemClick(2);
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
	
	private final String regionName;
}
