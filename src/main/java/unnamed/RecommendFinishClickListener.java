/*
 * Closes the RecommendMoreUi screen on click by calling finish on it, with no checks or state
 * changes.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.RecommendMoreUi;

public final class RecommendFinishClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;

	public RecommendFinishClickListener(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onClick(View view) {
		ui.finish();
	}
}
