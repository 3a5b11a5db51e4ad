/*
 * Handles a tap on a row of the currency popup. It takes the CurrencyViewHolder2 that
 * CurrencyAdapter.getView stored as the row's tag, saves that currency's name under "Key_Currency"
 * and its key under "Key_Currency_Id", and dismisses the popup window. Because getView highlights
 * the row whose key equals "Key_Currency_Id", the tapped currency is the one highlighted when the
 * list is next bound. The position and id arguments are only logged.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class CurrencyItemClickListener2 implements
		AdapterView.OnItemClickListener {

	final PopupHelper popup;

	CurrencyItemClickListener2(PopupHelper popuphelper) {
		popup = popuphelper;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (PopupHelper.DEBUG)
			Log.w(PopupHelper.TAG, (new StringBuilder()).append(
					"listview onItemClick arg0:").append(adapterview).append(
					",arg1:").append(view).toString());
		// A row without a holder tag is ignored: nothing is saved and the popup stays open.
		CurrencyViewHolder2 currencyviewholder = (CurrencyViewHolder2) view
				.getTag();
		if (currencyviewholder != null) {
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"listview onItemClick arg2(position):").append(i)
						.append(",arg3:").append(l).toString());
			
			String key = ((CurrencyViewHolder2) currencyviewholder).currency.key ;
			String name = ((CurrencyViewHolder2) currencyviewholder).currency.name ;
			
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"listview onItemClick data.key:").append(
						((CurrencyViewHolder2) currencyviewholder).currency.key)
						.toString());
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"listview onItemClick data.name:").append(
						((CurrencyViewHolder2) currencyviewholder).currency.name)
						.toString());
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append(
						"listview onItemClick data.imgs:").append(
						((CurrencyViewHolder2) currencyviewholder).currency.imgs)
						.toString());

			if (PopupHelper.DEBUG)
				Log.w(
						PopupHelper.TAG,
						(new StringBuilder())
								.append(
										"listview onItemClick 保存之前读出来的 share Key_Currency_Id:")
								.append(
										AppPreferences
												.getPreferences().getString(
														"Key_Currency_Id", ""))
								.toString());
			if (PopupHelper.DEBUG)
				Log.w(
						PopupHelper.TAG,
						(new StringBuilder())
								.append(
										"listview onItemClick 保存之前读出来的 share Key_Currency:")
								.append(
										AppPreferences
												.getPreferences().getString(
														"Key_Currency", ""))
								.toString());
			
			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, "listview onItemClick 保存到share里");

			// Name and id are both put between beginTransaction and commitTransaction, so each
			// write must come before the commit call.
			AppPreferences.getPreferences().beginTransaction();
			AppPreferences.getPreferences().putString("Key_Currency",
					((CurrencyViewHolder2) currencyviewholder).currency.name);
			AppPreferences.getPreferences().putString("Key_Currency_Id",
					((CurrencyViewHolder2) currencyviewholder).currency.key);
			AppPreferences.getPreferences().commitTransaction();
			
			if (PopupHelper.DEBUG)
				Log.w(
						PopupHelper.TAG,
						(new StringBuilder())
								.append(
										"listview onItemClick 保存之后读出来的 share Key_Currency_Id:")
								.append(
										AppPreferences
												.getPreferences().getString(
														"Key_Currency_Id", ""))
								.toString());
			if (PopupHelper.DEBUG)
				Log.w(
						PopupHelper.TAG,
						(new StringBuilder())
								.append(
										"listview onItemClick 保存之后读出来的 share Key_Currency:")
								.append(
										AppPreferences
												.getPreferences().getString(
														"Key_Currency", ""))
								.toString());

			if (PopupHelper.DEBUG)
				Log.w(PopupHelper.TAG, "sssss --- end ---");
			
			// Dismissal comes only after the commit, so the next binding of the list sees the new
			// selection.
			popup.popupWindow.dismiss();
		}

	}
}
