/*
 * Shows a paged order list that is fetched from a server one page at a time, with pull-to-refresh
 * and pull-to-load-more. createContentView builds the list and starts page 1. loadPage posts the
 * request with an OrderListResponseHandler2, and that handler's success callback passes the body
 * to handleResponse, which creates or extends an OrdersAdapter. requestedPage holds the page in
 * flight and currentPage the last page answered, so onLoadMore continues after the last success.
 * isRefreshing makes handleResponse replace rows instead of appending them, and refreshFlag lets
 * onResume drop one row whose position was stored in preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.xlistview.XListView;

import java.util.List;

public class OrderListFragment extends BaseFragment implements PullRefreshListener2 {
    public static String TAG = OrderListFragment.class.getSimpleName();
    
    Activity activity;
    Dialog loadingDialog;
    /**
     * The response handler reads and clears this, so only the first request of the fragment shows
     * loadingDialog.
     */
    boolean showLoading;
    /**
     * Last page that got a parsed response; -1 until the first one arrives.
     */
    private int currentPage;
    /**
     * Page of the request in flight; it is copied to currentPage only in handleResponse, so a
     * failed request leaves currentPage unchanged.
     */
    private int requestedPage;
    XListView listView;
    private TextView emptyNoteView;
    
    private View rootView3;
    private List orderItems;
    OrdersAdapter adapter;
    /**
     * Set by onRefresh and cleared when a refresh response is applied, so old rows are dropped
     * exactly once.
     */
    private boolean isRefreshing;
    
    String orderStatus;
    
    
    private int totalCount;
    int clickedPosition;
    String buyId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        loadingDialog = LaterDialog.show(activity);
        showLoading = true;
        orderStatus ="1";
        currentPage = -1;
        clickedPosition = -1;
        isRefreshing = false;
    }
    
    @Override
    public final void initData() {
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }
    
    @Override
    public final View createContentView(LayoutInflater inflater) {
        rootView3 = inflater.inflate(R.layout.all_listview, null);
        listView = (XListView) rootView3.findViewById(R.id.listviewid);
        emptyNoteView = (TextView) rootView3.findViewById(R.id.note_null);
        // Padding goes on the left, top and right; the bottom stays 0.
        int padding = DensityUtil.getTenDpInPx(activity);
        listView.setPadding(padding, padding, padding, 0);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The first request starts while the view is built, so listView and emptyNoteView exist
        // before handleResponse uses them.
        loadFirstPage();
        return rootView3;
    }
    
    private void loadFirstPage() {
        // Load-more stays off until handleResponse compares the answered page with the count.
        listView.setPullLoadEnable(false);
        
        // When header or footer views are present, ListView returns its adapter wrapped in a
        // HeaderViewListAdapter, so the OrdersAdapter has to be unwrapped before it is cast.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) listView.getAdapter();
            adapter = (OrdersAdapter) wrapperAdapter.getWrappedAdapter();
        }
        else {
            adapter = (OrdersAdapter) listView.getAdapter();
        }
        
        loadPage(1);
    }
    
    private void loadPage(int page) {
        requestedPage = page;
        String pageStr = String.valueOf(page);
        RequestParams params = new RequestParams();
        params.put("token", UserSession2.getToken());
        params.put("page", pageStr);
        params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
        // The type value is the only request parameter that differs from StockOrderListFragment
        // ("0") and ThirdOrderListFragment (3), which post to the same endpoint.
        params.put("type", 1);
        params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
        // With no network nothing is sent and currentPage keeps its value, so the next load-more
        // asks for the same page again.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            HttpClientUtil.post("http://testing.shop.example:80/api/order-list.html", params, new OrderListResponseHandler2(this));
        }
        else {
            CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }
    
    protected final void handleResponse(String result) {
        AllOrdersBeen allOrders2 = GJson.fromJson(result, AllOrdersBeen.class);
        currentPage = requestedPage;
        // The count is compared with page numbers, so it is used as a page count. For example, a
        // count of 3 leaves load-more on after page 2 and turns it off after page 3.
        totalCount = allOrders2.data.count;
        // Load-more ends up on only when currentPage < totalCount. If the count is 0 after page 1,
        // no branch matches and the flag keeps the off state that loadFirstPage set.
        if (totalCount == 1) {
            listView.setPullLoadEnable(false);
        }
        if (currentPage == totalCount) {
            listView.setPullLoadEnable(false);
        }
        if (currentPage < totalCount) {
            listView.setPullLoadEnable(true);
        }
        com.mmall.http.bean.AllOrdersBeen.InfoArray[] infoArray = allOrders2.data.infoArray;
        // No info array means no rows. The empty note is shown, and on a refresh the old rows are
        // cleared so the list matches the server.
        if (infoArray == null) {
            emptyNoteView.setVisibility(View.VISIBLE);
            if (isRefreshing && adapter != null) {
                adapter.getOrders().clear();
                adapter.notifyDataSetChanged();
            }
            isRefreshing = false;
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        emptyNoteView.setVisibility(View.GONE);
        orderItems = GJson.toList(infoArray);
        // The adapter is looked up again because the list may have received one since
        // loadFirstPage ran.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) listView.getAdapter();
            adapter = (OrdersAdapter) wrapperAdapter.getWrappedAdapter();
        }
        else {
            adapter = (OrdersAdapter) listView.getAdapter();
        }
        // The first response with data creates the adapter from that page and the raw body. Later
        // responses only add to it.
        if (adapter == null) {
            adapter = new OrdersAdapter(activity, orderItems, listView,result,TAG);
            listView.setAdapter(adapter);
        }
        else {
            // On a refresh, the old rows are cleared before page 1 is appended, so the list is
            // replaced rather than doubled.
            if (isRefreshing) {
                adapter.getOrders().clear();
                isRefreshing = false;
            }
            adapter.addOrders(orderItems);
            adapter.notifyDataSetChanged();
        }
        // Both indicators are stopped because the same path answers refresh and load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public final void onRefresh() {
        isRefreshing = true;
        loadFirstPage();
    }
    
    
    @Override
    public final void onLoadMore() {
        // This is based on currentPage, not requestedPage, so a page whose request failed is asked
        // for again.
        loadPage(currentPage + 1);
    }

    /**
     * Static, so it is shared by every instance. Setting it to 1 makes the next onResume remove
     * one row.
     */
    public static int refreshFlag = -1;
    @Override
    public void onResume() {
        super.onResume();
        // A stored position of -1 means no row. The flag is reset either way, so the removal
        // happens at most once per setting.
        if (refreshFlag == 1) {
            int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);
            if (position != -1 && adapter != null) {
                List orders = adapter.getOrders();
                android.util.Log.w(TAG, "ddd + ");
                orders.remove(position);
                adapter.notifyDataSetChanged();
                android.util.Log.w(TAG, "ddd _ ");
            }
            refreshFlag = -1;
        }
    }
    
}
