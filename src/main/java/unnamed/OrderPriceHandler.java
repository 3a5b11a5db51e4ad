/*
 * Handles the checkout pricing response for ShoppingCarQueRenOrders. On success it stores the
 * order number from buysumno, the goods sum from pricesum and the shipping fee from expfeesum. It
 * converts the fee from USD to the currency saved under Key_Currency, then writes the fee and the
 * grand total into the screen's views, each rounded to two decimals and prefixed with the currency
 * code. onFinish runs after either outcome and, when an order number is set, deletes from the
 * local cart every item of each checked store.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.ShoppingCarQueRenOrders;
import com.mmall.sqlite.bean.ShoppingCart;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取运费.
 */
public final class OrderPriceHandler extends AsyncHttpResponseHandler
{
	final ShoppingCarQueRenOrders activity;

	public OrderPriceHandler(final ShoppingCarQueRenOrders activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onFinish()
	{
		// 结算失败时（没有订单号）购物车保持不变
		if (ShoppingCarQueRenOrders.getOrderNo(activity) == null)
		{
			return;
		}
		// Each checked store's mid is the key into the store-to-goods map; every item under it is
		// deleted by its _id.
		List<ShoppingCart> checkStoreList = (List<ShoppingCart>) activity.checkStoreList;
		for (ShoppingCart store : checkStoreList)
		{
			List<ShoppingCart> goodsList = (List<ShoppingCart>) ShoppingCarQueRenOrders.getStoreGoodsMap(activity).get(store.mid);
			for (ShoppingCart goods : goodsList)
			{
				ShoppingCarQueRenOrders.deleteCartItem(goods._id);
			}
		}
	}
	
	@Override
	public final void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody)
	{
		String jsonObjectString = new String(responseBody);
		JSONObject jObject = null;
		try
		{
			jObject = new JSONObject(jsonObjectString);
			JSONObject jObject2 = (JSONObject)jObject.get("data");
			ShoppingCarQueRenOrders.setOrderNo(activity, jObject2.get("buysumno").toString());
			// A missing pricesum or expfeesum throws JSONException after buysumno has already been
			// stored, so the order number can be set while the prices are not.
			double price = jObject2.getDouble("pricesum");
			ShoppingCarQueRenOrders.setGoodsPrice(activity, price);
			// 显示总运费
			double expfeesum = jObject2.getDouble("expfeesum");
			ShoppingCarQueRenOrders.setShippingFee(activity, expfeesum);
			// Only the converted fee becomes the final amount; that value is used both for the fee
			// text and in the total.
			double dMyShipPrice = CurrencyConverter.convertPrice(ShoppingCarQueRenOrders.getShippingFee(activity), "USD",
					AppPreferences.getPreferences().getString("Key_Currency", ""));
			ShoppingCarQueRenOrders.setFinalAmount(activity, dMyShipPrice);

			// Text is the currency code, a space and the formatted amount, so with USD a fee of
			// 3.5 shows as "USD " followed by the formatted 3.5.
			activity.feeSumView.setText(new StringBuilder(AppPreferences.getPreferences().getString("Key_Currency", ""))
					.append(" ").append(ShoppingCarQueRenOrders.getPriceFormat(activity).format(ShoppingCarQueRenOrders.roundToTwoDecimals(ShoppingCarQueRenOrders.getFinalAmount(activity))))
					.toString());
			// Adds the list price from getListPrice, not the pricesum stored above, to the
			// converted fee; for example, 20 and 3.5 give 23.5 before rounding.
			double totalPrice = ShoppingCarQueRenOrders.getListPrice() + ShoppingCarQueRenOrders.getFinalAmount(activity);
			ShoppingCarQueRenOrders.getTotalPriceView(activity).setText(new StringBuilder(AppPreferences.getPreferences().getString("Key_Currency", "")).append(" ").append(
					ShoppingCarQueRenOrders.getPriceFormat(activity).format(ShoppingCarQueRenOrders.roundToTwoDecimals(totalPrice))).toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error)
	{
		CustomToast.showErrorRes(ShoppingCarQueRenOrders.getActivity(activity), R.string.me_lianjiefuwuqi_error);
	}
}
