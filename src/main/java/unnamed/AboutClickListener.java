/*
 * Opens the about screen, using the fragment's activity as the starting point, whenever the
 * attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.AboutUI;

final class AboutClickListener implements View.OnClickListener {
	
	final MeFragment fragment;
	
	AboutClickListener(MeFragment meFragment) {
		fragment=meFragment;
	}

	@Override
	public final void onClick(View v) {
		UI.startUI(fragment.activity, AboutUI.class);
	}

}
