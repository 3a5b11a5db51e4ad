/*
 * Opens the search screen when the home page's search field is tapped, starting it with the
 * fragment's application context instead of handling any text input.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.SearchUI;

final class SearchClickListener3 implements View.OnClickListener {
	final HomeFragment fragment;

	SearchClickListener3(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		UI.startUI(fragment.appContext, SearchUI.class);
	}
}
