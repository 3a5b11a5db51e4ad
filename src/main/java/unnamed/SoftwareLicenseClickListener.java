/*
 * Click handler that closes the software licence screen by stopping the activity that hosts the
 * given UI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.tmp.SoftwareLicenseUI;

public final class SoftwareLicenseClickListener implements View.OnClickListener {
	
	public SoftwareLicenseClickListener(SoftwareLicenseUI ui) {
		this.ui = ui;
	}
	
	final SoftwareLicenseUI ui;
	
	@Override
	public void onClick(View view) {
		UI.stopUI(SoftwareLicenseUI.getHostActivity(ui));
	}
}
