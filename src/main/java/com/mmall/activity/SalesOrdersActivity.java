/*
 * Shows a paged, pull-to-refresh list of orders fetched from the server with the stored session
 * token. onCreate wires the views and requests page 1. Pull-down runs onRefresh, then
 * refreshOrders and loadPage(1); pull-up runs onLoadMore and loadPage with the next page.
 * handleOrderList parses a reply string, filters it by status and merges it into the list adapter.
 * The refreshing flag and the requested and current page numbers link the request side to the
 * reply side, and three public static flags checked in onResume can remove one row.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.DensityUtil;
import unnamed.LaterDialog;
import unnamed.HttpClientUtil;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.PullRefreshListener2;
import unnamed.SalesOrdersAdapter;
import unnamed.SalesOrdersBackListener;
import unnamed.SalesOrdersCloseListener;
import unnamed.SalesOrdersResponseHandler;
import unnamed.SalesOrdersSearchClickListener;
import unnamed.CustomToast;
import unnamed.UserSession2;

public class SalesOrdersActivity extends Activity implements PullRefreshListener2 {

    public static final String TAG = SalesOrdersActivity.class.getSimpleName();
    private Activity activity;
    private XListView listView;
    private RelativeLayout searchLayout;
    private TextView emptyNoteView;
    private SalesOrdersAdapter adapter;
    String orderType = "1";
    /**
     * Rebuilt as a new list from every non-empty reply, holding only the rows that pass the status
     * filter.
     */
    private List orders;

    private int totalCount;
    /**
     * refreshing marks that the next reply should replace the adapter's rows instead of appending
     * to them.
     */
    private boolean refreshing, loading;
    private int currentPage;
    /**
     * Page sent in the last request; it becomes currentPage only when a reply is handled, so a
     * failed request leaves currentPage unchanged.
     */
    private int requestedPage;
    private Dialog loadingDialog;

    /**
     * Public and static, so code outside this instance can set them; onResume acts only on the
     * value 1 and resets each to -1.
     */
    public static int statusChangedFlagOne = -1;
    public static int statusChangedFlagTwo = -1;
    public static int statusChangedFlagThree = -1;

    /**
     * Static accessors expose private state to outside code; setLoading ignores any choice of
     * value and always clears the flag to false.
     */
    public static Activity getActivity(SalesOrdersActivity salesOrdersActivity) {
        return salesOrdersActivity.activity;
    }

    public static Dialog getLoadingDialog(SalesOrdersActivity salesOrdersActivity) {
        return salesOrdersActivity.loadingDialog;
    }

    public static XListView getListView(SalesOrdersActivity salesOrdersActivity) {
        return salesOrdersActivity.listView;
    }

    public static boolean getLoading(SalesOrdersActivity salesOrdersActivity) {
        return salesOrdersActivity.loading;
    }

    public static void setLoading(SalesOrdersActivity salesOrdersActivity) {
        salesOrdersActivity.loading = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_orders);
        ActivityRegistry.sync();
        ActivityRegistry.register(this);
        activity = this;
        listView = (XListView) findViewById(R.id.listviewid);
        emptyNoteView = (TextView) findViewById(R.id.note_isnull);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // 关于数据加载（上拉或下拉）的监听
        listView.setXListViewListener(this);
        // The same pixel value pads left, top and right, while the bottom padding stays zero.
        int tenDp = DensityUtil.getTenDpInPx(activity);
        listView.setPadding(tenDp, tenDp, tenDp, 0);
        // 退出按钮
        ImageView close = (ImageView) findViewById(R.id.denglutuichu);
        close.setOnClickListener(new SalesOrdersCloseListener(this));
        // 搜索
        searchLayout = (RelativeLayout) findViewById(R.id.search);
        searchLayout.setOnClickListener(new SalesOrdersSearchClickListener(this));
        // 返回
        TextView back = (TextView) findViewById(R.id.sales_orders_text);
        back.setOnClickListener(new SalesOrdersBackListener(this));
        // The first request goes out while refreshing is still false, so its reply builds a new
        // adapter rather than clearing one.
        refreshOrders();
        loadingDialog = LaterDialog.show(activity);
        loading = true;
        refreshing = false;
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.sync();
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新
     */
    private void refreshOrders() {
        // Pull-up stays off until handleOrderList compares the reply's count with the page just
        // loaded.
        listView.setPullLoadEnable(false);
        // XListView may return a HeaderViewListAdapter around the real adapter, so the wrapped
        // SalesOrdersAdapter is taken out of it.
        if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (SalesOrdersAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (SalesOrdersAdapter) listView.getAdapter();
        }
        loadPage(1);
    }

    private void loadPage(int page) {
        // Recorded before the network check, so requestedPage changes even when no request is
        // sent.
        requestedPage = page;
        String pageText = String.valueOf(page);
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", UserSession2.getToken());
        requestParams.put("page", pageText);
        requestParams.put("rate", AppPreferences.getPreferences()
                .getString("Key_Currency_Id", "8"));
        requestParams.put("category", 2);
        requestParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        requestParams.put("lanage", AppPreferences.getPreferences()
                .getString("Key_Locale", "zh-CN"));
        if (NetworkUtil.isNetworkAvailable(activity)) {
            String orderListUrl = "https://testing.shop.example/api/order-list.html";
            HttpClientUtil.post(orderListUrl, requestParams, new SalesOrdersResponseHandler(this));
        } else {
            CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * 显示订单列表
     *
     * @param resp
     */
    public final void handleOrderList(String resp) {
        //封装响应的json数据
        AllOrdersBeen allOrdersBeen = GJson.fromJson(resp, com.mmall.http.bean.AllOrdersBeen.class);
        // The page is committed only on a reply, so after a failed page 3 request a later pull-up
        // asks for page 3 again.
        currentPage = requestedPage;
        totalCount = allOrdersBeen.data.count;
        // Count 3 on page 1 turns pull-up on (1 < 3); page 3 turns it off (3 == 3); count 1 on
        // page 1 turns it off. If the page is above the count, none of these checks applies and
        // the previous setting stays.
        if (totalCount == 1) {
            listView.setPullLoadEnable(false);
        }
        if (currentPage == totalCount) {
            listView.setPullLoadEnable(false);
        }
        if (currentPage < totalCount) {
            listView.setPullLoadEnable(true);
        }
        AllOrdersBeen.InfoArray[] infoArray = allOrdersBeen.data.infoArray;
        // A null info array counts as an empty result and shows the empty note instead of the
        // list.
        if (infoArray != null) {
            emptyNoteView.setVisibility(View.GONE);
            List allShop = GJson.toList(infoArray);
            orders = new ArrayList();
            // Only statuses "0" to "4", "6" and "7" are kept; "5" and any other value are dropped
            // from the displayed rows.
            for (int i = 0; i < allShop.size(); i++) {
                // 只展示以下状态的订单
                if (((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("0") ||
                        ((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("1") ||
                        ((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("2") ||
                        ((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("3") ||
                        ((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("4") ||
                        ((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("6")||
                        ((AllOrdersBeen.InfoArray) allShop.get(i)).order_status.equals("7") ){
                    orders.add((AllOrdersBeen.InfoArray) allShop.get(i));
                }
            }
            Log.i(TAG,"allShop.size ="+orders.size());

            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                adapter = (SalesOrdersAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else {
                adapter = (SalesOrdersAdapter) listView.getAdapter();
            }
            // With no adapter yet, the filtered list seeds a new one; otherwise the rows are
            // appended, after a clear when this reply answers a refresh.
            if (adapter == null) {
                adapter = new SalesOrdersAdapter(activity, orders, listView, TAG);
                listView.setAdapter(adapter);
            } else {
                if (refreshing) {
                    adapter.getItems().clear();
                    refreshing = false;
                }
                adapter.addItems(orders);
                adapter.notifyDataSetChanged();
            }
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // An empty reply to a refresh still clears the old rows, so stale orders do not stay
            // on screen under the empty note.
            if (refreshing && adapter != null) {
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
            }
            refreshing = false;
            emptyNoteView.setVisibility(View.VISIBLE);
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public final void onRefresh() {
        refreshing = true;
        refreshOrders();
    }

    @Override
    public final void onLoadMore() {
        // The next page follows the last reply's page, not the last request's page.
        loadPage(currentPage + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every raised flag triggers its own removal at the same stored index, so two raised flags
        // remove two rows.
        if (statusChangedFlagOne == 1) {
            removeOrder();
            statusChangedFlagOne = -1;
        }
        if (statusChangedFlagTwo == 1) {
            removeOrder();
            statusChangedFlagTwo = -1;
        }
        if (statusChangedFlagThree == 1) {
            removeOrder();
            statusChangedFlagThree = -1;
        }
    }

    private void removeOrder() {
        int pos = PrefsUtil
                .getInt(UserSession2.POSITION_FLAG_KEY);
        // A stored position of -1 means there is no row to remove; any other value is used
        // directly as an index into the adapter's items.
        if (pos != -1) {
            if (adapter != null) {
                adapter.getItems().remove(pos);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
