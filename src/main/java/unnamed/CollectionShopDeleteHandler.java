/*
 * Handles the server reply to removing one shop from the collection list. A status of "1" drops
 * the item at the stored position from the adapter's list, shows the empty view if none remain,
 * updates the count label and the saved count preference, then refreshes the adapter. Any other
 * status or a network failure only shows a toast.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RemoveCollection;

import org.apache.http.Header;

final class CollectionShopDeleteHandler extends AsyncHttpResponseHandler
{
	/**
	 * The index into adapter.items captured when the request was made; the item is removed only
	 * after the server confirms.
	 */
	private final int position;

	final CollectionShopAdapter adapter;

	CollectionShopDeleteHandler(CollectionShopAdapter collectionshopadapter, int i)
	{
		adapter = collectionshopadapter;
		position = i;
	}

	@Override
	public final void onSuccess(int i, Header aheader[], byte abyte0[])
	{
		String result = new String(abyte0);
		Log.i(CollectionShopAdapter.TAG, (new StringBuilder()).append(" result = ").append(result).toString());
		RemoveCollection removecollection = GJson.fromJson(result, RemoveCollection.class);
		// Any status other than "1" leaves the list and counts unchanged.
		if (removecollection.status.equals("1"))
		{
			CustomToast.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.delete_success));
			adapter.items.remove(position);
			if (adapter.items.size() == 0)
			{
				adapter.emptyView.setVisibility(View.VISIBLE);
			}
			// Set after the removal so it shows the new size, e.g. 3 items become "2".
			adapter.countView.setText((new StringBuilder()).append(adapter.items.size()).toString());
			PrefsUtil.putString2(UserSession2.COLLECTION_SHOP_COUNT_KEY, String.valueOf(adapter.items.size()));
			adapter.notifyDataSetChanged();
			return;
		} else
		{
			CustomToast.showError(adapter.activity, adapter.activity.getResources().getString(R.string.delete_erroe));
			return;
		}
	}

	@Override
	public final void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
	{
		CustomToast.showSuccess(adapter.activity, adapter.activity.getResources().getString(R.string.no_network));
	}
}
