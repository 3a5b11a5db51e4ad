/*
 * Handles the reply to a request made for one row of SearchStoreResultUI's result list. The body
 * is parsed as RecommendMoreBean. When its count is present and not "0", RecommendMoreUi opens for
 * that row's store, with the row's fields as extras. Otherwise the is_not_shopping toast appears.
 * A null bean or null data does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.RecommendMoreUi;
import com.mmall.activity.SearchStoreResultUI;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RecommendMoreBean;
import com.mmall.http.bean.RecommendMoreBean.Data;

import org.apache.http.Header;

public final class SearchStoreResultRecommendResponseHandler extends
		AsyncHttpResponseHandler {

	/**
	 * The row index captured when the request was made; it is read against the result list only
	 * when the reply arrives, so that list must keep its order meanwhile.
	 */
	private final int position;
	final SearchStoreResultUI ui;

	public SearchStoreResultRecommendResponseHandler(
			final SearchStoreResultUI ui, final int position) {
		this.ui = ui;
		this.position = position;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		final RecommendMoreBean rbean = GJson.fromJson(
				new String(responseBody), RecommendMoreBean.class);
		if (rbean != null) {
			final Data d = rbean.getData();
			if (d != null) {
				// A null count falls to the toast: count null or "0" shows the toast, and "12"
				// opens RecommendMoreUi.
				if (d.getCount() != null && !d.getCount().equals("0")) {
					final Intent i = new Intent();
					i.putExtra("temp", "store");
					i.putExtra("iscollect", d.iscollect);
					i.putExtra("title", SearchStoreResultUI.getResultList(ui).get(position)
							.getDomain());
					i.putExtra("shop_id", SearchStoreResultUI.getResultList(ui).get(position)
							.getM_id());
					i.putExtra("shopid", SearchStoreResultUI.getResultList(ui).get(position)
							.getMuid());
					final Bundle bundle = new Bundle();
					// The whole InfoArray row travels as a Serializable under infoArray, besides
					// its separate domain, m_id and muid extras.
					bundle.putSerializable("infoArray", SearchStoreResultUI.getResultList(ui).get(
							position));
					i.putExtras(bundle);
					i.setClass(SearchStoreResultUI.getHostActivity(ui), RecommendMoreUi.class);
					SearchStoreResultUI.getHostActivity(ui).startActivity(i);
				} else {
					CustomToast.showSuccessRes(SearchStoreResultUI.getHostActivity(ui),
							R.string.is_not_shopping);
				}
			}
		}
	}

	/**
	 * Failure is silent: no toast and no navigation.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
	}

}
