/*
 * Lists saved favourite goods with image, name and price, and lets the user remove one after
 * confirming. A tap on a row's delete icon reaches showDeleteDialog through DeleteClickListener.
 * Confirming calls removeGoods through ConfirmDeleteListener, which posts the item's cid with the
 * session token and locale when a network is available. FavoriteDeleteHandler receives the reply
 * with the same position, so the list must keep its order while a removal is pending.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.http.bean.CollectionGoodsBeen;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionGoodsAdapter extends BaseAdapter {
	static final String TAG = CollectionGoodsAdapter.class.getSimpleName();
	Activity activity;
	TextView totalView;

	public CollectionGoodsAdapter(List items,
			Activity activity, TextView totalView, TextView countView) {
		this.items = items;
		this.activity = activity;
		this.totalView = totalView;
		this.countView = countView;
		Log.i(TAG, "mListData = " + this.items);
	}

	TextView countView;

	@Override
	public int getCount() {
		return items.size();
	}

	List items;

	@Override
	public Object getItem(int postion) {
		// Returns the boxed position, not the goods element.
		return postion;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder;
		if (convertView == null) {
			holder = new FavoriteViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.collection_goods_fragemnt_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.collection_goods_item_imageView);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.collection_goods_item_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.collection_goods_item_nowp);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.collection_goods_item_shoppingcar);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.collection_goods_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		// Each element must be a CollectionGoods; its images field is the URL handed to the
		// loader.
		ImageLoader.getInstance().displayImage(((CollectionGoodsBeen.CollectionGoods)items.get(postion)).images,
				holder.iconView);
		
		holder.nameView.setText(((CollectionGoodsBeen.CollectionGoods)items.get(postion)).pname);
		holder.priceView.setText(((CollectionGoodsBeen.CollectionGoods)items.get(postion)).pmprice);

		// A new listener is attached on every bind, so a recycled row carries the position it now
		// shows, not the one it was inflated for.
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, postion));
		return convertView;
	}

	/**
	 * Builds and shows the confirm dialog. Only the positive button leads to removal; the negative
	 * one just dismisses.
	 */
	protected final void showDeleteDialog(int postion) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		localBuilder.setTitle(R.string.prompt_title);
		localBuilder.setMessage(R.string.prompt_message_sc);
		localBuilder.setPositiveButton(R.string.prompt_true,
				new ConfirmDeleteListener(this, postion));
		localBuilder.setNegativeButton(R.string.prompt_cancel, new CancelDeleteListener(
				this));
		AlertDialog localAlertDialog = localBuilder.create();
		localAlertDialog.show();
	}

	protected final void removeGoods(int postion) {
		RequestParams params = new RequestParams();
		String token = UserSession2.getToken();
		// The cid is read before the request is built, so an out-of-range position fails here and
		// nothing is sent.
		String cid = ((CollectionGoodsBeen.CollectionGoods)items.get(postion)).cid;
		
		params.put("token", token);
		params.put("cid", cid);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// The locale comes from app preferences and defaults to zh-CN when unset.
		params.put("lanage", AppPreferences.getPreferences()
				.getString("Key_Locale", "zh-CN"));
		// Without a network the request is skipped and only a notice is shown.
		if(NetworkUtil.isNetworkAvailable(this.activity)){
			HttpClientUtil.post("http://testing.shop.example:80/api/re-move-collect.html", params,
					new FavoriteDeleteHandler(this, postion));
		}else{
			CustomToast.showSuccess(this.activity, this.activity.getResources().getString(R.string.no_network));
		}
	}

}
