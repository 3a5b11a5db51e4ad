/*
 * Fragment that shows a paged grid of recommended products. Its request URL and URLParams are held
 * in the static apiUrl and apiParams fields on BaseApplication, set by the two-argument
 * constructor. loadPage writes the page and rate into those params before posting.
 * RecommendMoreResponseHandler3 then fills the grid and updates hasLoaded, totalPage and
 * isLastPage. Gestures reach refresh and loadNextPage through RecommendMoreRefreshListener3 and
 * its handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalritor.lang.StringUtil;
import com.zalritor.net.http.URLParams;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.base.BaseApplication;
import com.mmall.common.util.PullToRefreshLayout;
import com.mmall.http.bean.RecommendMoreBean;

@SuppressWarnings("rawtypes")
public class RecommendMoreFragment3 extends Fragment implements AdapterView.OnItemClickListener {

	private View rootView;
	Context context;
	Activity activity;
	RelativeLayout loadMoreView;
	GridView gridView;

	/**
	 * Set true by the response handler when the loaded page equals totalPage, or when totalPage is
	 * 1. RefreshHandler32 clears it, and LoadMoreHandler3 passes it to the layout.
	 */
	boolean isLastPage = false;
	boolean hasLoaded = false;
	/**
	 * Page most recently requested. It stays -1 until a request is sent, unless the constructor
	 * read a page from params. A failed response steps it back by one.
	 */
	int currentPage = -1;
	/**
	 * Page count from the last successful response; 0 when the server sends none.
	 */
	int totalPage = -1;

	static final String TAG = RecommendMoreFragment3.class.getSimpleName();
	
	public RecommendMoreFragment3() {
	}
	
	/**
	 * The fields are static, so every instance of this class shares the URL and params given to
	 * the last one constructed.
	 */
	public RecommendMoreFragment3(String url, URLParams params) {
		// the request url and its parameters are kept on the application
		BaseApplication.apiUrl = url;
		BaseApplication.apiParams = params;
		if (params != null) {
			Object currentPageObject = params.get("page");
			if (currentPageObject != null) {
				Log.w(TAG, "currentPageObject:" + currentPageObject.toString());
			}
			currentPage = StringUtil.Object2Integer(currentPageObject);
		}
	}

	/**
	 * Example: once page 2 is sent, currentPage is 2 and this asks for 3. If that request fails,
	 * currentPage drops back to 2, and the next call asks for 3 again.
	 */
	public final void loadNextPage() {
		loadPage(currentPage + 1);
	}

	/**
	 * Records the page when the request is sent; with no network currentPage stays, so the next
	 * load asks for the same page.
	 */
	private void loadPage(int page) {
		// Requires BaseApplication.apiParams to be set, normally by the two-argument constructor.
		// The URL below is built from these values.
		BaseApplication.apiParams.put("page", page);

		// The rate is read from preferences on every load, so a changed currency applies from the
		// next page requested.
		String currencyId = AppPreferences.getPreferences().getString("Key_Currency_Id", "8");
		BaseApplication.apiParams.put("rate", currencyId);

		String url = BaseApplication.apiUrl + BaseApplication.apiParams.toString();
		Log.w(TAG, "doGet():url:" + url);

		RequestParams params = new RequestParams();
		// These values travel as RequestParams alongside the URL, not as part of its query.
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		String locale = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		params.put("lanage", locale);

		if (NetworkUtil.isNetworkAvailable(activity)) {
			currentPage = page;
			HttpClientUtil.post(url, params, new RecommendMoreResponseHandler3(this));
		} else {
			CustomToast.showSuccessRes(activity, R.string.no_network);
		}
	}

	/**
	 * Existing items are cleared first because the response handler appends to an existing
	 * adapter. Without this, page 1 would be added below the old rows.
	 */
	public final void refresh() {
		RecommendGridAdapter2 adapter = (RecommendGridAdapter2) gridView.getAdapter();
		if (adapter != null) {
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
		}
		loadPage(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.goods_category_fgm, null);
		activity = getActivity();
		context = activity.getApplicationContext();

		PullToRefreshLayout ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new RecommendMoreRefreshListener3(this));

		loadMoreView = (RelativeLayout) rootView.findViewById(R.id.loadmore_view);
		gridView = (GridView) rootView.findViewById(R.id.new_product_grid);
		gridView.setOnItemClickListener(this);

		// A freshly inflated grid has no adapter yet, so here refresh only requests page 1.
		refresh();

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		RecommendGridAdapter2 adapter = (RecommendGridAdapter2) gridView.getAdapter();
		if (adapter != null) {
			Intent intent = new Intent();
			// The position indexes the adapter's item list; each item is cast to
			// RecommendMoreBean.Data.infoArray and its allpid goes to BabyDetailsActivity.
			intent.putExtra("allpid", ((RecommendMoreBean.Data.infoArray) adapter.getItems().get(position)).getAllpid());
			intent.setClass(activity, BabyDetailsActivity.class);
			activity.startActivity(intent);
		}
	}
}
