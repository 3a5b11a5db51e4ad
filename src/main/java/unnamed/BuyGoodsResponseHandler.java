/*
 * Handles the reply to the check made before buying the product shown in BabyDetailsActivity right
 * away. The checks and their order match the cart handler: not the seller's own product, stock at
 * least the minimum sale count, and quantity within stock, parsed through
 * AddToCartResponseHandler.parseQuantity. When all checks pass, it sets a temporary marker and
 * launches HomeActivity instead of adding to the cart. Any status other than "1" opens
 * LoginActivity with request code 667, and a failed request shows a connection-error toast.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.activity.HomeActivity;
import com.mmall.activity.LoginActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductStoreBean;

import org.apache.http.Header;

/**
 * 立即购买请求回调接口
 */
public final class BuyGoodsResponseHandler
    extends AsyncHttpResponseHandler {

  final BabyDetailsActivity activity;

  public BuyGoodsResponseHandler(BabyDetailsActivity babyDetailsActivity) {
    super();
    activity = babyDetailsActivity;
  }

  @Override
  public final void onSuccess(int statusCode, Header headers[], byte s[]) {
    Intent intent;
    ProductStoreBean productStoreBean = GJson.fromJson(new String(s),
        ProductStoreBean.class);
    // An unparseable body or a missing status ends handling silently.
    if (productStoreBean == null || productStoreBean.status == null) {
      return;
    }
    if (productStoreBean.status.equals("1")) {
      // Buying one's own product is refused with a toast.
      if (PrefsUtil.getString(UserSession2.ACCOUNT_KEY, null).equals(
          BabyDetailsActivity.getSellerAccount(activity))) {
        CustomToast.showToastRes(BabyDetailsActivity.getContext(activity),
            R.string.no_buy_myselfe_goods);
      } else if (Integer.parseInt(BabyDetailsActivity.getStock(activity)) < Integer
          .parseInt(BabyDetailsActivity.getMinSalesNum(activity))) { //判断是否满足最低起售数量
        // For example, stock "3" with minimum sale count "5" refuses the purchase.
        CustomToast.showToastRes(BabyDetailsActivity.getContext(activity),
            R.string.not_buy_this_good);
      } else if (Integer.parseInt(BabyDetailsActivity.getStock(activity)) < AddToCartResponseHandler.parseQuantity(
          activity, BabyDetailsActivity.getQuantityInput(activity).getText().toString())) { //购买数量已经超过最大库存时，提醒用户
        CustomToast.showToastRes(BabyDetailsActivity.getContext(activity),
            R.string.not_buy_this_good2);
        // For example, input "20" with stock "8" shows the toast, then sets the input to "8" and
        // puts the cursor at position 1.
        BabyDetailsActivity.getQuantityInput(activity).setText(
            BabyDetailsActivity.getStock(activity));
        BabyDetailsActivity.getQuantityInput(activity).setSelection(
            BabyDetailsActivity.getStock(activity).length());
      } else {
        intent = new Intent(BabyDetailsActivity.getContext(activity), HomeActivity.class);
        // The marker is written both to preferences under TEMP_KEY and as the "temp" intent extra,
        // and both are set before the intent is launched.
        PrefsUtil.putString2(UserSession2.TEMP_KEY, "temp");
        intent.putExtra("temp", "temp");
        activity.launchIntent(intent);
      }
    } else {
      intent = new Intent(BabyDetailsActivity.getContext(activity), LoginActivity.class);
      activity.startActivityForResult(intent, 667);
    }
  }

  @Override
  public final void onFailure(int statusCode, Header headers[], byte s[], Throwable throwable) {
    // Unlike the cart handler, a failed request is reported to the user.
    CustomToast.showToast(BabyDetailsActivity.getContext(activity),
        activity.getResources().getString(R.string.me_lianjiefuwuqi_error)); //连接服务器异常
  }
}
