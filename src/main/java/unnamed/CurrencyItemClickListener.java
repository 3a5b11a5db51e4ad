/*
 * Handles a tap on a row of the currency selection list. It saves the tapped row's currency key
 * and name in the app preferences, then redraws the radio indicators so that only the tapped row
 * shows as checked. The row data comes from the CurrencyViewHolder that CurrencyListAdapter
 * attaches as each row view's tag. getView in the adapter reads the same Key_Currency_Id
 * preference to decide which row is checked, so the state saved here also controls rows that are
 * drawn later.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mmall.R;
import com.mmall.activity.tmp.CurrencySelectionUI_TMP;

/**
 * listview的列表项的点击事件的监听器
 */
public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

	final CurrencySelectionUI_TMP activity;

	public CurrencyItemClickListener(CurrencySelectionUI_TMP activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, // The AdapterView where the click happened
			View view, // The view within the AdapterView that was clicked
			int position, // The position of the view in the adapter
			long id // The row id of the item that was clicked
	) {
		Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick arg0:" + parent + ",arg1:" + view);
		// 如果选中的，则获取id和名字保存到share对象里
		CurrencyViewHolder holder = (CurrencyViewHolder)view.getTag();
		// A row view without a holder tag is ignored, so nothing is saved or redrawn.
		if (holder != null) {
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick arg2(position):" + position + ",arg3:" + id);

			String key = holder.currency.key;
			String name = holder.currency.name;
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick data.key:" + holder.currency.key);
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick data.name:" + holder.currency.name);
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick data.imgs:" + holder.currency.imgs);

			// 准备保存到share对象里
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick 保存之前读出来的 share Key_Currency_Id:" + AppPreferences.getPreferences().getString("Key_Currency_Id", ""));
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick 保存之前读出来的 share Key_Currency:" + AppPreferences.getPreferences().getString("Key_Currency", ""));

			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick 保存到share里");
			// The adapter compares Key_Currency_Id, ignoring case, with each currency key when it
			// binds a row.
			AppPreferences.getPreferences().putString("Key_Currency_Id", holder.currency.key);
			AppPreferences.getPreferences().putString("Key_Currency", holder.currency.name);

			// 保存到share里之后再获取，进行核对
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick 保存之后读出来的 share Key_Currency_Id:" + AppPreferences.getPreferences().getString("Key_Currency_Id", ""));
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "listview onItemClick 保存之后读出来的 share Key_Currency:" + AppPreferences.getPreferences().getString("Key_Currency", ""));

			// 总child数量。
			int count = parent.getChildCount();

			// 设置其他列表项不选中
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "sssss --- start --- view arg0.getChildCount():" + parent.getChildCount());
			// view 容器 中的子View 的容器
			RelativeLayout layout;
			ImageView viewChoose;
			// This clears only the row views currently attached to the list; rows scrolled off
			// screen get their indicator from the saved key when the adapter binds them again.
			for (int i = 0; i < count; i++) {
				layout = (RelativeLayout)parent.getChildAt(i);
				if (layout == null) {
					continue;
				}
				// Expects the indicator image as the third child (index 2) of each row's
				// RelativeLayout; getChildAt returns null for a row with fewer children, and that
				// row is skipped.
				viewChoose = (ImageView)layout.getChildAt(2);
				if (viewChoose == null) {
					continue;
				}
				viewChoose.setBackgroundResource(R.drawable.currency_selection_radio_checked_false);
				viewChoose.invalidate();
			}
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "sssss --- end ---");

			// 设置列表项的选中状态
			holder.selectedIndicator.setBackgroundResource(R.drawable.currency_selection_radio_checked_true);
			// 调用刷新
			holder.selectedIndicator.invalidate();
		}
	}
}
