/*
 * Handles the reply to the check made before adding the product shown in BabyDetailsActivity to
 * the cart. When the parsed status is "1", it runs three checks in order and stops at the first
 * that fails: the buyer must not be the seller, stock must reach the minimum sale count, and the
 * entered quantity must not exceed stock. Only when all three pass does it call
 * activity.addToCart(). Any other status opens LoginActivity for a result, and a failed request is
 * ignored. The static parseQuantity is also used by BuyGoodsResponseHandler.
 */
package unnamed;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.activity.LoginActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductStoreBean;

import org.apache.http.Header;

/**
 * 加入购物车请求回调接口
 */
public final class AddToCartResponseHandler
    extends AsyncHttpResponseHandler {

  final BabyDetailsActivity activity;

  public AddToCartResponseHandler(BabyDetailsActivity babyDetailsActivity) {
    super();
    activity = babyDetailsActivity;
  }

  @Override
  public final void onSuccess(int statusCode, Header headers[], byte s[]) {
    Intent intent;
    // The body is decoded with the platform default charset; a body that does not parse, or has no
    // status, returns here with no message to the user.
    ProductStoreBean productStoreBean = GJson.fromJson(new String(s),
        ProductStoreBean.class);
    if (productStoreBean == null || productStoreBean.status == null) {
      return;
    }
    if (productStoreBean.status.equals("1")) {
      // When the stored account equals the seller account, the user is shown a toast and nothing
      // is added.
      if (PrefsUtil.getString(UserSession2.ACCOUNT_KEY, null).equals(
          BabyDetailsActivity.getSellerAccount(activity))) { // 判断是不是自己的产品
        CustomToast.showToastRes(BabyDetailsActivity.getContext(activity),
            R.string.no_join_myselfe_goods);
      } else if (Integer.parseInt(BabyDetailsActivity.getStock(activity)) < Integer
          .parseInt(BabyDetailsActivity.getMinSalesNum(activity))) { //判断是否满足最低起售数量
        // Reached when stock is below the minimum sale count; for example, stock "2" with minimum
        // "5" gives 2 < 5.
        CustomToast.showToastRes(BabyDetailsActivity.getContext(activity),
            R.string.no_join_to_shopping_car);
      } else if (Integer.parseInt(BabyDetailsActivity.getStock(activity)) < parseQuantity(activity,
          BabyDetailsActivity.getQuantityInput(activity).getText().toString())) { //购买数量已经超过最大库存时，提醒用户
        // Reached when the quantity is above stock; for example, input "12" with stock "10" shows
        // this toast and rewrites the input to "10".
        CustomToast.showToastRes(BabyDetailsActivity.getContext(activity),
            R.string.no_join_to_shopping_car2);
        BabyDetailsActivity.getQuantityInput(activity).setText(
            BabyDetailsActivity.getStock(activity));
        // Moving the cursor to the text length puts it after the last digit, for example position
        // 2 for "10".
        BabyDetailsActivity.getQuantityInput(activity).setSelection(
            BabyDetailsActivity.getStock(activity).length());
      } else {
        activity.addToCart();
      }
    } else {
      intent = new Intent(BabyDetailsActivity.getContext(activity), LoginActivity.class);
      // This request code is 666, while the buy-now handler uses 667, so the activity's result
      // callback can tell the two returns apart.
      activity.startActivityForResult(intent, 666); //加入购物车
    }
  }

  /**
   * A network or server failure gives the user no feedback on this path.
   */
  @Override
  public final void onFailure(int statusCode, Header headers[], byte s[], Throwable throwable) {
  }

  /**
   * An empty quantity counts as the current buy count, as on the keyboard's Done; one beyond the
   * integer range counts as above any stock, so the input is reset to the stock value.
   */
  static int parseQuantity(BabyDetailsActivity activity, String text) {
    // Whitespace-only text such as "  " counts as empty; " 7 " is trimmed and parses to 7;
    // non-digit text such as "abc" also returns MAX_VALUE, so any smaller stock fails the check.
    if (text.trim().length() == 0) {
      return BabyDetailsActivity.getBuyCount(activity);
    }
    try {
      return Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return Integer.MAX_VALUE;
    }
  }
}
