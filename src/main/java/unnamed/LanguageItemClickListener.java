/*
 * Handles a tap on a row of the language list. It reads the row's view holder, saves the holder's
 * language key under "Key_Locale" in the app preferences, moves the check mark to the tapped row
 * and applies the saved locale. The preference must be written before the locale is applied,
 * because the applied value is read back from the preferences rather than taken from the holder.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mmall.R;
import com.mmall.activity.LanguageSelectionUI;
import com.mmall.base.BaseApplication;

public final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

	public LanguageItemClickListener(LanguageSelectionUI languageselectionui) {
		ui = languageselectionui;
	}

	@Override
	public final void onItemClick( AdapterView adapterview, View view, int i,
			long l )
	{
		Log.w(LanguageSelectionUI.getLogTag(), (new StringBuilder()).append(
				"listview onItemClick arg0:").append(adapterview).append(
				",arg1:").append(view).toString());
		// Each row carries its LanguageSelectionViewHolder as the view tag. A row with no tag ends
		// the click with nothing saved or redrawn.
		LanguageSelectionViewHolder viewholder = (LanguageSelectionViewHolder) view
				.getTag();
		if ( viewholder == null )
		{
			return;
		}
		else
		{
			Log.w(LanguageSelectionUI.getLogTag(), (new StringBuilder()).append(
					"listview onItemClick arg2(position):").append(i).append(
					",arg3:").append(l).toString());
			String s = viewholder.data.key;
			String s1 = viewholder.data.name;
			Log.w(LanguageSelectionUI.getLogTag(), (new StringBuilder()).append(
					"listview onItemClick data.key:").append(
					viewholder.data.key)
					.toString());
			Log.w(LanguageSelectionUI.getLogTag(), (new StringBuilder()).append(
					"listview onItemClick data.name:").append(
					viewholder.data.name)
					.toString());
			Log.w(LanguageSelectionUI.getLogTag(), (new StringBuilder()).append(
					"listview onItemClick data.imgs:").append(
					viewholder.data.imgs)
					.toString());
			Log.w(LanguageSelectionUI.getLogTag(),
					(new StringBuilder())
							.append("listview onItemClick 保存之前读出来的 share Key_Locale:")
							.append(AppPreferences.getPreferences().getString(
									"Key_Locale", "")).toString());
			Log.w(LanguageSelectionUI.getLogTag(),
					"listview onItemClick 保存到share里");
			// The key is logged before and after this write, so the stored value can be compared
			// in the log.
			AppPreferences.getPreferences().putString("Key_Locale",
					viewholder.data.key);
			Log.w(LanguageSelectionUI.getLogTag(),
					(new StringBuilder())
							.append("listview onItemClick 保存之后读出来的 share Key_Locale:")
							.append(AppPreferences.getPreferences().getString(
									"Key_Locale", "")).toString());
			// The list's children are only the rows currently attached to it, so the loop resets
			// the visible rows.
			int j = adapterview.getChildCount();
			Log.w(LanguageSelectionUI.getLogTag(),
					(new StringBuilder()).append(
							"sssss --- start --- view arg0.getChildCount():")
							.append(adapterview.getChildCount()).toString());
			// clear the check mark on every visible row
			for ( int k = 0; k < j; k++ )
			{
				// Each child is cast to RelativeLayout, and its third child (index 2) is taken as
				// the check image; null entries at either level are skipped.
				RelativeLayout relativelayout = (RelativeLayout) adapterview
						.getChildAt(k);
				if ( relativelayout == null )
				{
					continue;
				}
				ImageView imageview = (ImageView) relativelayout.getChildAt(2);
				if ( imageview == null )
				{
					continue;
				}
				imageview
						.setBackgroundResource(R.drawable.currency_selection_radio_checked_false);
				imageview.invalidate();
			}

			Log.w(LanguageSelectionUI.getLogTag(),
					"sssss --- end ---");
			// The tapped row is marked after the loop has cleared every visible row, so it ends as
			// the only checked one among them.
			viewholder.rightImage
					.setBackgroundResource(R.drawable.currency_selection_radio_checked_true);
			viewholder.rightImage.invalidate();
			// Because of the "" default, a missing stored key hands an empty locale key to
			// setLocale2.
			String s2 = AppPreferences.getPreferences().getString("Key_Locale",
					"");
			BaseApplication.setLocale2(LanguageSelectionUI.getAppContext(), s2);
			// ready is set only after the locale has been applied.
			BaseApplication.ready = true;
			return;
		}
	}

	final LanguageSelectionUI ui;

}
