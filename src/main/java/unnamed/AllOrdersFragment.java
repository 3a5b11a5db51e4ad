/*
 * Shows the user's orders in a paged, pull-to-refresh list and opens an order's details when a row
 * is tapped. requestPage sends the list request, and OrderListResponseHandler passes the reply to
 * showOrders. showOrders records the requested page as the current one, keeps orders with status
 * "0" to "5", and then either builds the adapter or appends to it. After a pull-to-refresh, the
 * refreshing flag makes the next reply clear the old rows first. Other screens set the public
 * static flags, and onResume then drops the row whose position onItemClick saved in preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullRefreshListener2 {
    Activity activity;
    XListView listView;

    private OrdersAdapter orderAdapter;
    Dialog loadingDialog;
    /**
     * Set to "1" here and only ever logged; paging runs on pageIndex and requestedPage.
     */
    String currentPage;

    private List orders;
    private String buyId;

    private int totalCount;
    /**
     * Last page whose reply was shown. It starts at -1 and is copied from requestedPage in
     * showOrders, so onLoadMore asks for the page after it.
     */
    private int pageIndex;
    /**
     * Page of the most recent request, so a reply is always credited to the latest page asked for.
     */
    private int requestedPage;
    /**
     * Index into the adapter's list of the last tapped row (list position minus one), used by the
     * cancelOrderFlag branch in onResume.
     */
    private int selectedPosition;

    /**
     * Set by onRefresh and cleared when showOrders handles the reply, so only that one reply
     * replaces the rows instead of appending.
     */
    private boolean refreshing;
    /**
     * True until the first list request finishes; OrderListResponseHandler shows the loading
     * dialog only while it is true.
     */
    boolean firstLoad;

    public static String TAG = AllOrdersFragment.class.getSimpleName();
    private TextView emptyNoteView;

    /**
     * Each flag is set to 1 elsewhere; onResume then removes one row and puts the flag back to -1,
     * so each removal happens once.
     */
    public static int refreshFlagE = -1;
    public static int refreshFlagF = -1;
    public static int removeItemFlag = -1;
    public static int refreshFlagD = -1;
    public static int cancelOrderFlag = -1;

    private View rootView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Created here, but OrderListResponseHandler shows and dismisses it, and only around the
        // first request.
        loadingDialog = LaterDialog.show(activity);
        firstLoad = true;

        currentPage = "1";
        pageIndex = -1;
        selectedPosition = -1;
        refreshing = false;
    }

    @Override
    public void initData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {


        Log.i(TAG, TAG);

        rootView2 = inflater.inflate(R.layout.all_listview, null);

        listView = (XListView) rootView2.findViewById(R.id.listviewid);
        emptyNoteView = (TextView) rootView2.findViewById(R.id.note_null);

        // loadFirstPage turns loading more off again straight away, until showOrders knows the
        // page count.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(this);

        int p = DensityUtil.getTenDpInPx(activity);

        listView.setPadding(p, p, p, 0);

        Log.i(TAG, "page = " + currentPage);

        // On this first call no adapter is set yet, so showOrders will create one.
        loadFirstPage();
        return rootView2;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int postion, long arg3) {
        // The position minus one indexes the adapter's list. It is saved under POSITION_FLAG_KEY
        // so onResume can remove this row once another screen sets a flag.
        selectedPosition = postion - 1;
        if (orderAdapter != null) {
            PrefsUtil.putInt2(UserSession2.POSITION_FLAG_KEY, selectedPosition);
            List orders = orderAdapter.getOrders();

            String type = ((AllOrdersBeen.InfoArray) orders.get(postion - 1)).type;
            String order_status = ((AllOrdersBeen.InfoArray) orders.get(postion - 1)).order_status;

            Log.i(TAG, "AllOrdersFragment  type = " + type);
            Log.i(TAG, "AllOrdersFragment  order_status = " + order_status);

            // Status "0" with type "0" or "1" only shows a closed-order toast. For example, type
            // "1" with status "0" shows the toast, while type "2" with status "0" requests the
            // details.
            if (type.equals("0") && order_status.equals("0")) {
                CustomToast.showSuccessRes(activity, R.string.order_already_closed);
            } else if (type.equals("1") && order_status.equals("0")) {
                CustomToast.showSuccessRes(activity, R.string.order_already_closed);
            } else {
                buyId = ((AllOrdersBeen.InfoArray) orders.get(postion - 1)).buyid;
                RequestParams params = new RequestParams();
                String token = UserSession2.getToken();

                params.put("token", token);
                params.put("buyid", buyId);
                Log.i(TAG, "buyid = " + buyId);
                // Currency and language come from preferences, defaulting to "8" and "zh-CN", the
                // same as in requestPage.
                params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
                params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
                params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

                if (NetworkUtil.isNetworkAvailable(activity)) {
                    HttpClientUtil.post("http://shop.example:80/api/order-view.html", params, new OrderDetailResponseHandler(this));
                } else {
                    // The toast is shown only while the fragment is attached to its activity.
                    if (isAdded()) {
                        CustomToast.showSuccessRes(activity, R.string.no_network);
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Loading more stays off until showOrders turns it on, so pageIndex already holds a shown
        // page when this runs.
        requestPage(pageIndex + 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removes the row saved by onItemClick, unless the saved value is -1.
        if (refreshFlagE == 1) {
            int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);
            if (position != -1) {
                removeOrderAt(position);
            }
            refreshFlagE = -1;
        }

        if (refreshFlagF == 1) {
            int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);
            if (position != -1) {
                removeOrderAt(position);
            }
            refreshFlagF = -1;
        }

        if (removeItemFlag == 1) {

            int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);
            if (position != -1) {
                removeOrderAt(position);
            }
            Log.w(TAG, "removeItem = " + position);
            removeItemFlag = -1;
        }

        if (refreshFlagD == 1) {
            int position = PrefsUtil.getInt(UserSession2.POSITION_FLAG_KEY);
            if (position != -1) {
                removeOrderAt(position);
            }
            refreshFlagD = -1;
        }

        // Uses the in-memory selectedPosition rather than the value saved in preferences.
        if (cancelOrderFlag == 1) {
            Log.w(TAG, "mQuxiaoOrderFlag = " + cancelOrderFlag);
            Log.w(TAG, "mQuxiaoOrder position = " + selectedPosition);
            removeOrderAt(selectedPosition);
            cancelOrderFlag = -1;
        }
    }


    /**
     * Load-more is turned off so that no later page can be requested before page 1's count
     * arrives. The adapter is unwrapped when the list has wrapped it in a HeaderViewListAdapter.
     */
    private void loadFirstPage() {
        listView.setPullLoadEnable(false);

        Object adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            orderAdapter = (OrdersAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        } else {
            orderAdapter = (OrdersAdapter) listView.getAdapter();
        }

        requestPage(1);
    }

    /**
     * The parameter hides the field of the same name; only requestedPage changes here, and
     * pageIndex waits for the reply.
     */
    private void requestPage(int pageIndex) {
        requestedPage = pageIndex;
        String page = String.valueOf(pageIndex);

        Log.w(TAG, "firstIntoFlag = " + firstLoad);

        RequestParams params = new RequestParams();
        params.put("token", UserSession2.getToken());
        params.put("page", page);
        params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
        params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

        Log.i(TAG, "page = " + page);

        if (NetworkUtil.isNetworkAvailable(activity)) {
            HttpClientUtil.post("http://shop.example:80/api/order-list.html", params, new OrderListResponseHandler(this));
        } else {
            if (isAdded()) {
                CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
            }
            // No reply will come to stop the refresh and load-more indicators, so both are stopped
            // here.
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    protected void showOrders(String json) {
        final AllOrdersBeen firstBean = GJson.fromJson(json, AllOrdersBeen.class);
        // The page is marked as shown before the count checks below, which compare it with the
        // count.
        pageIndex = requestedPage;

        // count is compared with page numbers, so it acts as the number of pages. With count 3,
        // page 2 keeps load-more on, and page 3 turns it off.
        totalCount = firstBean.data.count;

        if(totalCount == 1){
            listView.setPullLoadEnable(false);
        }

        if (pageIndex == totalCount) {
            listView.setPullLoadEnable(false);
        }

        // A page beyond the count, such as 4 of 3, matches none of these checks and leaves the
        // setting as it was.
        if (pageIndex < totalCount) {
            listView.setPullLoadEnable(true);
        }

        AllOrdersBeen.InfoArray[] infoArr = firstBean.data.infoArray;
        if (infoArr != null) {
            emptyNoteView.setVisibility(View.GONE);
            List orders = GJson.toList(infoArr);
            // Rebuilt on every reply, so it holds only this page's kept rows and not all pages.
            this.orders = new ArrayList();

            for (int i = 0; i < orders.size(); i++) {
                // Only statuses "0" to "5" are kept; an order with status "6" is dropped from the
                // page.
                if (((AllOrdersBeen.InfoArray) orders.get(i)).order_status.equals("0")
                        || ((AllOrdersBeen.InfoArray) orders.get(i)).order_status.equals("1")
                        || ((AllOrdersBeen.InfoArray) orders.get(i)).order_status.equals("2")
                        || ((AllOrdersBeen.InfoArray) orders.get(i)).order_status.equals("3")
                        || ((AllOrdersBeen.InfoArray) orders.get(i)).order_status.equals("4")
                        || ((AllOrdersBeen.InfoArray) orders.get(i)).order_status.equals("5")) {
                    this.orders.add(orders.get(i));
                }
            }

            Object ListAdapter = listView.getAdapter();

            if (ListAdapter instanceof HeaderViewListAdapter) {
                orderAdapter = (OrdersAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else {
                orderAdapter = (OrdersAdapter) listView.getAdapter();
            }

            // The first reply creates the adapter with this page and the raw JSON; later replies
            // append to it.
            if (orderAdapter == null) {
                orderAdapter = new OrdersAdapter(activity, this.orders, listView, json, TAG);
                listView.setAdapter(orderAdapter);
            } else {
                if (refreshing) {
                    // A refresh reply drops the earlier pages before adding page 1 again.
                    orderAdapter.getOrders().clear();
                    refreshing = false;
                }

                orderAdapter.addOrders(this.orders);
                orderAdapter.notifyDataSetChanged();
            }

            listView.stopRefresh();
            listView.stopLoadMore();
            // Rows become clickable only after a reply has filled the list.
            listView.setOnItemClickListener(this);
        } else {
            emptyNoteView.setVisibility(View.VISIBLE);
            // An empty reply to a refresh clears the old rows, so the list matches the visible
            // empty note.
            if (refreshing && orderAdapter != null) {
                orderAdapter.getOrders().clear();
                orderAdapter.notifyDataSetChanged();
            }
            refreshing = false;
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * Removes by index from the adapter's own list and redraws it; does nothing before an adapter
     * exists.
     */
    private void removeOrderAt(int removeIndex) {
        if (orderAdapter != null) {
            List orders = orderAdapter.getOrders();
            Log.w(TAG, "ddd + ");
            orders.remove(removeIndex);
            orderAdapter.notifyDataSetChanged();

            Log.w(TAG, "ddd _ ");
        }
    }
}
