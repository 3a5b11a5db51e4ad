/*
 * Handles taps in the region picker; the level set by the response handler that bound it decides
 * what a tap means. Levels 1 to 3 record the tapped entry's id and name in
 * ShoppingCarChouseGuoJia, build a '#'-joined label of the choices so far, and request the next
 * level through loadProvinces, loadCities or loadDistricts. Level 4 closes the picker with result
 * 114 and the full selection as extras, and sets the default-region flag. Each level reads
 * position from the parallel key and name lists that its response handler filled.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.ShoppingCarChouseGuoJia;

public final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final ShoppingCarChouseGuoJia activity;
	private final int level;

	public RegionItemClickListener(
			final ShoppingCarChouseGuoJia activity, final int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		Log.i(ShoppingCarChouseGuoJia.getTag(activity), "i = " + level);
		if (level == 1) {
			// setCountryId and setDistrictName both get the tapped key from getProvinceItems, the
			// key list filled at level 1.
			ShoppingCarChouseGuoJia.setCountryId(activity, ShoppingCarChouseGuoJia.getProvinceItems(activity).get(position));

			// For example, tapping a country named X gives the label "X#", which is sent along
			// with the request.
			String strGuoJia = ShoppingCarChouseGuoJia.getCountryItems(activity).get(position) + "#";
			Log.i(ShoppingCarChouseGuoJia.getTag(activity), "guojia = " + strGuoJia);
			
			ShoppingCarChouseGuoJia.setDistrictName(activity, ShoppingCarChouseGuoJia.getProvinceItems(activity).get(position));
			activity.loadProvinces(ShoppingCarChouseGuoJia.getCountryId(activity),
					strGuoJia);
			Log.i(ShoppingCarChouseGuoJia.getTag(activity), "requestmSheng ");
			return;
		} 
		else if (level == 2) {
			// At level 2 the key comes from getDistrictItems and the name from getCityItems, the
			// lists that ShengResponseHandler filled.
			String strShengId = ShoppingCarChouseGuoJia.getDistrictItems(activity).get(position);
			ShoppingCarChouseGuoJia.setProvinceName(activity, ShoppingCarChouseGuoJia.getCityItems(activity).get(position));
			String strCountryName = ShoppingCarChouseGuoJia.getCountryName(activity);
			String strProvinceName = ShoppingCarChouseGuoJia.getProvinceName(activity);
			// The label joins getCountryName, the province name and a trailing '#'; for example, C
			// and P give "CP#".
			String strShengShi = strCountryName + strProvinceName + "#";
			Log.i(ShoppingCarChouseGuoJia.getTag(activity), "sheng = " + ShoppingCarChouseGuoJia.getCityItems(activity).get(position));

			ShoppingCarChouseGuoJia.setProvinceId(activity, strShengId);
			activity.loadCities(strShengId,
					strShengShi);
			Log.i(ShoppingCarChouseGuoJia.getTag(activity), "requsetShi ");
			return;
		} 
		else if (level == 3) {
			// At level 3 the key comes from getAreaItems and the name from getStreetItems, the
			// lists that ShiResponseHandler filled.
			String strShiId = ShoppingCarChouseGuoJia.getAreaItems(activity).get(position);
			ShoppingCarChouseGuoJia.setCityName(activity, ShoppingCarChouseGuoJia.getStreetItems(activity).get(position));
			// For example, C, P and city T give "CP#T#".
			String strShengShiQu = ShoppingCarChouseGuoJia.getCountryName(activity) + ShoppingCarChouseGuoJia.getProvinceName(activity) + "#" + ShoppingCarChouseGuoJia.getCityName(activity) + "#";
			Log.i(ShoppingCarChouseGuoJia.getTag(activity), "shi = " + ShoppingCarChouseGuoJia.getStreetItems(activity).get(position));
			
			ShoppingCarChouseGuoJia.setStreetName(activity, strShiId);
			activity.loadDistricts(strShiId,
					strShengShiQu);
		} 
		else if (level == 4) {
			// setCityId takes the tapped name from getRegionItems, while setAreaName below takes
			// the key from getZoneItems, so the label ends with the district name; for example,
			// "CP#T#D".
			ShoppingCarChouseGuoJia.setCityId(activity, ShoppingCarChouseGuoJia.getRegionItems(activity).get(position));
			String strShengShiQu = ShoppingCarChouseGuoJia.getCountryName(activity) + ShoppingCarChouseGuoJia.getProvinceName(activity) + "#" + ShoppingCarChouseGuoJia.getCityName(activity) + "#" + ShoppingCarChouseGuoJia.getCityId(activity);
			final Intent localIntent = new Intent();
			ShoppingCarChouseGuoJia.setAreaName(activity, ShoppingCarChouseGuoJia.getZoneItems(activity).get(position));
			localIntent.putExtra("GUOJIASHENGSHIQU",
					strShengShiQu);
			localIntent.putExtra("GUOJIAID4",
					ShoppingCarChouseGuoJia.getDistrictName(activity));
			localIntent.putExtra("SHENGID4",
					ShoppingCarChouseGuoJia.getProvinceId(activity));
			localIntent.putExtra("SHIID4",
					ShoppingCarChouseGuoJia.getStreetName(activity));
			localIntent.putExtra("QUID4", ShoppingCarChouseGuoJia.getAreaName(activity));
			
			// Result 114, with extra keys ending in 4, is used only for a selection completed by a
			// level-4 tap.
			activity.setResult(114, localIntent);
			activity.finish();
			// Written after finish, which only schedules the close.
			PrefsUtil.putBoolean2(
					UserSession2.DEFAULT_REGION_KEY, true);

			Log.i(ShoppingCarChouseGuoJia.getTag(activity), "qu = " + ShoppingCarChouseGuoJia.getRegionItems(activity).get(position));
		}
	}
}
