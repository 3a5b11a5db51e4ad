/*
 * On click, toggles the shop's collected state. When the screen's flag is "0" it starts the add
 * flow; any other value, including null, removes the collection.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.RecommendMoreUi;

public final class CollectToggleClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;

	public CollectToggleClickListener(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onClick(View view) {
		if ("0".equalsIgnoreCase(RecommendMoreUi.getIsCollect(ui)))
			RecommendMoreUi.checkCollectStatus(ui);
		else
			RecommendMoreUi.removeCollect(ui);
	}
}
