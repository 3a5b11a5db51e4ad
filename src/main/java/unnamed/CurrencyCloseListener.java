/*
 * Click listener that closes the currency selection screen by handing its host activity, from
 * CurrencySelectionUI_TMP.getHostActivity, to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.tmp.CurrencySelectionUI_TMP;

/**
 * 关闭的点击监听器
 */
public final class CurrencyCloseListener implements View.OnClickListener {

	final CurrencySelectionUI_TMP activity;

	public CurrencyCloseListener(CurrencySelectionUI_TMP activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UI.stopUI(CurrencySelectionUI_TMP.getHostActivity(activity));
	}
}
