/*
 * Handles a tap on an order row. It records the tapped index and looks up that order's buyid. It
 * then builds a detail request and posts it with an OrderDetailResponseHandler3, which opens the
 * detail screen; when offline it shows a no-network toast instead.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.http.bean.AllOrdersBeen;

import java.util.List;

final class OrderItemClickListener2 implements AdapterView.OnItemClickListener {
    final OrderListFragment2 fragment;
    
    OrderItemClickListener2(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions are offset by one, so a tap at position 3 selects order index 2. The
        // index is stored on the fragment even when no adapter is set.
        fragment.selectedPosition = position - 1;
        if (fragment.adapter != null) {
            PrefsUtil.putInt2(UserSession2.POSITION_FLAG_KEY, fragment.selectedPosition);

            List orders = fragment.adapter.getOrders();

            fragment.buyId = ((AllOrdersBeen.InfoArray) orders.get(position - 1)).buyid;
            RequestParams params = new RequestParams();

            params.put("token", UserSession2.getToken());
            params.put("buyid", fragment.buyId);
            // Currency and locale come from saved preferences, falling back to the given defaults
            // when unset.
            params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
            params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
            params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
            
            if (NetworkUtil.isNetworkAvailable(fragment.activity)) {
                HttpClientUtil.post("http://testing.shop.example:80/api/order-view.html", params, new OrderDetailResponseHandler3(fragment));
            } else {
                // isAdded guards getResources, which needs the fragment attached to an activity.
                if (fragment.isAdded()) {
                    CustomToast.showSuccess(fragment.activity, fragment.getResources().getString(R.string.no_network));
                }
            }
        }
    }
}
