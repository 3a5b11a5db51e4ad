/*
 * Shows one sales order to its seller and lets the seller act on it according to the order's
 * status. onCreate binds every view, shows a loading dialog and posts a details request for the
 * buy id taken from the launching intent. bindOrderDetails parses a response body into fields that
 * the fill helpers then share, and picks which sections to show from the numeric status. The state
 * button posts a close request for status "0" or a refund-agree request for status "6". The
 * logistics rows open editor screens, and the courier and tracking number they return are written
 * back in onActivityResult.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.SalesOrderDetailsBeen;

import java.text.DecimalFormat;

import unnamed.CustomToast;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.HttpClientUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;
import unnamed.SalesOrderCloseResponseHandler;
import unnamed.SalesOrderDetailsAdapter;
import unnamed.SalesOrderRefundAgreeResponseHandler;
import unnamed.SalesOrdersDetailsResponseHandler;
import unnamed.UserSession2;

public class SalesOrdersDetailsActivity extends Activity implements View.OnClickListener{
		private static final String TAG = SalesOrdersDetailsActivity.class.getSimpleName();
		private Activity activity;
		private Dialog loadingDialog;
		private static final String emptyValue = null;
		
		/**
		 * Static accessors take an instance and return its private fields, so code outside this
		 * class, such as objects built with this activity, can reach the dialog, flag and views.
		 */
		public static Activity getActivity(SalesOrdersDetailsActivity detailsActivity) {
			return detailsActivity.activity;
		}

		public static String getTag() {
			return TAG;
		}

		public static Dialog getLoadingDialog(SalesOrdersDetailsActivity detailsActivity) {
			return detailsActivity.loadingDialog;
		}

		public static String getFlag(SalesOrdersDetailsActivity detailsActivity) {
			return detailsActivity.flag;
		}

		public static LinearLayout getDetailLayout(SalesOrdersDetailsActivity detailsActivity) {
			return detailsActivity.detailLayout;
		}

		public static TextView getStateView(SalesOrdersDetailsActivity detailsActivity) {
			return detailsActivity.stateView;
		}

		private LinearLayout logisticsMessageLayout;
		private ImageView backImage;
		private TextView exitView;
		private LinearLayout addLogisticsLayout;
		private LinearLayout showLogisticsLayout;
		private TextView courierView;
		private TextView logisticsNumberView;
		private TextView buyerNameView;
		private TextView buyerAddressView;
		private TextView buyerMessageView;
		private LinearLayout payStyleLayout;
		private LinearLayout payStyleContentLayout;
		private TextView payStyleView;
		private TextView countView;
		private RoundImageView shopPhotoView;
		private TextView shopNameView;
		private TextView buyPriceView;
		private TextView buyerPhoneView;
		private TextView buyerEmailView;
		private ListView productListView;
		private LinearLayout orderStatusLayout;
		private LinearLayout orderStatusDetailsLayout;
		private TextView orderStatusView;
		private TextView orderNumberView;
		private TextView orderCreateTimeView;
		private TextView payTimeView;
		private TextView shipTimeView;
		private TextView totalPriceView;
		private TextView shippingFeeView;
		private LinearLayout buyerLayout;
		private LinearLayout contentLayout;
		private LinearLayout shipTimeLayout;
		private LinearLayout refundReasonLayout;
		private LinearLayout refundReasonContentLayout;
		private TextView refundReasonView;
		private LinearLayout detailLayout;
		private View selectorView;
		private TextView stateView;
		
		/**
		 * Sum of every product's count, rebuilt from zero on each bindOrderDetails call.
		 */
		private int totalCount;
		/**
		 * awbNumber and courierCompany start as copies of the server's tracking number and
		 * courier, but onActivityResult overwrites them; logisticsNumber and courierName keep the
		 * server values.
		 */
		private String awbNumber;
		private String buyId;
		private String courierCompany;
		private String flag;
		private String refundReason;
		private String orderNumber;
		private String createDate;
		private String payDate;
		private String shipDate;

		private String shippingFee;
		private String buyPrice;
		private String orderStatus;
		
		private String shopLogo;
		private String shopDomain;
		private SalesOrderDetailsBeen orderBean;
		private String courierName;
		private String logisticsNumber;
		private SalesOrderDetailsBeen.Addrdesc addressDesc;
		private String buyerMessage;
		private String payCategory;
		private SalesOrderDetailsBeen.Prodesc[] products;
		/**
		 * Buy id from the launching intent, used for the details request and passed to both editor
		 * screens; buyId above comes from the response and is used for the close and refund
		 * requests.
		 */
		private String intentBuyId;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.sales_order_details);
			
			// Registration here is paired with removal in onDestroy.
			ActivityRegistry.getInstance().addActivity(this);
			
			activity = this;
			
			// Shown before the request is sent and kept in a field, so it can be reached through
			// getLoadingDialog.
			loadingDialog = LaterDialog.show(activity);
			Log.w(TAG, "SalesOrdersDetailsActivity()::onCreate()");
			
			Intent intent = getIntent();
			
			intentBuyId = intent.getStringExtra("BUYID");
			
			// Passed on to the add-logistics screen as "FlagFrom" and readable through getFlag.
			flag = intent.getStringExtra("FLAG");
			
			Log.i(TAG, "buyid = " + intentBuyId);
			
			logisticsMessageLayout = (LinearLayout) findViewById(R.id.order_details_wuliu_message);
			
			exitView = (TextView) findViewById(R.id.sales_order_tuichu);
			
			backImage = (ImageView) findViewById(R.id.me_collection_jiantou);
			
			addLogisticsLayout = (LinearLayout) findViewById(R.id.sales_order_tianjiawuliu_message);
			
			showLogisticsLayout = (LinearLayout) findViewById(R.id.sales_order_xianshiwuliu_message);
			
			courierView = (TextView) findViewById(R.id.sales_order_kuaidi_gongsi);
			
			logisticsNumberView = (TextView) findViewById(R.id.sales_order_wuliu_number);
			
			buyerNameView = (TextView) findViewById(R.id.sales_order_buyer_name);
			
			buyerPhoneView = (TextView) findViewById(R.id.buyer_userphone);
			
			buyerAddressView = (TextView) findViewById(R.id.sales_order_buyer_address);
			
			buyerEmailView = (TextView) findViewById(R.id.sales_order_buyer_email);
			
			buyerMessageView = (TextView) findViewById(R.id.sales_order_buyer_liuyan);
			
			payStyleLayout = (LinearLayout) findViewById(R.id.sales_order_zhifu_style);
			
			payStyleContentLayout = (LinearLayout) findViewById(R.id.sales_order_zhifu_style_content);
			
			payStyleView = (TextView) findViewById(R.id.sales_order_zhifu_style_content2);
			
			selectorView = findViewById(R.id.selector);
			
			countView = (TextView) findViewById(R.id.order_details_goodsinfo_count);
			
			shopPhotoView = (RoundImageView) findViewById(R.id.orders_shop_photo);
			
			shopNameView = (TextView) findViewById(R.id.orders_shop_name);
			
			buyPriceView = (TextView) findViewById(R.id.order_details_buyprice);
			
			productListView = (ListView) findViewById(R.id.order_details__lisview);
			
			orderStatusLayout = (LinearLayout) findViewById(R.id.order_details_order_status);
			
			orderStatusDetailsLayout = (LinearLayout) findViewById(R.id.order_details_order_status_details);
			
			orderStatusView = (TextView) findViewById(R.id.order_details_order_status2);
			
			orderNumberView = (TextView) findViewById(R.id.order_details_order_bianhao);
			
			orderCreateTimeView = (TextView) findViewById(R.id.order_details_order_shengcheng);
			
			payTimeView = (TextView) findViewById(R.id.order_details_order_fukuan);
			
			shipTimeView = (TextView) findViewById(R.id.order_details_order_fahuo);
			
			totalPriceView = (TextView) findViewById(R.id.order_details_heji);
			
			shippingFeeView = (TextView) findViewById(R.id.order_details_yunfei);
			
			buyerLayout = (LinearLayout) findViewById(R.id.sales_order_buyer_linear);
			
			contentLayout = (LinearLayout) findViewById(R.id.sales_order_content);
			
			shipTimeLayout = (LinearLayout) findViewById(R.id.order_details_fahuoshijian);
			
			refundReasonLayout = (LinearLayout) findViewById(R.id.sales_order_reback_resation);
			
			refundReasonContentLayout = (LinearLayout) findViewById(R.id.sales_order_reback_resation_content);
			
			refundReasonView = (TextView) findViewById(R.id.sales_order_reback_resation_content2);

			detailLayout = (LinearLayout) findViewById(R.id.sales_order_detail);
			
			stateView = (TextView) findViewById(R.id.order_details_state);
			
			exitView.setOnClickListener(this);
			
			addLogisticsLayout.setOnClickListener(this);
			
			showLogisticsLayout.setOnClickListener(this);
			
			backImage.setOnClickListener(this);
			
			stateView.setOnClickListener(this);
			
			// The locale and currency preferences fall back to fixed defaults when unset; the buy
			// id is sent exactly as it arrived in the intent.
			String token = UserSession2.getToken();
			RequestParams params = new RequestParams();
			params.put("token", token);
			params.put("buyid", intentBuyId);
			params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
			params.put("type", 1);
			params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			// Without a network only a toast is shown, no request is made, and bindOrderDetails
			// never runs for this screen.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				HttpClientUtil.post("https://shop.example/api/order-view.html", params, 
						new SalesOrdersDetailsResponseHandler(SalesOrdersDetailsActivity.this));
			} else {
				CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
			}
		}
		
		@Override
		protected void onDestroy() {
			
			ActivityRegistry.getInstance().removeActivity(this);
			
			super.onDestroy();
		}
		
		/**
		 * Fields are read only when the top-level status equals "1"; any other value shows an
		 * error toast and leaves all views untouched.
		 */
		public final void bindOrderDetails(String paramsString) {
			
			orderBean = GJson.fromJson(paramsString,
					SalesOrderDetailsBeen.class);
			String state;
			int value;
			
			if (orderBean.status.equals("1")) {
				
				state = this.orderBean.data.status;
				
				courierName = orderBean.data.expname;
				
				courierCompany = courierName;
				
				logisticsNumber = orderBean.data.expno;
				
				awbNumber = logisticsNumber;
				
				addressDesc = orderBean.data.addrdesc;
				
				buyerMessage = orderBean.data.mark;
				
				payCategory = orderBean.data.category;
				
				totalCount = 0;
				
				products = orderBean.data.prodesc;
				
				// Counts arrive as strings, for example "2" and "3" sum to 5; a non-numeric count
				// throws NumberFormatException before any view is filled.
				for (int i = 0; i < products.length; ++i) {
					totalCount += Integer.parseInt(products[i].count);
				}
				
				shopLogo = orderBean.data.logo;
				
				shopDomain = orderBean.data.domain;
				
				buyPrice = orderBean.data.buyprice;
				
				orderStatus = orderBean.data.status;
				
				orderNumber = orderBean.data.buyno;
				
				createDate = orderBean.data.cdate;
				
				payDate = orderBean.data.pdate;
				
				shipDate = orderBean.data.sdate;
				
				shippingFee = orderBean.data.expfee;
				
				refundReason = orderBean.data.rdesc;
				
				buyId = orderBean.data.buyid;
				
				// The order status string is parsed once for the switch, while the helpers compare
				// the same value as a string through orderStatus.
				value = Integer.parseInt(state);
				
				// Status 0 shows placeholder logistics, status 1 offers the add-logistics row,
				// statuses 2 to 4 show the stored courier and number, 6 and 7 show the refund
				// view, and any other value such as 5 changes nothing.
				switch (value) {
				case 0:
					logisticsMessageLayout.setVisibility(View.VISIBLE);
					addLogisticsLayout.setVisibility(View.GONE);
					showLogisticsLayout.setVisibility(View.VISIBLE);
					courierView.setText(getResources().getString(R.string.have_not));
					logisticsNumberView.setText(getResources().getString(R.string.have_not));
					fillBuyerInfo();
					fillPayStyle();
					fillGoodsInfo();
					orderStatusLayout.setVisibility(View.VISIBLE);
					orderStatusDetailsLayout.setVisibility(View.VISIBLE);
					fillPriceInfo();
					fillOrderStatus();
					showNoRefundInfo();
					updateStateButton();
					break;
				case 1:
					addLogisticsLayout.setVisibility(View.VISIBLE);
					showLogisticsLayout.setVisibility(View.GONE);
					fillBuyerInfo();
					fillPayStyle();
					fillGoodsInfo();
					fillOrderStatus();
					fillPriceInfo();
					showNoRefundInfo();
					updateStateButton();
					break;
				case 2:
				case 3:
				case 4:
					showLogisticsInfo();
					fillBuyerInfo();
					fillPayStyle();
					fillGoodsInfo();
					fillOrderStatus();
					fillPriceInfo();
					showNoRefundInfo();
					updateStateButton();
					break;
				// Status 6 has no statements of its own, so it runs the same refund display as 7.
				case 6:
					
				case 7:
					showRefundState();
					break;
				
				default:
					break;
				}
				
			} else {
				CustomToast.showSuccess(this, getResources().getString(R.string.order_details_request_data_error));
			}
		}
		
		/**
		 * Same sections as the shipped branch, but the refund reason row shows the server's reason
		 * text instead of the placeholder.
		 */
		private void showRefundState() {
			showLogisticsInfo();
			fillBuyerInfo();
			fillPayStyle();
			fillGoodsInfo();
			fillOrderStatus();
			fillPriceInfo();
			refundReasonLayout.setVisibility(View.VISIBLE);
			refundReasonContentLayout.setVisibility(View.VISIBLE);
			refundReasonView.setText(refundReason);
			updateStateButton();
		}
		
		/**
		 * Only "0" (close-trade label) and "6" (agree-refund label) make the button visible,
		 * matching the two statuses onClick acts on; an unlisted status leaves visibility as it
		 * was.
		 */
		private void updateStateButton() {
			
			if (orderStatus.equals("1")) {
				stateView.setVisibility(View.GONE);
			} else if (orderStatus.equals("2")) {
				stateView.setVisibility(View.GONE);
			} else if (orderStatus.equals("3")) {
				stateView.setVisibility(View.GONE);
			} else if (orderStatus.equals("0")) {
				stateView.setVisibility(View.VISIBLE);
				stateView.setText(getResources().getString(R.string.sales_list_close_jiaoyi));
			} else if (orderStatus.equals("4")) {
				stateView.setVisibility(View.GONE);
			} else if (orderStatus.equals("6")) {
				stateView.setVisibility(View.VISIBLE);
				stateView.setText(getResources().getString(R.string.sales_list_agree_tuikuan));
			} else if (orderStatus.equals("7")) {
				stateView.setVisibility(View.GONE);
			}
		}

		private void showLogisticsInfo() {
			addLogisticsLayout.setVisibility(View.GONE);
			showLogisticsLayout.setVisibility(View.VISIBLE);
			courierView.setText(courierName);
			logisticsNumberView.setText(logisticsNumber);
		}
		
		/**
		 * An empty or null receiver fills every buyer field with placeholder text and hides the
		 * phone and selector views; otherwise the address fields are copied in.
		 */
		private void fillBuyerInfo() {

			Log.i(TAG, "mAddrdesc.receiver = " + addressDesc.receiver);
			if (TextUtils.isEmpty(addressDesc.receiver)) {
				buyerLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				selectorView.setVisibility(View.GONE);
				buyerPhoneView.setVisibility(View.GONE);
				buyerNameView.setText(getResources().getString(R.string.have_not));
				buyerAddressView.setText(getResources().getString(R.string.have_not));
				buyerEmailView.setText(getResources().getString(R.string.have_not));
				buyerMessageView.setText(getResources().getString(R.string.buyer_leaeve_message_not));
			} else {
				buyerLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				buyerNameView.setText(addressDesc.receiver);
				buyerAddressView.setText(addressDesc.address);
				buyerMessageView.setText(getResources().getString(R.string.buyer_leaeve_message)
						+ buyerMessage);
				buyerPhoneView.setText(addressDesc.mobile);
				// The view held in buyerEmailView receives the address's postcode.
				buyerEmailView.setText(addressDesc.postcode);
			}
		}
		
		/**
		 * Only category codes "5" and "8" map to fixed payment names; every other code shows the
		 * placeholder.
		 */
		private void fillPayStyle() {
			if (payCategory.equals("5")) {
				payStyleView.setText("Mepay");
			} else if (payCategory.equals("8")) {
				payStyleView.setText("Welrenex");
			} else {
				payStyleView.setText(getResources().getString(R.string.have_not));
			}
		}
		
		/**
		 * The count, shop logo, domain and price come from fields set in bindOrderDetails, so this
		 * must run after that parsing.
		 */
		private void fillGoodsInfo() {
			
			countView.setText(totalCount + "");
			
			ImageLoader.getInstance().displayImage(shopLogo, shopPhotoView);
			
			shopNameView.setText(shopDomain);
			
			buyPriceView.setText(buyPrice);
			
			SalesOrderDetailsBeen.Addrdesc addrdec = orderBean.data.addrdesc;
			
			// The adapter gets the product array and the order's address object taken straight
			// from the parsed bean.
			SalesOrderDetailsAdapter adapter = new SalesOrderDetailsAdapter(activity, products, addrdec);
			
			productListView.setAdapter(adapter);						
		}
		
		/**
		 * An unlisted status leaves the previous label in place, while the number, dates and
		 * shipping-time row are always filled and shown.
		 */
		private void fillOrderStatus() {
			
			if (orderStatus.equals("1")) {
				orderStatusView.setText(getResources().getString(R.string.order_details_wait_fahuo));
			} else if (orderStatus.equals("2")) {
				orderStatusView.setText(getResources().getString(R.string.order_details_dengdaimaijiashuohuo));
			} else if (orderStatus.equals("3")) {
				orderStatusView.setText(getResources().getString(R.string.order_details_wait_maijia_pingjia));
			} else if (orderStatus.equals("0")) {
				orderStatusView.setText(getResources().getString(R.string.order_details_dengdai_pay));
			} else if (orderStatus.equals("4")) {
				orderStatusView.setText(getResources().getString(R.string.order_details_jiyiwancheng));
			} else if (orderStatus.equals("6")) {
				orderStatusView.setText(getResources().getString(R.string.sales_list_tuikuanzhong));
			} else if (orderStatus.equals("7")) {
				orderStatusView.setText(getResources().getString(R.string.sales_list_tuikuanover));
			}
						
			orderNumberView.setText(orderNumber);
			
			orderCreateTimeView.setText(createDate);
			
			payTimeView.setText(payDate);
			
			shipTimeLayout.setVisibility(View.VISIBLE);
			
			shipTimeView.setText(shipDate);
			
		}
		
		/**
		 * Both amounts must contain a space before the number, or expfees[1] throws
		 * ArrayIndexOutOfBoundsException. Example: fee "$ 10.00" and price "$ 1,234.50" give 10.0
		 * + 1234.5 = 1244.5, shown as "$ 1244.50".
		 */
		private void fillPriceInfo() {
			
			// amounts arrive as "<currency> <amount>" with thousands separators
			String[] expfees = shippingFee.split(" ");

			String tmp = expfees[1].replace(",", "");

			Double fee = Double.valueOf(tmp).doubleValue();

			Double taxs = 0.0;

			expfees = buyPrice.split(" ");

			tmp = expfees[1].replace(",", "");
			
			Double goodsTotalMoney = Double.valueOf(tmp).doubleValue();

			Double pay = goodsTotalMoney + fee + taxs;

			// The currency prefix is taken from the buy price only; the fee's prefix is discarded.
			String currency = expfees[0];

			// "#.00" adds no grouping separators and drops a leading zero, so 0.5 formats as
			// ".50".
			DecimalFormat format = new DecimalFormat("#.00");

			String paym = new StringBuilder(String.valueOf(currency)).append(" ")
					.append(format.format(pay)).toString();
			
			totalPriceView.setText(paym);
			
			// The shipping fee is shown as received, commas included, unlike the recomputed total.
			shippingFeeView.setText(shippingFee);
		}
		
		/**
		 * Used by every non-refund branch, so the refund row stays visible with placeholder text.
		 */
		private void showNoRefundInfo() {
			
			refundReasonLayout.setVisibility(View.VISIBLE);
			refundReasonContentLayout.setVisibility(View.VISIBLE);
			refundReasonView.setText(getResources().getString(R.string.have_not));
		}
				
		@Override
		public void onClick(View arg0) {

			switch (arg0.getId()) {

		case R.id.sales_order_tuichu:
			
			this.finish();
			break;
			
		case R.id.sales_order_tianjiawuliu_message:
			
			Intent intent = new Intent(activity, SalesOrderAddWuliuMessage.class);
			intent.putExtra("BUYID", intentBuyId);
			intent.putExtra("FlagFrom", flag);
			
			// Request codes 1 and 2 are not checked in onActivityResult, so a result from either
			// editor is handled the same way.
			startActivityForResult(intent, 1);
			
			break;
			
		case R.id.sales_order_xianshiwuliu_message:
			
			// The update screen opens only for status "1" or "2"; on any other status the click
			// does nothing.
			if (!orderStatus.equals("1") 
					&& !orderStatus.equals("2")) {
				break; 
			}
			
			Intent intent3 = new Intent(activity, SalesOrderUpdateWuliuMessage.class);
			// Passes the possibly edited courier and tracking number, so a second edit starts from
			// the last returned values.
			intent3.putExtra("Courier company", courierCompany);
			intent3.putExtra("BUYID", intentBuyId);
			intent3.putExtra("The awb", awbNumber);
			startActivityForResult(intent3, 2);
			
			break;
			
		case R.id.me_collection_jiantou:
			
			this.finish();
			
			break;
			
		case R.id.order_details_state:
			
			// The close request includes "type", while the refund-agree request below does not;
			// neither call refreshes the order here.
			if (orderStatus.equals("0")) {
				
				String buyId = SalesOrdersDetailsActivity.this.buyId;
				
				String token = UserSession2.getToken();
				RequestParams params = new RequestParams();
				params.put("token", token);
				params.put("buyid", buyId);
				params.put("type", 1);
				params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://shop.example:80/api/close-order.html", params, 
							new SalesOrderCloseResponseHandler(SalesOrdersDetailsActivity.this));				
				} else {
					CustomToast.showSuccess(activity, activity.getResources().getString(R.string.no_network));
				}
			} else if (orderStatus.equals("6")) {
				
				String buyId = SalesOrdersDetailsActivity.this.buyId;
				
				String token = UserSession2.getToken();
				RequestParams params = new RequestParams();
				params.put("token", token);
				params.put("buyid", buyId);
				params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://shop.example:80/api/refund-ok.html", params, 
							new SalesOrderRefundAgreeResponseHandler(SalesOrdersDetailsActivity.this));				
				} else {
					CustomToast.showSuccess(activity, activity.getResources().getString(R.string.no_network));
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
			
			// Only RESULT_OK is handled; the "GONGSI" and "DANHAO" extras replace the shown
			// courier and tracking number and switch the screen from the add row to the display
			// row.
			if (resultCode == RESULT_OK) {
				
				addLogisticsLayout.setVisibility(View.GONE);
				
				showLogisticsLayout.setVisibility(View.VISIBLE);
				
				courierCompany = data.getStringExtra("GONGSI");
				
				awbNumber = data.getStringExtra("DANHAO");

				courierView.setText(courierCompany);
				
				logisticsNumberView.setText(awbNumber);
			}
		}
	}
