/*
 * When a city spinner entry is chosen, stores that entry's key as the screen's selected country.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.UpShopNextUI;

public final class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
	public CitySpinnerListener(UpShopNextUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes the key list, which CityLoadHandler fills in step with the
		// displayed names.
		UpShopNextUI.setSelectedCountry(ui,
				(String) UpShopNextUI.getCityList(ui).get(position));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

	final UpShopNextUI ui;
}
