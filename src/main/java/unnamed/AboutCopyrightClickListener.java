package unnamed;

import android.view.View;

import com.mmall.R;
import com.mmall.activity.AboutUI;
import com.mmall.activity.WebUI;

public final class AboutCopyrightClickListener implements View.OnClickListener {
	public AboutCopyrightClickListener(AboutUI ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		// The ui field is unused; the host context comes from a static accessor.
		WebUI.openRaw(AboutUI.getHostContext(), AboutUI.getHostContext().getResources()
				.getString(R.string.about_copyright_info), R.raw.copyright_info);
	}

	final AboutUI ui;
}
