/*
 * Fills in one cart's shop header once its store info arrives. The parsed logo and domain are
 * written onto the ShoppingCart, and the cart is added to the page's pendingIds. The same values
 * are shown in the RoundImageView and TextView given at construction, so each handler instance
 * serves the one row whose views it holds.
 */
package unnamed;

import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.ShoppingCartStoreBean;
import com.mmall.sqlite.bean.ShoppingCart;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

final class ShoppingCartStoreHandler extends AsyncHttpResponseHandler {
	final @Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonObjectString = new String(responseBody);
		ShoppingCartStoreBean p = GJson.fromJson(jsonObjectString, ShoppingCartStoreBean.class);
		if(p != null){
			ShoppingCartStoreBean.Data bean = p.getData();
			// A response that parses to null or has no data leaves the cart, pendingIds and both
			// views unchanged.
			if(bean != null){
				
				this.cart.images = bean.getLogo();
				this.cart.name = bean.getDomain();
				//单独适配 多商家购物车单商家样式
				this.page.pendingIds.add(this.cart);
				
				// ImageLoader loads the logo URL into imageView asynchronously, while the domain
				// text is set at once.
				ImageLoader.getInstance().displayImage(bean.getLogo(), this.imageView);
				this.nameView.setText(bean.getDomain());
				
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		
	}

	ShoppingCartStoreHandler(ShoppingCartFragment page , ShoppingCart cart , RoundImageView imageView , TextView nameView)  {
		super();

		this.page = page;
		this.cart = cart;
		this.imageView = imageView;
		this.nameView = nameView;
	}
	
	private final ShoppingCart cart;
	private final ShoppingCartFragment page;
	
	private final RoundImageView imageView;
	private final TextView nameView;
}
