/*
 * Selects tab "2" on SearchUI. It stores that index for SearchSubmitClickListener, colours the
 * sales label red and the new-product label black, and shows only the second cursor image.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.mmall.activity.SearchUI;

public final class SearchTabTwoClickListener implements View.OnClickListener {

	final SearchUI ui;

	public SearchTabTwoClickListener(final SearchUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		SearchUI.setTabIndex(ui, "2");
		SearchUI.getSalesText(ui).setTextColor(Color.RED);
		SearchUI.getNewProductText(ui).setTextColor(Color.BLACK);
		SearchUI.getCursorOneImage(ui).setVisibility(View.INVISIBLE);
		SearchUI.getCursorTwoImage(ui).setVisibility(View.VISIBLE);
	}

}
