/*
 * Handles the fourth, district level of the region picker, requested after a level-3 tap. When the
 * response has no entries, the picker closes with result 113, returning regionName and the stored
 * ids as extras, and the default-region flag is set. Otherwise each entry's key and name go into
 * two parallel lists, the choice so far is shown above a list of the names, and clicks are bound
 * at level 4. The loading dialog is shown in onStart and dismissed in onFinish.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.ShoppingCarChouseGuoJia;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ShoppingCarQuBeen;

import org.apache.http.Header;

public final class QuResponseHandler extends AsyncHttpResponseHandler {
	final ShoppingCarChouseGuoJia activity;

	public QuResponseHandler(final ShoppingCarChouseGuoJia activity, final String regionName) {
		this.activity = activity;
		this.regionName = regionName;
	}

	@Override
	public final void onSuccess(final int statusCode,
			final Header[] headers, final byte[] responseBody) {
		final String jsonObjectString = new String(responseBody);
		ShoppingCarQuBeen memberInfoBeen = GJson.fromJson(
				jsonObjectString, ShoppingCarQuBeen.class);
		// A first element of null is treated like an empty array, so the current selection is
		// returned as final.
		if (memberInfoBeen.data.length == 0 || memberInfoBeen.data[0] == null) {
			final Intent intent = new Intent();
			intent.putExtra("GUOJIASHENGSHI",
					regionName);
			intent.putExtra("GUOJIAID3",
					ShoppingCarChouseGuoJia.getDistrictName(activity));
			intent.putExtra("SHENGID3", ShoppingCarChouseGuoJia.getProvinceId(activity));
			intent.putExtra("SHIID3", ShoppingCarChouseGuoJia.getStreetName(activity));
			// Sibling handlers finish with 111 and 112 and level-4 taps finish with 114, each
			// under its own set of extra keys, so the caller can tell from the code which keys are
			// present.
			activity.setResult(113, intent);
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
				// split drops trailing empty strings, so regionName needs three parts that do not
				// end the string empty; for example, "A#B#C" shows "ABC".
				final String res[] = regionName.split("#");
				final String shengshiqu = res[0] + res[1] + res[2];
				ShoppingCarChouseGuoJia.getChoosedText(activity).setText(shengshiqu);
				final CountryListAdapter adapter = new CountryListAdapter(ShoppingCarChouseGuoJia.getActivity(activity),
						ShoppingCarChouseGuoJia.getRegionItems(activity));
				ShoppingCarChouseGuoJia.getListView(activity).setAdapter(adapter);
				adapter.notifyDataSetChanged();
				activity.bindListItemClick(4);
				break;
			}
			// The zone list takes keys and the region list takes names in the same order, so
			// RegionItemClickListener at level 4 can read both with one position.
			ShoppingCarChouseGuoJia.getZoneItems(activity).add(
					memberInfoBeen.data[j].key);
			ShoppingCarChouseGuoJia.getRegionItems(activity).add(
					memberInfoBeen.data[j].name);
			++j;
		}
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
