/*
 * Opens StoreInfoUI for the current shop. The screen's store info is put in a Bundle as a
 * Serializable under "infoArray", which is the key the target screen reads it by.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.activity.StoreInfoUI;

public final class StoreInfoClickListener implements View.OnClickListener {
	final RecommendMoreUi ui;

	public StoreInfoClickListener(final RecommendMoreUi recommendMoreUi) {
		this.ui = recommendMoreUi;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("infoArray", RecommendMoreUi.getStoreInfo(ui));
		intent.putExtras(bundle);
		UI.startUI(RecommendMoreUi.getContext(ui), StoreInfoUI.class, intent);
	}
}
