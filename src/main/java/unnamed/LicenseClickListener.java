/*
 * Click listener on the About screen that opens the bundled software_license raw resource in
 * WebUI, titled with the localized license agreement string.
 */
package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.AboutUI;
import com.mmall.activity.WebUI;

public final class LicenseClickListener implements View.OnClickListener {

	final AboutUI activity;

	public LicenseClickListener(AboutUI activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		WebUI.openRaw(AboutUI.getHostContext(), AboutUI.getHostContext().getResources()
				.getString(R.string.about_software_license_agreement),
				R.raw.software_license);
	}
}
