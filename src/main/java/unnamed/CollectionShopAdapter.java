/*
 * Binds a list of saved-shop records to list rows, showing each shop's logo, name, main-sale text,
 * email, area and date, with a delete icon on every row. Row views are inflated once and reused
 * through a holder kept in the view tag. For deletion, showDeleteDialog asks for confirmation with
 * listeners built from the adapter and the row position, and deleteCollection posts that shop's
 * cid with the session token and locale when the network is up. Every list element must be a
 * CollectionShopBeen.CollectionShop, because getView and deleteCollection cast them.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.CollectionShopBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionShopAdapter extends BaseAdapter
{

	/**
	 * Single tag shared by every log call in this adapter.
	 */
	static final String TAG = CollectionShopAdapter.class.getSimpleName();
	Activity activity;
	TextView countView;
	TextView emptyView;
	/**
	 * Raw list: each element is cast to CollectionShop on bind and on delete, so any other element
	 * type throws ClassCastException there.
	 */
	List items;

	public CollectionShopAdapter(List list, Activity activity1, TextView textview, TextView textview1)
	{
		// The list is held by reference, so getCount sees later changes to it at its next call.
		items = list;
		activity = activity1;
		countView = textview;
		emptyView = textview1;
		Log.w(TAG, (new StringBuilder()).append("mListData = ").append(items).toString());
		// Logs each entry after the summary line; an empty list logs only the summary.
		for (Object obj : items)
		{
			Log.w(TAG, (new StringBuilder()).append("mListData = ").append(obj).toString());
		}

	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		return Integer.valueOf(i);
	}

	@Override
	public long getItemId(int i)
	{
		return (long)i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		CollectionShopViewHolder collectionshopviewholder;
		// A null view means no recycled row is available, so the layout is inflated and the holder
		// filled once; otherwise the holder comes back from the tag.
		if (view == null)
		{
			view = LayoutInflater.from(activity).inflate(R.layout.collection_shop_fragemnt_item, null);
			collectionshopviewholder = new CollectionShopViewHolder(this, (byte)0);
			collectionshopviewholder.logoView = (RoundImageView)view.findViewById(R.id.collection_shop_item_imageView);
			collectionshopviewholder.nameView = (TextView)view.findViewById(R.id.collection_shop_name);
			collectionshopviewholder.mainSellView = (TextView)view.findViewById(R.id.collection_shop_main_sell);
			collectionshopviewholder.emailView = (TextView)view.findViewById(R.id.collection_shop_seller_email);
			collectionshopviewholder.areaView = (TextView)view.findViewById(R.id.collection_shop_area);
			collectionshopviewholder.applyDateView = (TextView)view.findViewById(R.id.collection_shop_apply_date);
			collectionshopviewholder.deleteView = (ImageView)view.findViewById(R.id.collection_shop_delete);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			view.setTag(collectionshopviewholder);
		} else
		{
			collectionshopviewholder = (CollectionShopViewHolder)view.getTag();
		}
		ImageLoader.getInstance().displayImage(((CollectionShopBeen.CollectionShop)items.get(i)).logo, collectionshopviewholder.logoView);
		collectionshopviewholder.nameView.setText(((CollectionShopBeen.CollectionShop)items.get(i)).domain);
		collectionshopviewholder.mainSellView.setText(((CollectionShopBeen.CollectionShop)items.get(i)).interested);
		Log.i(TAG, (new StringBuilder()).append("mMainSell = ").append(((CollectionShopBeen.CollectionShop)items.get(i)).interested).toString());
		Log.i(TAG, (new StringBuilder()).append("position = ").append(i).toString());
		collectionshopviewholder.emailView.setText(((CollectionShopBeen.CollectionShop)items.get(i)).selfemail);
		collectionshopviewholder.areaView.setText(((CollectionShopBeen.CollectionShop)items.get(i)).selfcoun);
		collectionshopviewholder.applyDateView.setText(((CollectionShopBeen.CollectionShop)items.get(i)).mdate);
		// A new listener is set on every bind because a recycled row may now show another
		// position; a row reused from position 7 for position 2 gets a listener holding 2.
		collectionshopviewholder.deleteView.setOnClickListener(new DeleteClickListener2(this, i));
		return view;
	}

	/**
	 * The confirm listener receives the position to delete; the cancel listener receives only the
	 * adapter.
	 */
	protected final void showDeleteDialog(int i)
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		builder.setTitle(R.string.prompt_title);
		builder.setMessage(R.string.prompt_message_sc);
		builder.setPositiveButton(R.string.prompt_true, new ConfirmDeleteListener2(this, i));
		builder.setNegativeButton(R.string.prompt_cancel, new CancelDeleteListener2(this));
		builder.create().show();
	}

	protected final void deleteCollection(int i)
	{
		RequestParams requestparams = new RequestParams();
		String s = UserSession2.getToken();
		// The index must still be valid when this runs; if the list has shrunk since the row was
		// bound, get throws IndexOutOfBoundsException.
		CollectionShopBeen.CollectionShop collectionshop = (CollectionShopBeen.CollectionShop)items.get(i);
		String s1 = collectionshop.cid;
		requestparams.put("token", s);
		requestparams.put("cid", s1);
		requestparams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// Falls back to "zh-CN" when no locale has been saved under Key_Locale.
		requestparams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// Without a network no request is sent; a toast shows the no_network text and the list is
		// left as it is.
		if (NetworkUtil.isNetworkAvailable(activity))
		{
			// The response handler is given the adapter and the position of the deleted entry.
			HttpClientUtil.post("https://api-test.example/api/re-move-collect.html", requestparams, new CollectionShopDeleteHandler(this, i));
			return;
		} else
		{
			CustomToast.showSuccess(activity, activity.getResources().getString(R.string.no_network));
			return;
		}
	}
}
