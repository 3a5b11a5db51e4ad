/*
 * Handles the reply to one evaluation submission. A status of "1" marks that product as evaluated
 * and refreshes the list. Once every product in the adapter has type "1", it sets RESULT_OK on the
 * activity, raises the refresh flag of the fragment named by sourceKey and schedules
 * FinishActivityTask after 2000 ms. Any other status shows a failure toast.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrderEvaluationReturnBeen;

import org.apache.http.Header;

final class EvaluationResponseHandler extends AsyncHttpResponseHandler {
    final EvaluationAdapter adapter;
    private final int position;

    EvaluationResponseHandler(EvaluationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the body with the platform default charset before parsing it as JSON.
        String retValue = new String(responseBody);
        AllOrderEvaluationReturnBeen returnBeen = GJson.fromJson(retValue,
                AllOrderEvaluationReturnBeen.class);
        if (returnBeen.status.equals("1")) {
            ToastUtil.showToast(
                    this.adapter.activity,
                    this.adapter.activity.getResources().getString(
                            R.string.all_order_pingjia_success));
            // Setting the type lets getView show the evaluated label, and lets the loop below
            // count this product as done.
            this.adapter.products[this.position].type = "1";
            this.adapter.notifyDataSetChanged();
            boolean isCommentOver = true; // 判断是否该商品都评价过了
            // Stops at the first product whose type is not "1". An order with a single product
            // completes as soon as that product is evaluated.
            for (int i = 0; i < this.adapter.products.length; i++) {
                if (!this.adapter.products[i].type.equals("1")) {
                    isCommentOver = false;
                    break;
                }
            }

            if (isCommentOver) {
                this.adapter.activity.setResult(Activity.RESULT_OK);
                if (this.adapter.sourceKey.equals(ThirdOrderListFragment.TAG)) {
                    ThirdOrderListFragment.refreshFlag = 1;
                }
                if (this.adapter.sourceKey.equals(AllOrdersFragment.TAG)) {
                    AllOrdersFragment.refreshFlagF = 1;
                }

                Handler handler = new Handler();
                handler.postDelayed(new FinishActivityTask(this), 2000);
            }
        } else {
            CustomToast.showSuccess(this.adapter.activity,
                    this.adapter.activity.getResources().getString(
                            R.string.all_order_pingjia_fail));
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
    }
}
