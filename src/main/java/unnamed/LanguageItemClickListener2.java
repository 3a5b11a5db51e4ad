/*
 * Handles a tap on a row of the language selection list. It saves the tapped language key as the
 * Key_Locale preference and redraws the visible radio indicators so that only the tapped row is
 * checked. It then applies the new locale and opens the home screen. The row data comes from the
 * LanguageSelectionHolder stored as the row view's tag, and CreateShopTask sends the same
 * Key_Locale value to the server as the language field.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalritor.app.UI;
import com.mmall.R;
import com.mmall.activity.HomeActivity;
import com.mmall.activity.tmp.LanguageSelectionUI_TMP;
import com.mmall.base.BaseApplication;

/**
 * listview的列表项的点击事件的监听器
 */
public final class LanguageItemClickListener2 implements AdapterView.OnItemClickListener {

	final LanguageSelectionUI_TMP activity;

	public LanguageItemClickListener2(LanguageSelectionUI_TMP activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, // The AdapterView where the click happened
			View view, // The view within the AdapterView that was clicked
			int position, // The position of the view in the adapter
			long id // The row id of the item that was clicked
	) {
		Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick arg0:" + parent + ",arg1:" + view);
		// 如果选中的，则获取id和名字保存到share对象里
		LanguageSelectionHolder holder = (LanguageSelectionHolder)view.getTag();
		// A row view without a holder tag is ignored.
		if (holder != null) {
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick arg2(position):" + position + ",arg3:" + id);

			String key = holder.item.key;
			String name = holder.item.name;
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick data.key:" + holder.item.key);
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick data.name:" + holder.item.name);
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick data.imgs:" + holder.item.imgs);

			// 准备保存到share对象里
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick 保存之前读出来的 share Key_Locale:" + AppPreferences.getPreferences().getString("Key_Locale", ""));

			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick 保存到share里");
			// Only the key is stored; the language name is not saved.
			AppPreferences.getPreferences().putString("Key_Locale", holder.item.key);

			// 保存到share里之后再获取，进行核对
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "listview onItemClick 保存之后读出来的 share Key_Locale:" + AppPreferences.getPreferences().getString("Key_Locale", ""));

			// 总child数量。
			int count = parent.getChildCount();

			// 设置其他列表项不选中
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "sssss --- start --- view arg0.getChildCount():" + parent.getChildCount());
			// view 容器 中的子View 的容器
			RelativeLayout layout;
			ImageView viewChoose;
			for (int i = 0; i < count; i++) {
				layout = (RelativeLayout)parent.getChildAt(i);
				if (layout == null) {
					continue;
				}
				// Expects the indicator image as the third child of each row layout; rows with
				// fewer children are skipped.
				viewChoose = (ImageView)layout.getChildAt(2);
				if (viewChoose == null) {
					continue;
				}
				viewChoose.setBackgroundResource(R.drawable.currency_selection_radio_checked_false);
				viewChoose.invalidate();
			}
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "sssss --- end ---");

			// 设置列表项的选中状态
			holder.rightImage.setBackgroundResource(R.drawable.currency_selection_radio_checked_true);
			// 调用刷新
			holder.rightImage.invalidate();

			// 刷新主页卡片
			// 从共享设置读取语言数值
			String lang = AppPreferences.getPreferences().getString("Key_Locale", "");
			// The locale is read back from preferences instead of being taken from the holder, so
			// the value applied is whatever putString stored.
			BaseApplication.setLocale2(LanguageSelectionUI_TMP.getAppContext(), lang);
			// After the locale change, opens HomeActivity from the app context through
			// startClearTopUI so the home screen is rebuilt in the new language.
			UI.startClearTopUI(LanguageSelectionUI_TMP.getAppContext(), HomeActivity.class);
		}
	}
}
