/*
 * Handles the server reply to removing one favorite item from the goods collection list. A status
 * of "1" removes the item at the stored position from the owner's list and shows countView when
 * the list becomes empty. It then writes the new size to totalView and to the goods count
 * preference and refreshes the owner. Other statuses and network failures only show a toast.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RemoveCollection;

import org.apache.http.Header;

final class FavoriteDeleteHandler extends AsyncHttpResponseHandler
{
	/**
	 * The index into owner.items fixed at construction and used once the server reply arrives.
	 */
	private final int position;

	final CollectionGoodsAdapter owner;

	FavoriteDeleteHandler(CollectionGoodsAdapter collectiongoodsadapter, int i)
	{
		owner = collectiongoodsadapter;
		position = i;
	}

	@Override
	public final void onSuccess(int i, Header aheader[], byte abyte0[])
	{
		String result = new String(abyte0);
		Log.i(CollectionGoodsAdapter.TAG, " result = " + result);
		RemoveCollection removecollection = GJson.fromJson(result, RemoveCollection.class);
		if (removecollection.status.equals("1"))
		{
			CustomToast.showToast(owner.activity, owner.activity.getResources().getString(R.string.delete_success));
			owner.items.remove(position);
			if (owner.items.size() == 0)
			{
				owner.countView.setVisibility(View.VISIBLE);
			}
			owner.totalView.setText((new StringBuilder()).append(owner.items.size()).toString());
			// Stores the size as a string under the goods key, e.g. "0" after the last item is
			// removed.
			PrefsUtil.putString2(UserSession2.COLLECTION_GOODS_COUNT_KEY, String.valueOf(owner.items.size()));
			owner.notifyDataSetChanged();
			return;
		} else
		{
			CustomToast.showError(owner.activity, owner.activity.getResources().getString(R.string.delete_erroe));
			return;
		}
	}

	@Override
	public final void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
	{
		CustomToast.showSuccess(owner.activity, owner.activity.getResources().getString(R.string.no_network));
	}
}
