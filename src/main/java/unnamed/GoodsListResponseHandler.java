/*
 * Receives the collected-products reply for CollectionGoodsFragment, writes collectionBean,
 * goodsList and adapter back into that fragment's fields, and toggles its progress dialog around
 * the request.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CollectionGoodsBeen;

import org.apache.http.Header;

final class GoodsListResponseHandler extends AsyncHttpResponseHandler {
	final CollectionGoodsFragment fragment1;

	GoodsListResponseHandler(CollectionGoodsFragment fragment1) {
		this.fragment1 = fragment1;
	}

	@Override
	public final void onStart() {
		super.onStart();
		fragment1.progressDialog.show();//显示进度条
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		fragment1.progressDialog.dismiss();//进度条dismiss掉
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.w(CollectionGoodsFragment.TAG, "result = " + new String(responseBody));
		// Decoded with the platform default charset.
		String result = new String(responseBody);
		Log.w(CollectionGoodsFragment.TAG, "result:" + result);
		fragment1.collectionBean = GJson.fromJson(result, CollectionGoodsBeen.class);
		// goodsList is replaced on every reply, and the adapter is built on this same list, so
		// ListView positions match the indices ItemClickListener2 reads.
		fragment1.goodsList = GJson.toList(fragment1.collectionBean.data);//GJson:json->Java Object
		Log.i(CollectionGoodsFragment.TAG, " mGoodsList = " + fragment1.goodsList);
		// An empty list builds no adapter and only reveals emptyView.
		if (fragment1.goodsList.size() > 0) {
			fragment1.adapter = new CollectionGoodsAdapter(fragment1.goodsList, fragment1.activity, fragment1.totalView, fragment1.emptyView);

			fragment1.listView.setAdapter(fragment1.adapter);
		} else {
			fragment1.emptyView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}
}
