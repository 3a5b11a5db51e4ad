/*
 * Supplies the rows of the currency selection list from a Currency array, binding each row's icon,
 * name and radio-style indicator. Rows are recycled with the view-holder pattern: a newly inflated
 * row gets a CurrencyViewHolder stored as its tag, and a recycled row reuses that holder. Each
 * bind also puts the row's Currency into the holder, and CurrencyItemClickListener reads it there
 * on a tap. The checked state comes from the Key_Currency_Id preference, not from any field of the
 * adapter.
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
import com.mmall.activity.tmp.CurrencySelectionUI_TMP;
import com.mmall.sqlite.bean.Currency;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 货币选择页面的数据类
 */
public final class CurrencyListAdapter extends BaseAdapter {
	final CurrencySelectionUI_TMP activity;

	// data
	private Currency[] currencies;

	// view resource
	private LayoutInflater inflater;

	public CurrencyListAdapter(CurrencySelectionUI_TMP activity, Context context, Currency[] currencies) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.currencies = currencies;
	}

	public int getCount() {
		// A null array counts as an empty list.
		return (currencies == null) ? 0 : currencies.length;
	}

	public Object getItem(int position) {
		// Returns null for a null array; otherwise an out-of-range position throws like any array
		// index.
		return (currencies == null) ? null : currencies[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView --- start ---");
		Log.w(CurrencySelectionUI_TMP.getLogTag(), "getView position:" + position + ",convertView:" + convertView + ",parent:" + parent);
		CurrencyViewHolder holder;

		if (convertView == null) {
			Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView convertView == null");
			convertView = inflater.inflate(R.layout.ui_currency_selection_list_item, null);
			holder = new CurrencyViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.currency_selection_list_item_left_image);
			holder.nameView = (TextView)convertView.findViewById(R.id.currency_selection_list_item_text);
			holder.selectedIndicator = (ImageView)convertView.findViewById(R.id.currency_selection_list_item_right_image);
			convertView.setTag(holder);
		} else {
			Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView convertView != null");
			// A recycled row carries the holder that was set when it was inflated.
			holder = (CurrencyViewHolder)convertView.getTag();
		}
		Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView convertView创建完成");
		// The holder's currency is reset on every bind because a recycled row may have shown a
		// different currency before.
		holder.currency = currencies[position];
		// The image loader fills the recycled icon view from the currency's imgs value.
		ImageLoader.getInstance().displayImage(holder.currency.imgs, holder.icon);
		holder.nameView.setText(currencies[position].name);

		// 从共享设置读取数值
		String keyShare = AppPreferences.getPreferences().getString("Key_Currency_Id", "");
		String nameShare = AppPreferences.getPreferences().getString("Key_Currency", "");
		Log.w(CurrencySelectionUI_TMP.getLogTag(), "getView data[position].key:" + currencies[position].key);
		Log.w(CurrencySelectionUI_TMP.getLogTag(), "getView data[position].name:" + currencies[position].name);
		Log.w(CurrencySelectionUI_TMP.getLogTag(), "getView 读出来 keyShare Key_Currency_Id:" + keyShare);
		Log.w(CurrencySelectionUI_TMP.getLogTag(), "getView 读出来 keyShare Key_Currency:" + nameShare);

		// 保存之后读出来的相等的话就选中
		if (keyShare != null && keyShare.equalsIgnoreCase(currencies[position].key)) {
			Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView key相等");
			holder.selectedIndicator.setBackgroundResource(R.drawable.currency_selection_radio_checked_true);
			Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView 第一次share设置 key:" + holder.currency.key);
			Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView 第一次share设置 name:" + holder.currency.name);
		} else {
			Log.w(CurrencySelectionUI_TMP.getLogTag(), "getView key不相等");
			holder.selectedIndicator.setBackgroundResource(R.drawable.currency_selection_radio_checked_false);
		}
		holder.selectedIndicator.invalidate();

		Log.e(CurrencySelectionUI_TMP.getLogTag(), "getView --- end ---");
		return convertView;
	}
}
