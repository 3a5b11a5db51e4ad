/*
 * Maps a tapped row of CollectionGoodsFragment's list to its product id and starts
 * BabyDetailsActivity with it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.BabyDetailsActivity;
import com.mmall.http.bean.CollectionGoodsBeen;

/**
 * Opens the product details for the tapped collected item.
 */
final class ItemClickListener2 implements AdapterView.OnItemClickListener {
	final CollectionGoodsFragment fragment2;

	ItemClickListener2(CollectionGoodsFragment fragment2) {
		this.fragment2 = fragment2;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		Intent intent = new Intent(fragment2.activity, BabyDetailsActivity.class);
		// allpid arrives as a string and is parsed to an int; goodsList must already hold the
		// reply's items, with positions matching the adapter.
		intent.putExtra("allpid", Integer.parseInt(((CollectionGoodsBeen.CollectionGoods) fragment2.goodsList.get(position)).allpid));
		fragment2.startActivity(intent);
	}
}
