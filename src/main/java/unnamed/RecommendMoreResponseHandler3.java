/*
 * Processes the recommended-products response for RecommendMoreFragment3. The body is logged,
 * parsed into RecommendMoreBean and passed to HttpStatusHandler. When the status is "1" and
 * infoArray is present, the data updates the fragment's paging fields, the load-more footer and
 * the grid adapter. A failed request steps currentPage back.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.RecommendMoreBean;

import java.util.List;

import org.apache.http.Header;

final class RecommendMoreResponseHandler3 extends AsyncHttpResponseHandler {
	final RecommendMoreFragment3 fragment;
	
	RecommendMoreResponseHandler3(RecommendMoreFragment3 fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		Log.w(RecommendMoreFragment3.TAG, "result:" + result);
		RecommendMoreBean bean = GJson.fromJson(result, RecommendMoreBean.class);
		if (bean != null) {
			// This runs before the "1" check, so HttpStatusHandler sees the status of every parsed
			// response, not only successful ones.
			HttpStatusHandler.handleHttpStatus(fragment.activity, bean.status);

			if ("1".equalsIgnoreCase(bean.status)) {
				RecommendMoreBean.Data data = bean.getData();
				if (data != null) {
					if (data.infoArray != null) {
						fragment.hasLoaded = true;
						// A null or empty totalPage counts as zero pages, which the empty check
						// further down handles.
						fragment.totalPage = (data.totalPage == null || data.totalPage.length() <= 0) ? 0 : Integer.valueOf(data.totalPage);
						// Example: currentPage 3 with totalPage 3 sets isLastPage. This method
						// never sets it back to false; only a refresh clears it.
						if (fragment.currentPage == fragment.totalPage) {
							fragment.isLastPage = true;
						}
						// With a single page, the footer depends on count: a count of 3 hides it,
						// and 4 or more shows it.
						if (fragment.totalPage == 1) {
							fragment.isLastPage = true;
							if (Integer.valueOf(data.count) < 4) {
								fragment.loadMoreView.setVisibility(View.GONE);
							} else {
								fragment.loadMoreView.setVisibility(View.VISIBLE);
							}
						}

						// no pages: hide the load-more footer and tell the user
						if (data.totalPage == null || data.totalPage.length() <= 0 || Integer.valueOf(data.totalPage) == 0) {
							fragment.loadMoreView.setVisibility(View.GONE);
							CustomToast.showWarningRes(fragment.context, R.string.search_result);
						}

						// The first response creates the adapter and later ones append to it,
						// which is why refresh clears the items before asking for page 1.
						RecommendGridAdapter2 adapter = (RecommendGridAdapter2) fragment.gridView.getAdapter();
						if (adapter == null) {
							List list = GJson.toList(data.infoArray);
							adapter = new RecommendGridAdapter2(fragment.activity.getApplicationContext(), list);
							fragment.gridView.setAdapter(adapter);
						} else {
							adapter.addItems(GJson.toList(data.infoArray));
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// the page was not loaded, so the next load asks for it again
		fragment.currentPage--;
	}
}
