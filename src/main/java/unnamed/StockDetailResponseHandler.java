/*
 * Receives the order-detail response requested by StockItemClickListener, logs the raw body at
 * error level and opens OrderDetailActivity with it, tagged with StockOrderListFragment.TAG under
 * CLASSNAME. The library brackets every request with onStart and onFinish, so the fragment's
 * loadingDialog is shown throughout and dismissed after success or failure alike.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.OrderDetailActivity;

import org.apache.http.Header;

final class StockDetailResponseHandler extends AsyncHttpResponseHandler {
    final StockOrderListFragment fragment;

    StockDetailResponseHandler(StockOrderListFragment stockorderlistfragment) {
        fragment = stockorderlistfragment;
    }

    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        // Decoded with the platform default charset.
        String result = new String(arg2);
        android.util.Log.e(StockOrderListFragment.TAG, "OrderDetail = " + result);
        Intent intent = new Intent(fragment.activity, OrderDetailActivity.class);
        intent.putExtra("ORDER_DETAILS_JSON", result);
        intent.putExtra("CLASSNAME", StockOrderListFragment.TAG);
        fragment.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
    }
}
