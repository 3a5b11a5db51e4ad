/*
 * Selects tab "1" on SearchUI. It stores that index for SearchSubmitClickListener, colours the
 * new-product label red and the sales label black, and shows only the first cursor image.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.mmall.activity.SearchUI;

public final class SearchTabOneClickListener implements View.OnClickListener {

	final SearchUI ui;

	public SearchTabOneClickListener(final SearchUI ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(final View v) {
		SearchUI.setTabIndex(ui, "1");
		SearchUI.getNewProductText(ui).setTextColor(Color.RED);
		SearchUI.getSalesText(ui).setTextColor(Color.BLACK);
		SearchUI.getCursorOneImage(ui).setVisibility(View.VISIBLE);
		SearchUI.getCursorTwoImage(ui).setVisibility(View.INVISIBLE);
	}

}
