/*
 * Adapter for a list of language entries. Each row shows the entry's image, loaded from its imgs
 * URL through ImageLoader, then its name, then a radio mark. The mark is checked only when the
 * entry's key equals, ignoring case, the locale saved under Key_Locale in AppPreferences. Rows are
 * inflated with the context's LayoutInflater and reuse a LanguageSelectionViewHolder stored as the
 * row's tag.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmall.R;
import com.mmall.activity.LanguageSelectionUI;
import com.mmall.http.bean.LanguageSelection2Bean;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class LanguageSelectionAdapter extends BaseAdapter {

	final LanguageSelectionUI activity;

	private LayoutInflater inflater;
	private LanguageSelection2Bean.data items[];

	public LanguageSelectionAdapter(LanguageSelectionUI activity, Context context,
			LanguageSelection2Bean.data data[]) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = data;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no array was given; otherwise it indexes the array directly, so a
		// position outside it throws.
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so an id names the same entry only while the array
		// is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e(LanguageSelectionUI.getLogTag(), "getView --- start ---");
		Log.w(LanguageSelectionUI.getLogTag(), "getView position:"+position+",convertView:"+convertView+",parent:"+parent);
		LanguageSelectionViewHolder holder = null;
		String keyShare = null;
		
		// With no recycled row, a new one is inflated, and its three child views are found once
		// and kept in a holder tagged onto the row. A recycled row reuses that holder and skips
		// the lookups.
		if (convertView == null) {
			Log.e(LanguageSelectionUI.getLogTag(), "getView convertView == null");
			convertView = inflater.inflate(R.layout.ui_language_selection_list_item,
					null);
			holder = new LanguageSelectionViewHolder();
			holder.leftImage = (ImageView) convertView.findViewById(R.id.language_selection_list_item_left_image);
			holder.text = (TextView) convertView.findViewById(R.id.language_selection_list_item_text);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.language_selection_list_item_right_image);
			convertView.setTag(holder);
		} else {
			Log.e(LanguageSelectionUI.getLogTag(), "getView convertView != null");
			holder = (LanguageSelectionViewHolder) convertView.getTag();
		}
		Log.e(LanguageSelectionUI.getLogTag(), "getView convertView创建完成");
		// Every field is set again on each call, because a recycled row still shows the previous
		// entry's image, text and mark.
		holder.data = items[position];
		ImageLoader.getInstance().displayImage(holder.data.imgs,
				holder.leftImage);
		holder.text.setText(items[position].name);
		// The preference is read again for each row, so rows drawn after the saved locale changes
		// use the new value.
		keyShare = AppPreferences.getPreferences().getString("Key_Locale", "");
		Log.w(LanguageSelectionUI.getLogTag(), "getView data[position].key:"+items[position].key);
		Log.w(LanguageSelectionUI.getLogTag(), "getView data[position].name:"+items[position].name);
		Log.w(LanguageSelectionUI.getLogTag(), "getView 读出来 keyShare Key_Currency_Id:"+keyShare);
		// 当前保存的语言显示为选中
		if (keyShare != null && keyShare.equalsIgnoreCase(items[position].key)) {
			// Example: a saved "en" and an entry key "EN" match through equalsIgnoreCase, so this
			// row gets the checked drawable.
			Log.e(LanguageSelectionUI.getLogTag(), "getView key相等");
			holder.rightImage.setBackgroundResource(R.drawable.currency_selection_radio_checked_true);
			Log.e(LanguageSelectionUI.getLogTag(), "getView 第一次share设置 key:"+holder.data.key);
			Log.e(LanguageSelectionUI.getLogTag(), "getView 第一次share设置 name:"+holder.data.name);
		} else {
			Log.w(LanguageSelectionUI.getLogTag(), "getView key不相等");
			// The unchecked drawable must be set explicitly, or a recycled row that was checked
			// would keep its mark.
			holder.rightImage.setBackgroundResource(R.drawable.currency_selection_radio_checked_false);
		}
		
		holder.rightImage.invalidate();
		Log.e(LanguageSelectionUI.getLogTag(), "getView --- end ---");
		return convertView;
	}
}
