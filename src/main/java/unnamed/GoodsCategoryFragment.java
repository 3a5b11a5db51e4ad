/*
 * Shows a paged grid of goods loaded over HTTP. The base URL and query parameters come in through
 * the constructor and are also stored as fragment arguments, which onCreateView reads back before
 * it wires pull-to-refresh, the grid and item clicks, and then calls reload. reload empties the
 * grid's adapter and asks for page 1, and loadNextPage asks for the page after currentPage; both
 * go through requestPage, which sets the page and rate parameters and posts the request.
 * GoodsCategoryResponseHandler then writes this fragment's package-level fields (currentPage,
 * totalPages, noMorePages, loaded, gridView, loadMoreView) to fill the grid and show or hide the
 * load-more view.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import com.mmall.common.util.PullToRefreshLayout;
import com.mmall.http.bean.RecommendMoreBean;

/**
 * Lint is silenced because the class has a constructor with arguments; the values from that
 * constructor are also put in the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class GoodsCategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View         rootView;
    Activity             activity;
    Context              appContext;

    GridView             gridView;

    RelativeLayout       loadMoreView;

    /**
     * Set true by the response handler when the current page equals the total or there is only one
     * page.
     */
    boolean              noMorePages     = false;
    static final String  TAG             = GoodsCategoryFragment.class.getSimpleName();
    boolean              loaded          = false;
    /**
     * Starts at -1 before any request; the constructor may set it from the page parameter, and
     * requestPage sets it to the page being posted, before the answer arrives.
     */
    int                  currentPage     = -1;
    /**
     * Filled by the response handler from the server's totalPage, or 0 when that text is empty or
     * zero.
     */
    int                  totalPages      = -1;

    private URLParams    params;
    private String       baseUrl;

    public GoodsCategoryFragment() {
        super();
    }

    public GoodsCategoryFragment(String baseUrl, URLParams params) {
        this.baseUrl = baseUrl;
        this.params = params;
        // Kept as arguments too, since the system recreates the fragment through the no-argument constructor
        Bundle arguments = new Bundle();
        arguments.putString("baseUrl", baseUrl);
        arguments.putSerializable("params", params);
        setArguments(arguments);

        if (params != null) {
            Object currentPageObject = params.get("page");
            if (currentPageObject != null) {
                Log.w(TAG, "currentPageObject:" + currentPageObject.toString());
            }
            // The page already in params becomes currentPage, so loadNextPage goes on from the
            // page the caller set.
            currentPage = StringUtil.Object2Integer(currentPageObject);
        }
    }

    /**
     * "加载更多"框点击后出发load下一页的逻辑
     */

    public final void loadNextPage() {
        // Example: after page 2 was requested currentPage is 2, so this asks for page 3.
        requestPage(currentPage + 1);
    }

    private void requestPage(int pageNumber) {
        // Writes into the shared params object, so page and rate stay in it for later requests and
        // for the toString below.
        params.put("page", Integer.valueOf(pageNumber));
        // The currency id kept in preferences, or the default given here, is sent as the rate
        // parameter.
        String currencyId = AppPreferences.getPreferences().getString("Key_Currency_Id", "8");
        params.put("rate", currencyId);
        // baseUrl is used as it is, with the parameter text from params.toString appended.
        String requestUrl = baseUrl + params.toString();
        Log.w(TAG, "doGet():url:" + requestUrl);
        
        RequestParams requestParams = new RequestParams();
        requestParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        requestParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
        
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // currentPage moves only when a request is really sent; with no network only a toast
            // appears and the page stays, and a failed request makes the handler step it back.
            this.currentPage = pageNumber;
            HttpClientUtil.post(requestUrl, requestParams, new GoodsCategoryResponseHandler(this));
        } else {
            CustomToast.showSuccessRes(activity, R.string.no_network);
        }
    }

    public final void reload() {
        // The response handler creates the adapter on the first successful load, so it is still
        // null on the first call.
        RecommendGridAdapter2 adapter = (RecommendGridAdapter2) gridView.getAdapter();

        if (adapter != null) {
            // Clearing the items in place keeps the same adapter, so the handler appends page 1 to
            // an empty list rather than building a new adapter.
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        requestPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.goods_category_fgm, null);
        // Reading the arguments here lets a fragment rebuilt through the no-argument constructor
        // still get its URL and params.
        baseUrl = getArguments().getString("baseUrl");
        params = (URLParams) getArguments().getSerializable("params");
        activity = getActivity();
        appContext = activity.getApplicationContext();

        PullToRefreshLayout refreshView = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullRefreshListener(this));
        // ----设置加载更多布局--------------
        loadMoreView = (RelativeLayout) rootView.findViewById(R.id.loadmore_view);
        // ----初始化GridView商品列表----------------
        gridView = (GridView) rootView.findViewById(R.id.new_product_grid);
        gridView.setOnItemClickListener(this);

        Log.w(TAG, "doGet url =" + PrefsUtil.getString("URL", null));
        // Since this runs each time the view is created, every new view starts again from page 1.
        reload();
        Log.w(TAG, "GoodsCategoryFgm 执行了");

        return rootView;
    }

    // 总页数为空或为0
    static boolean isEmptyOrZero(String value) {
        // Null or empty text counts as empty; otherwise the text is parsed, so "0" gives true, "5"
        // gives false, and non-numeric text makes Integer.valueOf throw NumberFormatException.
        boolean empty = value == null || value.length() <= 0;
        return empty || Integer.valueOf(value).intValue() == 0;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        RecommendGridAdapter2 adapter = (RecommendGridAdapter2) gridView.getAdapter();
        if (adapter != null) {
            Intent intent = new Intent();
            // position indexes the adapter's item list, which holds the loaded pages in order, and
            // that item's allpid is passed to BabyDetailsActivity.
            intent.putExtra("allpid", ((RecommendMoreBean.Data.infoArray) adapter.getItems().get(position)).getAllpid());
            intent.setClass(activity, BabyDetailsActivity.class);
            activity.startActivity(intent);
        }
    }
}
