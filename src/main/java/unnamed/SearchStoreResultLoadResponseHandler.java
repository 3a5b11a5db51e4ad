/*
 * Adds one page of store search results to SearchStoreResultUI. The body is parsed into a
 * StorePageBean stored on the UI. Each InfoArray entry is copied into a new object that is
 * appended to the UI's result list. A fresh StoreAdapter is then bound to the result list view. A
 * zero or empty totalPage brings a search_result warning toast, and a failed request brings a
 * connection error toast.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.SearchStoreResultUI;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.StorePageBean;
import com.mmall.http.bean.StorePageBean.Data;
import com.mmall.http.bean.StorePageBean.InfoArray;

import org.apache.http.Header;

public final class SearchStoreResultLoadResponseHandler extends
		AsyncHttpResponseHandler {

	final SearchStoreResultUI ui;
	
	public SearchStoreResultLoadResponseHandler(final SearchStoreResultUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		final String result = new String(responseBody);
		// The parsed page replaces the UI's previous one, even when parsing yields null.
		SearchStoreResultUI.setStorePage(ui, GJson.fromJson(result, StorePageBean.class));
		if (SearchStoreResultUI.getStorePage(ui) != null) {
			Log.w(SearchStoreResultUI.getTag(), "result:" + result);
			final Data data = SearchStoreResultUI.getStorePage(ui).data;
			if (data != null) {
				if (SearchStoreResultUI.isZeroOrEmpty(data.totalPage)) {
					CustomToast.showWarningRes(SearchStoreResultUI.getAppContext(),
							R.string.search_result);
				}
			}
			// A missing data block or entry array adds nothing to the list.
			final InfoArray[] infoArray = data == null ? null : data.getInfoArray();
			for (int iii = 0; infoArray != null && iii < infoArray.length; iii++) {
				// Each entry gets its own InfoArray, held in the UI's selected-info slot while its
				// nine fields are copied. After the loop that slot points at the last entry added.
				SearchStoreResultUI.setSelectedInfo(ui, new InfoArray());
				SearchStoreResultUI.getSelectedInfo(ui).setM_id(infoArray[iii].getM_id());
				SearchStoreResultUI.getSelectedInfo(ui).setMuid(infoArray[iii].getMuid());
				SearchStoreResultUI.getSelectedInfo(ui).setLogo(infoArray[iii].getLogo());
				SearchStoreResultUI.getSelectedInfo(ui).setGst(infoArray[iii].getGst());
				SearchStoreResultUI.getSelectedInfo(ui).setDomain(infoArray[iii].getDomain());
				SearchStoreResultUI.getSelectedInfo(ui).setSelfemail(infoArray[iii].getSelfemail());
				SearchStoreResultUI.getSelectedInfo(ui).setInterested(
						infoArray[iii].getInterested());
				SearchStoreResultUI.getSelectedInfo(ui).setSelfcoun(infoArray[iii].getSelfcoun());
				SearchStoreResultUI.getSelectedInfo(ui).setMdate(infoArray[iii].getMdate());
				// Entries are appended, so rows from earlier pages stay in the list.
				SearchStoreResultUI.getResultList(ui).add(SearchStoreResultUI.getSelectedInfo(ui));
			}
		}
		// A new adapter is built and bound on every successful reply, even when nothing was
		// parsed, so the view always reflects the current result list.
		SearchStoreResultUI.setResultAdapter(ui,
				new StoreAdapter(SearchStoreResultUI.getHostActivity(ui), SearchStoreResultUI.getResultList(
						ui)));
		SearchStoreResultUI.getResultListView(ui).setAdapter(
				SearchStoreResultUI.getResultAdapter(ui));
		SearchStoreResultUI.getResultAdapter(ui).notifyDataSetChanged();
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		CustomToast.showErrorRes(
				SearchStoreResultUI.getHostActivity(ui), R.string.me_lianjiefuwuqi_error);
	}

}
