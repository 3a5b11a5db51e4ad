/*
 * Loads the details of the chosen product attributes into ShoppingCartFragment. The body is parsed
 * with GJson, and a status other than "1" shows an error toast and stops. Otherwise the stock and
 * price strings from data are copied onto the page and displayed, and numbers are parsed out of
 * them. The amount from pmprice is converted to MYR by CurrencyConverter, with the first token of
 * pmprice as the source currency.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductInformationBean;
import com.mmall.http.bean.ProductInformationBean.Data;

import org.apache.http.Header;

final class ProductInfoHandler extends AsyncHttpResponseHandler {
	final @Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String resutlt = new String(responseBody);
		Log.w(ShoppingCartFragment.TAG, "resutlt:"+resutlt);
		ProductInformationBean productInfo = GJson.fromJson(resutlt, ProductInformationBean.class);
		if(productInfo != null){
			String status = productInfo.status;
			if(!status.equals("1")){ 
				CustomToast.showError(this.page.context,this.page.getResources().getString(R.string.baby_details_canshu_error));
				return;
			}
			Data data = productInfo.data;
			if( data != null){
					int stock = data.stock;
					Log.i(ShoppingCartFragment.TAG,"kuncun  ******** ="+stock);
					// Stock arrives as an int and is kept as its decimal string, e.g. 12 becomes
					// "12", which stockText then shows.
					this.page.stock = String.valueOf(stock);
					if (this.page.stock == null) {
						return;
					}
					
					this.page.stockText.setText(this.page.stock);	//库存
					// pmprice is displayed exactly as received, before any parsing.
					this.page.priceText.setText(data.pmprice);	//初始会显示的店铺价格
					this.page.shopId = data.ppprice;
					this.page.shopName = data.ppprice_1;
					this.page.productTitle = data.pmprice_1;
					if (this.page.shopId != null) {
						// ppprice is expected to be a token, a space, then an amount with comma
						// separators. For example, "ABC 1,299.00" splits into ["ABC", "1,299.00"]
						// and unitPrice becomes 1299.0, with no currency conversion.
						String[] display = this.page.shopId.split(" ");
						// 单价字符串中的逗号分隔符，解析到数字
						this.page.unitPrice = Double.valueOf(display[1].replace(",", ""));
					}
					
					this.page.currency = data.pmprice;
					if(this.page.currency != null){
						
						// The first token of pmprice becomes locale and is the source currency for
						// convertPrice. The second token, with commas removed, is the amount
						// converted to MYR.
						String[] edt = this.page.currency.split(" ");
						this.page.locale = edt[0];
						this.page.pricedValue = Double.valueOf(edt[1].replace(",", ""));
						this.page.pricedValue = CurrencyConverter.convertPrice(this.page.pricedValue, this.page.locale, "MYR");
						Log.w(ShoppingCartFragment.TAG ,"JiaGe = "+ this.page.pricedValue );
						
						this.page.expressFee = Double.valueOf(edt[1].replace(",", ""));
						this.page.expressFee = CurrencyConverter.convertPrice(this.page.expressFee, this.page.locale, "MYR");
					}
					
			}
	  } 
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		
	}

	ProductInfoHandler(ShoppingCartFragment page) {
		super();

		this.page = page;
	}

	private final ShoppingCartFragment page;
}
