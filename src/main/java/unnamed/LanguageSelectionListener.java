/*
 * On click, opens LanguageSelectionUI through UI.startUI with the application context from SetUI;
 * the stored activity is not read by the click.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.LanguageSelectionUI;
import com.mmall.activity.SetUI;

/**
 * 选择语言.
 */
public final class LanguageSelectionListener implements View.OnClickListener
{
	final SetUI activity;

	public LanguageSelectionListener(final SetUI activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		UI.startUI(SetUI.getAppContext(), LanguageSelectionUI.class);
	}
}
