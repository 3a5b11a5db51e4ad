/*
 * Handles the shop-information reply for the product page. A body that does not parse shows an
 * error toast and stops. Otherwise the shop data is stored on the activity whatever the status,
 * and status "1" also stores the logo while any other status shows the same error toast. A failed
 * request shows a connection-error toast.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ShopMeaaageBeen;

import org.apache.http.Header;

/**
 * 获取店铺信息请求回调接口
 */
public final class ShopInfoResponseHandler
    extends AsyncHttpResponseHandler {

  final BabyDetailsActivity activity;

  public ShopInfoResponseHandler(BabyDetailsActivity babyDetailsActivity) {
    super();
    activity = babyDetailsActivity;
  }

  @Override
  public final void onSuccess(int statusCode, Header headers[], byte s[]) {
    // A body that fails to parse leaves shopBean null.
    ShopMeaaageBeen shopBean = GJson.fromJson(new String(s),
        ShopMeaaageBeen.class);
    if (shopBean == null) {
      CustomToast.showToast(BabyDetailsActivity.getContext(activity),
          activity.getResources().getString(R.string.huode_shop_message_error));
      return;
    }
    // Comparing as "1".equals(status) makes a null status count as a failure instead of throwing.
    String status = shopBean.status;
    // 加载店铺信息
    BabyDetailsActivity.setShopInfo(activity, shopBean.data);
    if (!"1".equals(status)) //不等于1说明没有取到店铺
    {
      CustomToast.showToast(BabyDetailsActivity.getContext(activity),
          activity.getResources().getString(R.string.huode_shop_message_error));
    } else {
      // 获取店铺logo，用于加载店铺logo
      BabyDetailsActivity.setShopLogo(activity, shopBean.data.logo);
    }
  }

  @Override
  public final void onFailure(int statusCode, Header headers[], byte s[], Throwable throwable) {
    // Reuses the connection-error message also used by the buy-now handler.
    CustomToast.showToast(BabyDetailsActivity.getContext(activity),
        activity.getResources().getString(R.string.me_lianjiefuwuqi_error)); //连接服务器异常
  }
}
