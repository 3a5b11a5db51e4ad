/*
 * Opens RecommendMoreUi for the tapped entry of SearchUI's hot-name list, then finishes the search
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.RecommendMoreUi;
import com.mmall.activity.SearchUI;

public final class SearchHistoryItemClickListener implements
		AdapterView.OnItemClickListener {

	final SearchUI ui;

	public SearchHistoryItemClickListener(final SearchUI ui) {
		this.ui = ui;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final Intent i = new Intent();
		i.putExtra("temp", "search");
		// The type is fixed at "1", the value SearchSubmitClickListener sends for tab one.
		i.putExtra("type", "1");
		// position indexes getHotNames directly, so the list's rows must follow that list's order.
		i.putExtra("title", SearchUI.getHotNames(ui).get(position));
		i.setClass(SearchUI.getHostActivity(ui), RecommendMoreUi.class);
		SearchUI.getHostActivity(ui).startActivity(i);
		ui.finish();
	}

}
