/*
 * Handles the product information HTTP response for the details screen. The body is parsed from
 * JSON into a ProductInformationBean; a status other than "1" shows an error toast. A status of
 * "1" with data copies stock and prices onto the activity. Sale prices are parsed from "<currency>
 * <amount>" strings and converted from the activity's currency to MYR.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.BabyDetailsActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductInformationBean;

import org.apache.http.Header;

public final class ProductInfoResponseHandler extends AsyncHttpResponseHandler {

	public ProductInfoResponseHandler(BabyDetailsActivity babydetailsactivity1) {
		super();
		activity = babydetailsactivity1;
	}

	@Override
	public final void onSuccess(int i, Header aheader[], byte abyte0[]) {
		ProductInformationBean productinformationbean;
		// The bytes are decoded with the platform default charset.
		String result = new String(abyte0);
		Log.w(BabyDetailsActivity.getLogTag(), "resutlt:" + result);
		productinformationbean = GJson.fromJson(result,
				ProductInformationBean.class);
		// A null bean, or one with null data, leaves the activity as it was.
		if (productinformationbean != null) {
			if (!productinformationbean.status.equals("1")) {
				CustomToast.showError(BabyDetailsActivity.getContext(activity),
						activity
								.getResources()
								.getString(R.string.baby_details_canshu_error));
			} else {
				ProductInformationBean.Data data = productinformationbean.data;
				if ( data != null) {
					int qty = data.stock;
					Log.i(BabyDetailsActivity.getLogTag(),"kuncun  ******** =" + qty);
					// The stock count is stored and shown as text, so 12 becomes "12".
					BabyDetailsActivity.setStock(activity, String.valueOf(qty));
					if (BabyDetailsActivity.getStock(activity) != null) {
						BabyDetailsActivity.getStockText(activity).setText(BabyDetailsActivity.getStock(activity));
						BabyDetailsActivity.getPriceText(activity).setText(data.pmprice);
						BabyDetailsActivity.setListPrice(activity, data.ppprice);
						// The second list and sale prices are stored as the received strings; only
						// the first list and sale prices are parsed into numbers.
						BabyDetailsActivity.setSecondListPrice(activity, data.ppprice_1);
						BabyDetailsActivity.setSecondSalePrice(activity, data.pmprice_1);
						// price strings have the form "<currency> <amount>"
						if (BabyDetailsActivity.getListPrice(activity) != null) {
							// The amount must follow the first space. "MYR 1,299.50" splits into
							// "MYR" and "1,299.50", and removing the comma gives 1299.5. A string
							// with no space has no index 1 and throws.
							String as1[] = BabyDetailsActivity.getListPrice(activity).split(" ");
							BabyDetailsActivity.setListPriceValue(activity, Double.valueOf(as1[1].replace(",", "")));
						}
						BabyDetailsActivity.setSalePrice(activity, data.pmprice);
						if (BabyDetailsActivity.getSalePrice(activity) != null) {
							String as[] = BabyDetailsActivity.getSalePrice(activity).split(" ");
							// The first token is kept as the currency symbol. The parsed number is
							// then replaced by its converted value, so the stored sale price ends
							// up in MYR.
							BabyDetailsActivity.setCurrencySymbol(activity, as[0]);
							BabyDetailsActivity.setSalePriceValue(activity, Double.valueOf(as[1].replace(",", "")));
							BabyDetailsActivity.setSalePriceValue(activity, Double.valueOf(CurrencyConverter
									.convertPrice(BabyDetailsActivity.getSalePriceValue(activity).doubleValue(),
											BabyDetailsActivity.getCurrency(activity), "MYR")));
							Log.w(BabyDetailsActivity.getLogTag(),"JiaGe = " + BabyDetailsActivity.getSalePriceValue(activity));
							// myrPrice repeats the same parse and conversion from the sale price
							// string.
							activity.myrPrice = Double.valueOf(as[1].replace(",", ""));
							activity.myrPrice = CurrencyConverter.convertPrice(
									activity.myrPrice, BabyDetailsActivity.getCurrency(activity), "MYR");
						}
					}
				}
			}
		}
	}

	/**
	 * A failed request shows nothing and leaves the displayed stock and prices unchanged.
	 */
	@Override
	public final void onFailure(int i, Header aheader[], byte abyte0[],
			Throwable throwable) {
	}

	final BabyDetailsActivity activity;

}
