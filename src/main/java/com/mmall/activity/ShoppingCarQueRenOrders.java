/*
 * Confirms an order before payment, in one of three modes picked by the temp extra. A cart
 * checkout first asks the server to build the order from the store-to-goods map. A repeat payment
 * of an existing order, coming from the list (fukuan) or the detail screen (fukuan2), asks the
 * server about its buyno. Static setters let other classes store the order number, goods price,
 * shipping fee and final amount, and newParams sends orderNo as buyno with every request it
 * builds. Submitting needs an order number, plus an address for a cart checkout; it may post the
 * buyer's message and then posts the payment request.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.sqlite.DBSingle;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.entity.FuKuan;
import com.mmall.entity.FuKuan2;
import com.mmall.http.bean.AddressFlag;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.http.bean.OrderDetailsBeen;
import com.mmall.sqlite.bean.MyAddress;
import com.mmall.sqlite.bean.ShoppingCart;
import com.mmall.ui.bean.MePayBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.CurrencyConverter;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import unnamed.HttpStatusHandler;
import unnamed.LeaveMessageHandler;
import unnamed.OrderBuyNoHandler;
import unnamed.OrderPriceHandler;
import unnamed.OrderSubmitHandler;
import unnamed.PrefsUtil;
import unnamed.ShoppingCartFragment;
import unnamed.UserSession2;

/**
 * 确认订单
 * temp 为 shoppingCart 时从购物车结算（checkStoreList、hm、listPrice），为 fukuan / fukuan2 时从订单列表 / 订单详情再次支付（bean）
 */
public class ShoppingCarQueRenOrders extends UI implements View.OnClickListener {
	private String logTag = "ShoppingCarQueRenOrders";
	/** 选择地址请求码，也是地址列表的返回码 */
	private static final int REQUEST_ADDRESS = 1;
	private TextView addressView;//收货地址
	private TextView goodsView;//商品清单
	private EditText messageEdit;//给卖家留言
	public TextView feeSumView;//运费
	private TextView totalPriceView;//合计
	private Button submitButton;//提交订单

	/** 结算的商家（购物车每个商家一条） */
	public List checkStoreList;
	/** 商家mid对应所选商品 */
	private Map storeGoodsMap;
	/** 所选商品总价（当前币种） */
	private static double listPrice;
	/**
	 * This is null until setOrderNo is called, and while it is null onClick refuses to submit.
	 */
	private String orderNo;
	private double goodsPrice;
	private double shippingFee;
	private double finalAmount;
	/**
	 * Always shows two decimals; for example, 139 is formatted as 139.00.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * The chosen delivery address. In the repeat-payment modes it stays null unless the user picks
	 * one, and then no aid is sent.
	 */
	private MyAddress address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shoppingcar_queren_orders);
		super.onCreate(savedInstanceState);
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		addressView = (TextView) findViewById(R.id.queren_orders_address);
		goodsView = (TextView) findViewById(R.id.queren_orders_goods);
		messageEdit = (EditText) findViewById(R.id.queren_orders_liuyan);
		feeSumView = (TextView) findViewById(R.id.queren_orders_yunfei);
		totalPriceView = (TextView) findViewById(R.id.queren_orders_zongjia);
		submitButton = (Button) findViewById(R.id.queren_orders_tijiao);
	}

	@Override
	protected void initControlEvent() {
		addressView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		String temp = intent.getStringExtra("temp");
		// The currency code put in front of each shown price; it is an empty string when none is
		// stored.
		String currency = AppPreferences.getPreferences().getString("Key_Currency", "");
		// 支付结果页按此刷新来源的订单列表
		PrefsUtil.putString2(UserSession2.CLASS_NAME_KEY, intent.getStringExtra("CLASSNAME"));
		StringBuilder goodsText = new StringBuilder();
		// An unknown or missing temp fills nothing, so the goods view ends up empty.
		if ("shoppingCart".equals(temp)) {
			checkStoreList = (List) intent.getSerializableExtra("checkStoreList");
			storeGoodsMap = (Map) intent.getSerializableExtra("hm");
			// listPrice is static, so the latest cart total stays readable through getListPrice
			// after this screen closes. A non-numeric extra makes Double.valueOf throw
			// NumberFormatException.
			listPrice = Double.valueOf(intent.getStringExtra("listPrice"));
			for (ShoppingCart store : (List<ShoppingCart>) checkStoreList) {
				goodsText.append(store.name).append('\n');
				// storeGoodsMap is keyed by store mid, and each store's goods are listed under its
				// name, each price converted from its own mry currency.
				for (ShoppingCart goods : (List<ShoppingCart>) storeGoodsMap.get(store.mid)) {
					appendGoods(goodsText, goods.name, new String[] { goods.size, goods.color, goods.inch }, goods.number,
							shownPrice(currency, goods.price, goods.mry));
				}
			}
			// The cart total is listPrice from the caller, formatted as it is, while each goods
			// line goes through shownPrice.
			totalPriceView.setText(currency + " " + priceFormat.format(listPrice));
			// 默认收货地址
			List addresses = DBSingle.getInstance().queryAll(MyAddress.class);
			// The first stored address becomes the default. If none is stored, address stays null
			// and submitting asks for one.
			if (addresses != null && addresses.size() > 0) {
				setAddress((MyAddress) addresses.get(0));
			}
			// 结算：服务器生成订单并返回订单号、商品价和运费
			RequestParams params = newParams();
			// The whole store-to-goods map is sent as one JSON string made by Gson.
			params.put("goods", GJson.toJson(storeGoodsMap));
			HttpClientUtil.post(ApiUrls.getCartFinishUrl(), params, new OrderPriceHandler(this));
		} else if ("fukuan".equals(temp)) {
			FuKuan bean = (FuKuan) intent.getSerializableExtra("bean");
			goodsText.append(bean.domain).append('\n');
			for (AllOrdersBeen.Products goods : bean.products) {
				appendGoods(goodsText, goods.pname, goods.attr, goods.count, goods.pmprice);
			}
			// In this mode only the country part of the order's address is shown.
			addressView.setText(bean.addrdesc.rececoun);
			feeSumView.setText(bean.expFee);
			// 合计为商品价加运费（按MYR的 buyPrice1、expFee1 换算成当前币种），与支付的金额一致
			totalPriceView.setText(shownPrice(currency, Double.valueOf(bean.buyPrice1) + Double.valueOf(bean.expFee1), "MYR"));
			// Until an order number is set, submitting shows the pay-error toast.
			requestBuyNo(bean.buyNo);
		} else if ("fukuan2".equals(temp)) {
			FuKuan2 bean = (FuKuan2) intent.getSerializableExtra("bean");
			goodsText.append(bean.shopName).append('\n');
			for (OrderDetailsBeen.Prodesc goods : bean.prodescs) {
				appendGoods(goodsText, goods.pname, goods.attr, goods.count, goods.pmprice);
			}
			addressView.setText(bean.addrdesc.receiver + " " + bean.addrdesc.mobile + "\n" + bean.addrdesc.rececoun + bean.addrdesc.address);
			feeSumView.setText(bean.expFee);
			// Same rule as fukuan: defaultBuyPrice and defaultExpFee are read as MYR, so 100 plus
			// 10 gives 110 MYR, which is then converted to the current currency.
			totalPriceView.setText(shownPrice(currency, Double.valueOf(bean.defaultBuyPrice) + Double.valueOf(bean.defaultExpFee), "MYR"));
			requestBuyNo(bean.buyNo);
		}
		// The text is set once, after the branch, so each mode only has to build it.
		goodsView.setText(goodsText);
	}

	/** 一件商品一行：名称、规格、数量、价格 */
	private static void appendGoods(StringBuilder goodsText, String name, String[] attrs, Object count, String price) {
		// Example: name Shirt, attrs {M, null, Red}, count 2 and price "MYR 39.00" give "  Shirt M
		// Red ×2  MYR 39.00". Null and empty attributes are skipped.
		goodsText.append("  ").append(name);
		for (String attr : attrs) {
			if (!TextUtils.isEmpty(attr)) {
				goodsText.append(' ').append(attr);
			}
		}
		goodsText.append(" ×").append(count).append("  ").append(price).append('\n');
	}

	/** 再次支付：确认订单仍可支付，取得订单号 */
	private void requestBuyNo(String buyNo) {
		// This put sets buyno to the order's own number, overriding any value that newParams gave
		// it.
		RequestParams params = newParams();
		params.put("buyno", buyNo);
		HttpClientUtil.post("http://testing.shop.example:80/api/order-buyno.html", params, new OrderBuyNoHandler(this));
	}

	private RequestParams newParams() {
		// These fields are shared by every request on this screen: token, kkwords, locale (zh-CN
		// when unset) and orderNo as buyno.
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		params.put("buyno", orderNo);
		return params;
	}

	private void setAddress(MyAddress myAddress) {
		address = myAddress;
		address.refresh();
		addressView.setText(address.receiver + " " + address.mobile + "\n" + getAddressDesc());
	}

	/** 国家、省、市、区和详细地址 */
	private String getAddressDesc() {
		// The parts are joined with no separator and null parts are skipped; for example, A, null,
		// C, null, D gives ACD.
		StringBuilder desc = new StringBuilder();
		for (String part : new String[] { address.address_rececoun, address.address_receprov, address.address_rececity,
				address.address_recedist, address.address_details }) {
			if (part != null) {
				desc.append(part);
			}
		}
		return desc.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择收货地址，标出当前地址
		case R.id.queren_orders_address: {
			// An AddressFlag is always sent; with no address chosen, nothing is copied into it.
			AddressFlag flag = new AddressFlag();
			if (address != null) {
				flag.receiver = address.receiver;
				flag.mobile = address.mobile;
				flag.postcode = address.postcode;
				flag.address = getAddressDesc();
			}
			Intent intent = new Intent(this, MyAddressUI.class);
			intent.putExtra("ToMyAddressFlag", 1);
			intent.putExtra("AddressFlag", flag);
			// The picked address comes back in onActivityResult under REQUEST_ADDRESS.
			startActivityForResult(intent, REQUEST_ADDRESS);
		}
			break;
		// 提交订单：留言，取得MePay支付信息
		case R.id.queren_orders_tijiao: {
			// The checks run in order: a missing order number comes first, then a missing address,
			// which is required only for a cart checkout, where checkStoreList is set.
			if (orderNo == null) {
				CustomToast.showErrorRes(this, R.string.queren_orders_pay_error);
			} else if (address == null && checkStoreList != null) {
				CustomToast.showErrorRes(this, R.string.queren_orders_address);
			} else {
				String message = messageEdit.getText().toString().trim();
				// A message that is empty or only whitespace sends no message request.
				if (!message.isEmpty()) {
					RequestParams messageParams = newParams();
					messageParams.put("message", message);
					HttpClientUtil.post("http://testing.shop.example:80/api/order-message.html", messageParams, new LeaveMessageHandler(this));
				}
				RequestParams params = newParams();
				// In the repeat-payment modes with no picked address, aid is left out of the
				// payment request.
				if (address != null) {
					params.put("aid", address.aid);
				}
				HttpClientUtil.post("http://testing.shop.example:80/api/order-pay.html", params, new OrderSubmitHandler(this));
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pick counts only when the result code equals REQUEST_ADDRESS (1); any other result
		// code keeps the current address.
		if (requestCode == REQUEST_ADDRESS && resultCode == REQUEST_ADDRESS) {
			setAddress((MyAddress) data.getSerializableExtra("Key_Address"));
		}
	}

	/** 下单结果：以返回的支付信息打开MePay支付状态页 */
	public void handleMePayId(String json) {
		Log.i(logTag, json);
		try {
			JSONObject jObject = new JSONObject(json);
			// Every status goes through HttpStatusHandler first, and only status "1" goes on to
			// payment.
			HttpStatusHandler.handleHttpStatus(ui, jObject.getString("status"));
			if ("1".equals(jObject.getString("status"))) {
				MePayBean bean = GJson.fromJson(jObject.getJSONObject("data").toString(), MePayBean.class);
				// The reply's data is given the app locale before MePayStatusUI opens, and then
				// this screen is stopped.
				bean.lanage = AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
				MePayStatusUI.launch(ui, bean);
				UI.stopUI(ui);
			} else {
				CustomToast.showErrorRes(ui, R.string.queren_orders_pay_error);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These HttpTool hooks from UI are empty, since every request here goes through
	 * HttpClientUtil.
	 */
	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool http) {
		return null;
	}

	@Override
	protected void onRequestFinished(int resultCode, byte[] resultBytes, HttpTool http) {

	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool http) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int resultCode, byte[] resultBytes, HttpTool http) {

	}

	public static String getLogTag(ShoppingCarQueRenOrders orders) {
		return orders.logTag;
	}

	public static FragmentActivity getFragmentActivity(ShoppingCarQueRenOrders orders) {
		return orders.ui;
	}

	public static Activity getActivity(ShoppingCarQueRenOrders orders) {
		return orders;
	}

	public static void setOrderNo(ShoppingCarQueRenOrders orders, String orderNo) {
		orders.orderNo = orderNo;
	}

	public static String getOrderNo(ShoppingCarQueRenOrders orders) {
		return orders.orderNo;
	}

	public static void setGoodsPrice(ShoppingCarQueRenOrders orders, double goodsPrice) {
		orders.goodsPrice = goodsPrice;
	}

	public static void setShippingFee(ShoppingCarQueRenOrders orders, double shippingFee) {
		orders.shippingFee = shippingFee;
	}

	public static double getShippingFee(ShoppingCarQueRenOrders orders) {
		return orders.shippingFee;
	}

	public static void setFinalAmount(ShoppingCarQueRenOrders orders, double finalAmount) {
		orders.finalAmount = finalAmount;
	}

	public static double getFinalAmount(ShoppingCarQueRenOrders orders) {
		return orders.finalAmount;
	}

	public static DecimalFormat getPriceFormat(ShoppingCarQueRenOrders orders) {
		return orders.priceFormat;
	}

	/** 换算成当前币种并保留两位小数的价格，如 "MYR 139.00" */
	private String shownPrice(String currency, double price, String mry) {
		// The price is converted first, then rounded to two decimals, and then formatted with the
		// currency code in front.
		return currency + " " + priceFormat.format(roundToTwoDecimals(CurrencyConverter.convertPriceToDefault(price, mry)));
	}

	public static double roundToTwoDecimals(double price) {
		// new BigDecimal(double) takes the exact binary value. So 1.005, which is stored just
		// below 1.005, becomes 1.0, while 0.125, which is exact, rounds half up to 0.13.
		return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Being static, this holds the latest cart checkout's total across all instances.
	 */
	public static double getListPrice() {
		return listPrice;
	}

	public static TextView getTotalPriceView(ShoppingCarQueRenOrders orders) {
		return orders.totalPriceView;
	}

	public static Map getStoreGoodsMap(ShoppingCarQueRenOrders orders) {
		return orders.storeGoodsMap;
	}

	/**
	 * Removes a cart row by its _id through ShoppingCartFragment.
	 */
	public static void deleteCartItem(int _id) {
		ShoppingCartFragment.deleteCart(_id);
	}
}
