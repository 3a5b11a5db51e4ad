/*
 * Lists available languages. Each row has a remote image, a name, and a radio mark that is checked
 * when the row's key matches the locale saved in app preferences. The data array may be null, and
 * then the list is empty. Preferences are read on every bind, so after the saved locale changes,
 * refreshing the list is enough to move the checked mark.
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
import com.mmall.activity.tmp.LanguageSelectionUI_TMP;
import com.mmall.http.bean.LanguageSelection2Bean;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class LanguageSelectionAdapter2 extends BaseAdapter {
	
	final LanguageSelectionUI_TMP activity;
	
	public LanguageSelectionAdapter2(LanguageSelectionUI_TMP activity,
			Context context, LanguageSelection2Bean.data[] data) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	private LayoutInflater inflater;
	private LanguageSelection2Bean.data[] data;
	
	@Override
	public int getCount() {
		// A null array counts as zero rows rather than failing.
		if(data == null) {
			return 0;
		} else {
			return data.length;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the array is null, so callers must not assume an element.
		if(data == null) {
			return null;
		} else {
			return data[position];
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView --- start ---");
		Log.w(LanguageSelectionUI_TMP.getLogTag(), "getView position:" + position + ",convertView:" + convertView + ",parent:" + parent);
		LanguageSelectionHolder holder;
		if(convertView == null) {
			Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView convertView == null");
			convertView = inflater.inflate(R.layout.ui_language_selection_list_item, null);
			holder = new LanguageSelectionHolder();
			holder.leftImage = (ImageView)convertView.findViewById(R.id.language_selection_list_item_left_image);
			holder.text = (TextView)convertView.findViewById(R.id.language_selection_list_item_text);
			holder.rightImage = (ImageView)convertView.findViewById(R.id.language_selection_list_item_right_image);
			convertView.setTag(holder);
		} else {
			Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView convertView != null");
			holder = (LanguageSelectionHolder)convertView.getTag();
		}
		Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView convertView创建完成");
	
		// Stored on the holder so the row's tag refers to the item currently shown, even after
		// recycling.
		holder.item = data[position];
		
		ImageLoader.getInstance().displayImage(holder.item.imgs, holder.leftImage);
		holder.text.setText(data[position].name);
		
		String keyShare = AppPreferences.getPreferences().getString("Key_Locale", "");
		
		Log.w(LanguageSelectionUI_TMP.getLogTag(), "getView data[position].key:" +data[position].key);
		Log.w(LanguageSelectionUI_TMP.getLogTag(), "getView data[position].name:" + data[position].name);
		Log.w(LanguageSelectionUI_TMP.getLogTag(), "getView 读出来 keyShare Key_Currency_Id:" + keyShare);
		
		
		// The comparison ignores case, so a saved zh-cn still checks a row keyed ZH-CN. A null
		// saved value leaves every row unchecked.
		if(keyShare == null || !keyShare.equalsIgnoreCase(data[position].key)) {
			Log.w(LanguageSelectionUI_TMP.getLogTag(), "getView key不相等");
			// Both branches set the background, so a recycled row never keeps the checked mark of
			// its previous position.
			holder.rightImage.setBackgroundResource(R.drawable.currency_selection_radio_checked_false);
			
		} else {
			Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView key相等");
			holder.rightImage.setBackgroundResource(R.drawable.currency_selection_radio_checked_true);
			
			Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView 第一次share设置 key:" + holder.item.key);
			Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView 第一次share设置 name:" + holder.item.name);
		}
		// Requests a redraw of the radio image after its background changes.
		holder.rightImage.invalidate();
		
		Log.e(LanguageSelectionUI_TMP.getLogTag(), "getView --- end ---");
		return convertView;
	}
}
