/*
 * Handles the reply to a shop-detail request made from a ShoppingCartFragment. It parses the body
 * as JSON and stores the shop data on that fragment. It then opens RecommendMoreUi in store mode,
 * passing the shop's domain, its ids and a serializable InfoArray copy of its fields. A failed
 * request shows a server-connection error toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ShopMeaaageBeen;
import com.mmall.http.bean.StorePageBean;

import org.apache.http.Header;

// 获取店铺信息
final class ShopDetailHandler extends AsyncHttpResponseHandler {
	@Override 
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The bytes are decoded with the platform default charset.
		String result = new String( responseBody );
		ShopMeaaageBeen m_shopDetaileBeen = GJson.fromJson(result, ShopMeaaageBeen.class);
		// A body that cannot be parsed ends here without any message to the user.
		if (m_shopDetaileBeen == null) {
			return;
		}
		String status = m_shopDetaileBeen.status;//店铺信息返回结果1
		// shopData is overwritten even when the response has no data, which clears any earlier
		// value, and then no screen is opened.
		this.page.shopData = m_shopDetaileBeen.data;//店铺信息返回结果2
		if (this.page.shopData!=null){
			Intent intent = new Intent(this.page.context,com.mmall.activity.RecommendMoreUi.class);
			intent.putExtra("temp", "store");
			intent.putExtra("title",this.page.shopData.domain);
			// The two similar keys carry different fields: "shopid" holds muid and "shop_id" holds
			// mid.
			intent.putExtra("shopid",this.page.shopData.muid);
			intent.putExtra("shop_id", this.page.shopData.mid);
			//StorePageBean内部类构造StorePageBean.InfoArray
			StorePageBean.InfoArray storeInfo = new StorePageBean.InfoArray();
			storeInfo.setLogo(this.page.shopData.logo);
			storeInfo.setDomain(this.page.shopData.domain);
			storeInfo.setGst(this.page.shopData.gst);
			storeInfo.setMuid(this.page.shopData.muid);
			storeInfo.setM_id(this.page.shopData.mid);
			storeInfo.setSelfemail(this.page.shopData.selfemail);
			storeInfo.setInterested(this.page.shopData.interested);
			storeInfo.setSelfcoun(this.page.shopData.selfcoun);
			storeInfo.setMdate(this.page.shopData.mdate);
			//将数据打包到bundle对象中
			Bundle bundle = new Bundle();
			// The receiving activity reads the copied shop fields under the key "infoArray".
			bundle.putSerializable("infoArray", storeInfo);
			//将bundle打包到intent对象并跳转到新的activity
			intent.putExtras(bundle); 
			this.page.startActivity(intent);
		}
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		CustomToast.showSuccess(this.page.context,this.page.getResources().getString(R.string.me_lianjiefuwuqi_error));
	}
	
	ShopDetailHandler(ShoppingCartFragment page) {
		super();
		this.page = page;
	}

	private final ShoppingCartFragment page;
}
