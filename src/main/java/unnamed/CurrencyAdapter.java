/*
 * Feeds the currency popup's list from a Currency array, reusing row views through a
 * CurrencyViewHolder2 stored as each row's tag. getView binds the row's currency to the holder,
 * loads its imgs URI into the icon through the shared ImageLoader and shows its name. It then
 * reads the saved "Key_Currency_Id" preference and paints the row grey when the currency's key
 * matches it, white otherwise. CurrencyItemClickListener2 writes that preference from the same
 * holder, so a selection shows on rows bound after it.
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
import com.mmall.sqlite.bean.Currency;
import com.nostra13.universalimageloader.core.ImageLoader;

final class CurrencyAdapter extends BaseAdapter {

	final PopupHelper popup;

	/**
	 * The array reference is kept as passed; a null array is allowed and behaves as an empty list.
	 */
	public CurrencyAdapter(PopupHelper popuphelper, Context context,
			Currency data[]) {
		super();
		popup = popuphelper;
		inflater = LayoutInflater.from(context);
		currencies = data;
	}

	@Override
	public final int getCount() {
		// A null array counts as zero rows, so the list never asks getView to index into it.
		return currencies != null ? currencies.length : 0;
	}

	@Override
	public final Object getItem(int i) {
		// Returns the Currency at i, or null when no array was given; an index past the end still
		// throws ArrayIndexOutOfBoundsException.
		return ((Object) (currencies != null ? currencies[i] : null));
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id, so ids do not follow a currency when a new array is set.
		return (long) i;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, "getView --- start ---");
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, (new StringBuilder()).append(
					"getView position:").append(position).append(",convertView:")
					.append(view).append(",parent:").append(viewgroup)
					.toString());
		CurrencyViewHolder2 currencyviewholder;
		if (view == null) {
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, "getView convertView == null");
			// With a null parent the layout_ attributes of the XML root are not applied, and the
			// list supplies the row's layout params.
			view = inflater.inflate(R.layout.ui_currency_selection_list_item,
					null);
			currencyviewholder = new CurrencyViewHolder2();
			currencyviewholder.icon = (ImageView) view
					.findViewById(R.id.currency_selection_list_item_left_image);
			currencyviewholder.label = (TextView) view
					.findViewById(R.id.currency_selection_list_item_text);
			// The holder travels with the view, so recycled rows skip findViewById and the click
			// listener can read the bound currency back.
			view.setTag(currencyviewholder);
		} else {
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, "getView convertView != null");
			currencyviewholder = (CurrencyViewHolder2) view.getTag();
		}
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, "getView convertView创建完成");

		// Rebinding on every call is required because a recycled view still holds the previous
		// row's currency.
		currencyviewholder.currency = currencies[position];
		ImageLoader.getInstance().displayImage(
				currencyviewholder.currency.imgs,
				((CurrencyViewHolder2) currencyviewholder).icon);
		((CurrencyViewHolder2) currencyviewholder).label
				.setText(currencies[position].name);

		// Read on every bind, so a selection saved by the click listener appears on any row bound
		// afterwards.
		String keyShare = AppPreferences.getPreferences().getString(
				"Key_Currency_Id", "");
		String keyShareName = AppPreferences.getPreferences().getString(
				"Key_Currency", "");

		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, (new StringBuilder()).append(
					"getView data[position].key:").append(
					currencies[position].key).toString());
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, (new StringBuilder()).append(
					"getView data[position].name:").append(
					currencies[position].name).toString());
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, (new StringBuilder()).append(
					"getView 读出来 keyShare Key_Currency_Id:").append(keyShare)
					.toString());
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, (new StringBuilder()).append(
					"getView 读出来 keyShare Key_Currency:").append(keyShareName)
					.toString());

		// The stored id is compared with this row's key ignoring case; for example a stored "USD"
		// highlights a row whose key is "usd".
		if (keyShare != null
				&& keyShare.equalsIgnoreCase(currencies[position].key)) {
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"getView key相等").toString());
			view.setBackgroundColor(0xffebebeb);
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"getView 第一次share设置 key:").append(
						((CurrencyViewHolder2) currencyviewholder).currency.key)
						.toString());
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"getView 第一次share设置 name:").append(
						((CurrencyViewHolder2) currencyviewholder).currency.name)
						.toString());
		} else {
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"getView key不相等").toString());
			// Both branches set a colour because a recycled view keeps the background of the row
			// it showed before.
			view.setBackgroundColor(0xffffffff);
		}
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, "getView --- end ---");
		return view;
	}

	private Currency currencies[];
	private LayoutInflater inflater;
}
