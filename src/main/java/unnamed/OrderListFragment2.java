/*
 * Lists the user's orders in a pull-to-refresh XListView, fetching them one page at a time with
 * POST requests. createContentView builds the list and asks for page 1 through initAdapter.
 * OrderListResponseHandler3 passes the response body to handleResponse, which sets currentPage
 * from requestedPage, switches pull-to-load from the returned count, and creates or fills the
 * OrdersAdapter. onRefresh sets needReset so that the next response replaces the list instead of
 * appending to it. On resume, a static refreshFlag of 1 removes the order at a stored position, so
 * another screen can ask this list to drop one order.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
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

public class OrderListFragment2 extends BaseFragment implements PullRefreshListener2 {
    /**
     * Static and so shared by every instance; onResume acts on the value 1 and then puts it back
     * to -1.
     */
    public static int             refreshFlag             = -1;
    public static final String    TAG                 = OrderListFragment2.class.getSimpleName();

    private View                  rootView6;

    XListView             listView;

    private TextView              emptyNoteView;
    private List            orderList;
    String              buyId;
    int                 selectedPosition;
    private boolean               needReset;
    OrdersAdapter       adapter;

    Activity                      activity;

    String              orderType;
    Dialog                        loadingDialog;
    /**
     * true only until the first request finishes: the response handler clears it after dismissing
     * the dialog, so later refreshes and page loads run without a dialog.
     */
    boolean                       showDialog;
    private int                   currentPage;
    /**
     * The page most recently sent; currentPage takes this value only when a response arrives, so
     * an offline or failed request leaves currentPage where it was.
     */
    private int                   requestedPage;
    private int                   totalCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created once here and shown and dismissed by OrderListResponseHandler3.
        loadingDialog = LaterDialog.show(activity);
        showDialog = true;
        orderType = "1";
        currentPage = -1;
        selectedPosition = -1;
        needReset = false;
    }

    @Override
    public final void initData() {
        listView.setOnItemClickListener(new OrderItemClickListener2(this));
    }

    @Override
    public final View createContentView(LayoutInflater inflater) {
        rootView6 = inflater.inflate(R.layout.all_listview, null);

        listView = (XListView) rootView6.findViewById(R.id.listviewid);
        emptyNoteView = (TextView) rootView6.findViewById(R.id.note_null);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(this);

        // Adds 10dp of padding on the left, top and right and none at the bottom.
        int TenDp = DensityUtil.getTenDpInPx(activity);
        listView.setPadding(TenDp, TenDp, TenDp, 0);
        
        initAdapter();

        return rootView6;
    }

    private void initAdapter() {
        listView.setPullLoadEnable(false);
        // The list can wrap its adapter in a HeaderViewListAdapter once headers or footers are
        // added, so the OrdersAdapter is unwrapped before use.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (OrdersAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (OrdersAdapter) listView.getAdapter();
        }

        // Always page 1: this runs on first view creation and on every pull-to-refresh, and
        // pull-to-load stays off until a response shows that more pages exist.
        requestPage(1);
    }

    private void requestPage(int pageNumber) {
        requestedPage = pageNumber;
        String page = String.valueOf(pageNumber);

        RequestParams params = new RequestParams();

        params.put("token", UserSession2.getToken());
        params.put("page", page);
        params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
        params.put("type", 2);
        params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
        
        if (NetworkUtil.isNetworkAvailable(activity)) {
            HttpClientUtil.post("http://testing.shop.example:80/api/order-list.html", params, new OrderListResponseHandler3(this));
        } else {
            if (isAdded()) {
                CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
            }
            // Offline, both indicators are stopped here, because no response will come to stop
            // them.
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    protected final void handleResponse(String jsonText) {
        // Assumes the decoded object and its data part are both non-null.
        AllOrdersBeen data = GJson.fromJson(jsonText, AllOrdersBeen.class);
        currentPage = requestedPage;

        // The returned count is compared with page numbers, so it works as the page total. With a
        // count of 3, page 1 enables pull-to-load and page 3 disables it; with a count of 1 it is
        // disabled. If currentPage is above the count, no branch runs and the setting stays
        // unchanged.
        totalCount = data.data.count;
        // 加载更多逻辑
        if (totalCount == 1) {
            listView.setPullLoadEnable(false);
        }
        if (currentPage == totalCount) {
            listView.setPullLoadEnable(false);
        }
        if (currentPage < totalCount) {
            listView.setPullLoadEnable(true);
        }

        AllOrdersBeen.InfoArray[] infoArrays = data.data.infoArray;
        // An empty page clears the old orders only when a refresh is pending, so an empty
        // load-more page keeps the rows already shown.
        if (infoArrays == null) {
            emptyNoteView.setVisibility(View.VISIBLE);
            if (needReset && adapter != null) {
                adapter.getOrders().clear();
                adapter.notifyDataSetChanged();
            }
            needReset = false;
            listView.stopRefresh();// 刷新完成，隐藏刷新条
            listView.stopLoadMore();// 加载完成，隐藏加载条
        } else {
            emptyNoteView.setVisibility(View.GONE);
            orderList = GJson.toList(infoArrays);
            // Read again from the list, because it may hold a wrapper around the adapter.
            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                adapter = (OrdersAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else {
                adapter = (OrdersAdapter) listView.getAdapter();
            }

            if (adapter == null) {
                // Only the first response with items builds the adapter, and it passes in the raw
                // JSON text and TAG.
                adapter = new OrdersAdapter(activity, orderList, listView, jsonText, TAG);
                listView.setAdapter(adapter);
            } else {
                // After a refresh, the old orders are cleared so that page 1 replaces them instead
                // of being appended to them.
                if (needReset) {
                    adapter.getOrders().clear();
                    needReset = false;
                }
                adapter.addOrders(orderList);
                adapter.notifyDataSetChanged();
            }
            listView.stopRefresh();// 刷新完成，隐藏刷新条
            listView.stopLoadMore();// 加载完成，隐藏加载条
        }
    }

    /**
     * 刷新监听接口回调
     */
    @Override
    public final void onRefresh() {
        // Marks the next response as a replacement and then asks for page 1 again.
        needReset = true;
        initAdapter();
    }

    // 加载更多
    @Override
    public final void onLoadMore() {
        // Uses currentPage, the last page that was answered, so a failed load-more is retried at
        // the same page.
        requestPage(currentPage + 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (refreshFlag == 1) {
            // The stored position indexes the adapter's current order list directly; -1 means that
            // nothing is to be removed.
            int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);

            if (position != -1 && adapter != null) {
                List orders = adapter.getOrders();

                Log.w(TAG, "ddd + ");

                orders.remove(position);
                adapter.notifyDataSetChanged();
                Log.w(TAG, "ddd _ ");
            }
            // Reset even when no removal happened, so a flag set once is acted on only once.
            refreshFlag = -1;
        }
    }

}
