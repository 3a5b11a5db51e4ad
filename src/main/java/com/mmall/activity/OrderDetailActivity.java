package com.mmall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.entity.FuKuan2;
import com.mmall.http.bean.AllOrderQueDingShuoHuo;
import com.mmall.http.bean.AllOrdersTiXingFaHuo;
import com.mmall.http.bean.OrderDetailsBeen;

import java.text.DecimalFormat;

import unnamed.AllOrdersFragment;
import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.LaterDialog;
import unnamed.HttpClientUtil;
import unnamed.NetworkUtil;
import unnamed.OrderDetailCancelConfirmListener;
import unnamed.OrderDetailCancelDismissListener;
import unnamed.OrderDetailCancelResponseHandler;
import unnamed.OrderDetailLoadHandler;
import unnamed.OrderDetailRefreshHandler;
import unnamed.OrderGoodsAdapter;
import unnamed.OrderListFragment2;
import unnamed.ToastUtil;
import unnamed.CustomToast;
import unnamed.UserSession2;

/**
 * Shows one order's details from a JSON string passed in the launching Intent and fills the screen
 * according to the order's status code ("0" to "5"). The two action buttons then send server
 * requests or open follow-up screens, also chosen by that status.
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag, also returned by getTag().
     */
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Always set to this in onCreate; static helpers such as requestCloseOrder reach the Context
     * through it rather than through the instance itself.
     */
    private Activity activity;
    private String orderDetailsJson;
    private LinearLayout backLayout;
    private TextView messageView;// 默认，右边的
    private TextView stateView;// 默认，右边的第二个button
    private LinearLayout receiverInfoLayout;// 收货信息里面是否有内容的layout
    // 收货信息里面每个字段的layout
    private LinearLayout receiverInfoDetailsLayout;
    // 收货人姓名
    private TextView receiverNameView;
    // 收货人指定的手机
    private TextView receiverPhoneView;
    // 收货人指定的地址
    private TextView receiverAddressView;
    private LinearLayout logisticsLayout;// 物流信息
    private LinearLayout logisticsDetailsLayout;// 物流信息layout
    // 物流单号
    private TextView expNoView;
    // 配送方式
    private TextView expNameView;
    /**
     * Parsed form of orderDetailsJson; every order field below is copied out of its data member in
     * onCreate.
     */
    private OrderDetailsBeen orderDetails;
    // 商品数量
    private TextView goodsCountView;
    // 商家logo
    private RoundImageView shopPhotoView;
    // 商家名
    private TextView shopNameView;
    // 实付款
    private TextView buyPriceView;
    // 商品的size，color等信息
    private ListView goodsListView;
    // 当前订单状态
    private String currentStatus;
    // 选中的订单的购买id

    private String buyId;

    // 物流单号
    private String expNo;
    // 配送方式
    private String expName;
    // 商家logo
    private String shopLogo;
    // 商家名
    private String shopDomain;
    // 实付款

    private String buyPrice;
    // 订单状态详情布局的layout
    private LinearLayout orderStatusLayout;
    // 订单状态详情布局的详细信息的layout
    private LinearLayout orderStatusDetailsLayout;
    // 订单状态
    private String status;
    private TextView orderStatusView;
    private String orderNo;
    private TextView orderNoView;
    private String createTime;
    private TextView createTimeView;
    private String payTime;
    private TextView payTimeView;
    private String shipTime;
    private TextView shipTimeView;
    private OrderDetailsBeen.Addrdesc addressDesc;
    private String freightText;
    private TextView totalPriceView;
    private TextView freightView;
    // 左边的第一个button
    private TextView stateOneButton;
    // 正常商品的buynno
    private String buyNoCopy;
    // 外层的buynno
    private String orderBuyNo;
    /**
     * expFee, expFee1 and buyPrice1 are read only when building the payment bean for a status "0"
     * order in onClick.
     */
    private String expFee;
    private String expFee1;
    private String buyPrice1;
    /**
     * May be null; then totalCount stays 0 and the adapter receives null.
     */
    private OrderDetailsBeen.Prodesc[] prodDescs;
    // 请稍后dialog
    private Dialog loadingDialog;
    // 分割线1
    private View logisticsDivider;
    // 商品总数，一个订单有多个种类的商品，每个种类的商品有特定的数量
    private int totalCount;
    /**
     * These static accessors give code outside the class, such as the listener and handler objects
     * built with this, read access to private state of a given instance.
     */
    public static String getTag() {
        return TAG;
    }
    public static Activity getActivity(OrderDetailActivity activity) {
        return activity.activity;
    }
    public static TextView getMessageView(OrderDetailActivity activity) {
        return activity.messageView;
    }
    public static TextView getStateView(OrderDetailActivity activity) {
        return activity.stateView;
    }
    public static String getBuyId(OrderDetailActivity activity) {
        return activity.buyId;
    }
    public static String getClassName(OrderDetailActivity activity) {
        return activity.className;
    }
    public static Dialog getLoadingDialog(OrderDetailActivity activity) {
        return activity.loadingDialog;
    }
    /**
     * Value of the CLASSNAME extra; forwarded to the next screens and compared with fragment TAGs
     * in handleConfirmReceiptResponse.
     */
    private String className;
    public static TextView getStateOneButton(OrderDetailActivity activity) {
        return activity.stateOneButton;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        // Registered here and removed again in onDestroy, so the registry holds the activity only
        // while it is alive.
        ActivityRegistry.getInstance().addActivity(this);
        activity = this;
        // 创建请稍后的dialog
        loadingDialog = LaterDialog.show(activity);
        backLayout = (LinearLayout) findViewById(R.id.tuichu);
        messageView = (TextView) findViewById(R.id.order_details_message);
        stateView = (TextView) findViewById(R.id.order_details_state);
        receiverInfoLayout = (LinearLayout) findViewById(R.id.order_details_shouhuoxinxi);
        receiverInfoDetailsLayout = (LinearLayout) findViewById(R.id.order_details_shouhuoxinxi_details);
        receiverNameView = (TextView) findViewById(R.id.order_details_username);
        receiverPhoneView = (TextView) findViewById(R.id.order_detail_userphone);
        receiverAddressView = (TextView) findViewById(R.id.order_details_useraddress);
        logisticsLayout = (LinearLayout) findViewById(R.id.order_details_wuliu_message);
        logisticsDetailsLayout = (LinearLayout) findViewById(R.id.order_details_wuliu_message_details);
        expNoView = (TextView) findViewById(R.id.order_details_wuliu_message_yundanhao);
        expNameView = (TextView) findViewById(R.id.order_details_wuliu_message_peisongfangshi);
        goodsCountView = (TextView) findViewById(R.id.order_details_goodsinfo_count);
        shopPhotoView = (RoundImageView) findViewById(R.id.orders_shop_photo);
        shopNameView = (TextView) findViewById(R.id.orders_shop_name);
        buyPriceView = (TextView) findViewById(R.id.order_details_buyprice);
        goodsListView = (ListView) findViewById(R.id.order_details__lisview);
        orderStatusLayout = (LinearLayout) findViewById(R.id.order_details_order_status);
        orderStatusDetailsLayout = (LinearLayout) findViewById(R.id.order_details_order_status_details);
        orderStatusView = (TextView) findViewById(R.id.order_details_order_status2);
        orderNoView = (TextView) findViewById(R.id.order_details_order_bianhao);
        createTimeView = (TextView) findViewById(R.id.order_details_order_shengcheng);
        payTimeView = (TextView) findViewById(R.id.order_details_order_fukuan);
        shipTimeView = (TextView) findViewById(R.id.order_details_order_fahuo);
        totalPriceView = (TextView) findViewById(R.id.order_details_heji);
        freightView = (TextView) findViewById(R.id.order_details_yunfei);
        stateOneButton = (TextView) findViewById(R.id.order_details_state_one);
        // The listener is attached before the data check because the error path below removes it
        // again.
        stateOneButton.setOnClickListener(this);
        // 分割线
        logisticsDivider = findViewById(R.id.view_wuliu);
        Intent intent = this.getIntent();
        // 当前订单详情字符串
        orderDetailsJson = intent.getStringExtra("ORDER_DETAILS_JSON");
        // 上一个activity的className
        className = intent.getStringExtra("CLASSNAME");
        // 解析订单详情json
        orderDetails = GJson.fromJson(orderDetailsJson, OrderDetailsBeen.class);
        // With no data, status stays null and a click on stateOneButton would call status.equals,
        // so its listener is removed. stateView never gets a listener because the return comes
        // before the end of onCreate. Only the back layout stays active.
        if (orderDetails.data == null) {
            CustomToast.showSuccess(this, getResources().getString(R.string.order_details_request_data_error));
            stateOneButton.setOnClickListener(null);
            backLayout.setOnClickListener(this);
            return;
        }
        // 收货人地址
        addressDesc = orderDetails.data.addrdesc;
        // 物流单号
        expNo = orderDetails.data.expno;
        // 单号

        orderBuyNo = orderDetails.data.buyno;
        // 物流方式
        expName = orderDetails.data.expname;
        // logo
        shopLogo = orderDetails.data.logo;
        // 商家名字

        shopDomain = orderDetails.data.domain;
        // 付款价格

        buyPrice = orderDetails.data.buyprice;
        // 当前的状态

        status = orderDetails.data.status;
        // 订单编号

        orderNo = orderDetails.data.buyno;
        // 创建订单时间

        createTime = orderDetails.data.cdate;
        // 支付时间

        payTime = orderDetails.data.pdate;
        // 发货时间

        shipTime = orderDetails.data.sdate;
        // 运费

        freightText = orderDetails.data.expfee;
        // 订单id

        buyId = orderDetails.data.buyid;

        buyNoCopy = orderDetails.data.buyno;

        expFee = orderDetails.data.expfee;

        expFee1 = orderDetails.data.expfee_1;

        buyPrice1 = orderDetails.data.buyprice_1;
        // 商品总数
        totalCount = 0;
        // 商品信息

        prodDescs = orderDetails.data.prodesc;
        // Integer.parseInt throws NumberFormatException if any product count is not a plain
        // integer, and that happens inside onCreate.
        if (prodDescs != null) {
            for (int i = 0; i < prodDescs.length; i++) {
                totalCount = Integer.parseInt(prodDescs[i].count) + totalCount;
            }
        }
        // The outer status "1" marks a successful response. On any other value only a toast is
        // shown: currentStatus stays null, so the state button does nothing (see onClick), while
        // the listeners below are still attached.
        if (!orderDetails.status.equals("1")) {
            CustomToast.showSuccess(this, getResources().getString(R.string.order_details_request_data_error));
        } else {
            currentStatus = orderDetails.data.status;
            // The switch parses the inner order status, so a non-numeric value throws. Each case
            // sets the header text and the right-hand button, then binds all sections; an unknown
            // value binds nothing.
            switch (Integer.parseInt(currentStatus)) {
                // 待支付:包含物流信息,收货地址,订单详情，实付款，按钮(立即支付)
                case 0:
                    messageView.setText(this.getResources().getString(R.string.order_details_dengdai_pay));
                    stateView.setText(this.getResources().getString(R.string.pay));
                    // 包含物流信息
                    logisticsLayout.setVisibility(View.VISIBLE);
                    logisticsDetailsLayout.setVisibility(View.VISIBLE);
                    // 单号
                    expNoView.setText(expNo);
                    // 物流名称
                    expNameView.setText(expName);
                    bindReceiverInfo();
                    bindOrderStatus();
                    bindGoodsInfo();
                    bindPriceInfo();
                    updateStateOneButton();
                    break;
                // 待发货:包含物流信息,收货地址,订单详情，实付款，按钮(催促发货)
                case 1:
                    // For a paid but unshipped order the right-hand button offers a refund, and
                    // the left-hand button (see updateStateOneButton) reminds the seller to ship.
                    messageView.setText(this.getResources().getString(R.string.order_details_dengdaifahuo));
                    stateView.setText(this.getResources().getString(R.string.order_details_apply_tuikuan));
                    expNoView.setText(expNo);
                    expNameView.setText(expName);
                    bindReceiverInfo();
                    bindGoodsInfo();
                    bindOrderStatus();
                    bindPriceInfo();
                    updateStateOneButton();
                    break;
                // 待买家收货:包含物流信息,收货地址,订单详情，实付款，按钮(确认收货)
                case 2:
                    messageView.setText(this.getResources().getString(R.string.order_details_dengdaimaijiashuohuo));
                    stateView.setText(this.getResources().getString(R.string.order_details_confim_shouhuo));
                    expNoView.setText(expNo);
                    expNameView.setText(expName);
                    bindReceiverInfo();
                    bindGoodsInfo();
                    bindOrderStatus();
                    bindPriceInfo();
                    updateStateOneButton();
                    break;
                // 待买家评价:包含物流信息,收货地址,订单详情，实付款，按钮(评论商品)
                case 3:
                    messageView.setText(this.getResources().getString(R.string.order_details_jiyiwancheng));
                    stateView.setText(this.getResources().getString(R.string.ping_jia));
                    expNoView.setText(expNo);
                    expNameView.setText(expName);
                    bindReceiverInfo();
                    bindGoodsInfo();
                    bindOrderStatus();
                    bindPriceInfo();
                    updateStateOneButton();
                    break;
                // 完成订单:包含物流信息,收货地址,订单详情，实付款，按钮(无)
                case 4:
                    messageView.setText(this.getResources().getString(R.string.order_details_zhuijiapingjia));
                    // Finished and cancelled orders have no right-hand action, so stateView is
                    // hidden. Its click handler still has no branch for "4" or "5".
                    stateView.setVisibility(View.GONE);
                    expNoView.setText(expNo);
                    expNameView.setText(expName);
                    bindReceiverInfo();
                    bindGoodsInfo();
                    bindOrderStatus();
                    bindPriceInfo();
                    updateStateOneButton();
                    break;
                // 已取消：包含物流信息，收货地址，订单详情，实付款，按钮（无）
                case 5:
                    messageView.setText(this.getResources().getString(R.string.quxiao_order_success));
                    stateView.setVisibility(View.GONE);
                    expNoView.setText(expNo);
                    expNameView.setText(expName);
                    bindReceiverInfo();
                    bindGoodsInfo();
                    bindOrderStatus();
                    bindPriceInfo();
                    updateStateOneButton();
                    break;
                default:
                    break;
            }
        }
        // Listeners are attached only after all views are bound, on the success and non-"1"
        // response paths alike.
        backLayout.setOnClickListener(this);
        stateView.setClickable(true);
        stateView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the registry before the framework tears it down.
        ActivityRegistry.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Left-hand button: "1" shows remind-shipping and "0" shows close-order, the two statuses
     * onClick acts on. "5" shows the cancelled text with no action, and "2" to "4" hide it. Any
     * other value leaves the layout default.
     */
    private void updateStateOneButton() {
        if (status.equals("1")) {
            stateOneButton.setVisibility(View.VISIBLE);
            stateOneButton.setText(this.getResources().getString(R.string.tixing_fahuo));
        } else if (status.equals("2")) {
            stateOneButton.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            stateOneButton.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            stateOneButton.setVisibility(View.GONE);
        } else if (status.equals("0")) {
            stateOneButton.setVisibility(View.VISIBLE);
            stateOneButton.setText(this.getResources().getString(R.string.close_order));
        } else if (status.equals("5")) {
            stateOneButton.setVisibility(View.VISIBLE);
            stateOneButton.setText(R.string.quxiao_order_success);
        }
    }

    /*
     * 数据绑定，收货人信息
     */

    private void bindReceiverInfo() {
        // An empty or null receiver name shows placeholder text for name and address, hides the
        // phone and the logistics divider, and forces both receiver layouts visible.
        if (TextUtils.isEmpty(addressDesc.receiver)) {
            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverInfoDetailsLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText(this.getResources().getString(R.string.have_not));
            logisticsDivider.setVisibility(View.GONE);
            receiverPhoneView.setVisibility(View.GONE);
            receiverAddressView.setText(this.getResources().getString(R.string.have_not));
        } else {
            receiverNameView.setText(addressDesc.receiver);
            receiverPhoneView.setText(addressDesc.mobile);
            receiverAddressView.setText(addressDesc.address);
        }
    }

    /*
     * 数据绑定，商品信息
     */

    private void bindGoodsInfo() {
        // Shows the summed item count, loads the shop logo asynchronously into the round image,
        // and hands the product array plus the address to the list adapter.
        goodsCountView.setText(String.valueOf(totalCount));
        ImageLoader.getInstance().displayImage(shopLogo, shopPhotoView);
        shopNameView.setText(shopDomain);
        buyPriceView.setText(buyPrice);
        OrderDetailsBeen.Addrdesc addrdesc = orderDetails.data.addrdesc;
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(activity, prodDescs, addrdesc);
        goodsListView.setAdapter(adapter);
    }

    /*
     * 绑定订单状态
     */

    private void bindOrderStatus() {
        // Statuses "0" and "5" both map to the same not-paid label. An unknown status leaves the
        // status label unchanged but still fills the number and the three dates.
        if (status.equals("1")) {
            orderStatusView.setText(this.getResources().getString(R.string.order_details_wait_fahuo));
        } else if (status.equals("2")) {
            orderStatusView.setText(this.getResources().getString(R.string.order_details_dengdaimaijiashuohuo));
        } else if (status.equals("3")) {
            orderStatusView.setText(this.getResources().getString(R.string.order_details_wait_maijia_pingjia));
        } else if (status.equals("4")) {
            orderStatusView.setText(this.getResources().getString(R.string.order_details_jiyiwancheng));
        } else if (status.equals("0")) {
            orderStatusView.setText(this.getResources().getString(R.string.notpay));
        } else if (status.equals("5")) {
            orderStatusView.setText(this.getResources().getString(R.string.notpay));
        }
        // 订单编号
        orderNoView.setText(orderNo);
        // 订单创建日期
        createTimeView.setText(createTime);
        // 付款时间
        payTimeView.setText(payTime);
        // 发货时间
        shipTimeView.setText(shipTime);
    }

    /*
     * 数据绑定，价格信息
     */

    private void bindPriceInfo() {
        // Both price strings must look like "<currency> <amount>" with optional thousands commas.
        // Without a space, split(" ")[1] throws ArrayIndexOutOfBoundsException, and a non-numeric
        // amount throws NumberFormatException.
        Double freightDouble = Double.parseDouble(freightText.split(" ")[1].replace(",", ""));
        // RMB 3,249.00
        String priceText = buyPrice;
        // 3249.00
        String amountText = priceText.split(" ")[1];
        String plainAmount = amountText.replace(",", "");
        Double priceDouble = Double.parseDouble(plainAmount);
        // "#.00" always prints two decimals and no grouping, so 3299 becomes "3299.00" and 0.5
        // becomes ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Example: buyPrice "RMB 3,249.00" and freight "RMB 50.00" give 3249.00 + 50.00 = 3299.00.
        // The text is rebuilt with the currency prefix taken from buyPrice as "RMB 3299.00".
        // Adding 0D leaves the sum unchanged.
        Double total = priceDouble + freightDouble + 0D;
        // 3299.00-->RMB 3299.00
        String re = new StringBuilder(String.valueOf(priceText.split(" ")[0])).append(" ").append(
                decimalFormat.format(total)).toString();
        totalPriceView.setText(re);
        // Freight is shown exactly as received, not reformatted.
        freightView.setText(freightText);
    }

    @Override
    public void onClick(View v) {
        // Actions on the left-hand button depend on status; actions on the right-hand button
        // depend on currentStatus, which is null when the response failed.
        switch (v.getId()) {
            // 退出
            case R.id.tuichu:
                finish();
                break;
            // 提醒发货，订单取消
            case R.id.order_details_state_one:
                // 提醒发货
                if (status.equals("1")) {
                    String tiXingFaHUo = buyId;
                    Log.i(TAG, "tiXingFaHUo = " + tiXingFaHUo);
                    RequestParams allOrdersTiXingRequestParams = new RequestParams();
                    allOrdersTiXingRequestParams.put("token", UserSession2.getToken());
                    allOrdersTiXingRequestParams.put("buyid", tiXingFaHUo);
                    allOrdersTiXingRequestParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
                    allOrdersTiXingRequestParams.put("lanage", AppPreferences.getPreferences().getString(
                            "Key_Locale", "zh-CN"));
                    // Without a network connection nothing is sent and only a toast appears; the
                    // same check guards every request in this class.
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        HttpClientUtil
                                .post("https://testing.shop.example/api/tell-send.html", allOrdersTiXingRequestParams,
                                        new OrderDetailLoadHandler(this));
                    } else {
                        CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
                    }
                    // 取消订单
                } else if (status.equals("0")) {
                    // 显示dialog
                    AlertDialog.Builder quXiaoOrderAlert = new AlertDialog.Builder(activity);
                    quXiaoOrderAlert.setTitle(R.string.prompt_title);
                    quXiaoOrderAlert.setMessage(R.string.prompt_message_qx);
                    quXiaoOrderAlert.setPositiveButton(R.string.prompt_true, new OrderDetailCancelConfirmListener(this));
                    quXiaoOrderAlert.setNegativeButton(R.string.prompt_cancel, new OrderDetailCancelDismissListener(this));
                    quXiaoOrderAlert.create().show();
                }
                break;
            // 订单详情状态按钮(待评价，评论商品；待买家收货，确定收货)
            case R.id.order_details_state:
                // Guards against the failed-response path, where currentStatus was never assigned.
                if (currentStatus == null) break;
                // Request code 1 is matched in onActivityResult to hide this button once a review
                // is submitted.
                if (currentStatus.equals("3")) {
                    // (待评价)评论商品
                    Intent commentsIntent = new Intent(activity, AllOrdersPingJiaActivity.class);
                    commentsIntent.putExtra("evaluation_goods_buyid", buyId);
                    commentsIntent.putExtra("CLASSNAME", className);
                    startActivityForResult(commentsIntent, 1);
                } else if (currentStatus.equals("2")) {
                    // 请求确定收获服务器
                    RequestParams allOrdersRequestParams = new RequestParams();
                    allOrdersRequestParams.put("token", UserSession2.getToken());
                    allOrdersRequestParams.put("buyid", buyId);
                    allOrdersRequestParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
                    allOrdersRequestParams.put("lanage", AppPreferences.getPreferences().getString(
                            "Key_Locale", "zh-CN"));
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        HttpClientUtil.post("https://testing.shop.example/api/confirm.html", allOrdersRequestParams,
                                new OrderDetailRefreshHandler(this));
                    } else {
                        CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
                    }
                } else if (currentStatus.equals("0")) {
                    // (待支付)立即支付
                    finish();
                    // 启动确认订单界面
                    Intent intent2 = new Intent(activity, ShoppingCarQueRenOrders.class);
                    Bundle bundle2 = new Bundle();
                    FuKuan2 fuKuan2 = new FuKuan2();
                    fuKuan2.shopName = shopDomain;// 商家名
                    fuKuan2.buyNo = orderBuyNo;// 订单号
                    fuKuan2.shopLogo = shopLogo;// 商家logo
                    fuKuan2.buyPrice = buyPrice;// 实付款
                    fuKuan2.prodescs = prodDescs;// 商品的信息
                    fuKuan2.expFee = expFee;// 运费
                    fuKuan2.defaultExpFee = expFee1;// 默认的运费
                    fuKuan2.defaultBuyPrice = buyPrice1;// 默认的实付款
                    fuKuan2.addrdesc = addressDesc;// 收货人的信息
                    // The bean travels as a Serializable extra under "bean". The "temp" extra set
                    // to "fukuan2" goes with it.
                    bundle2.putSerializable("bean", fuKuan2);
                    intent2.putExtra("temp", "fukuan2");
                    intent2.putExtra("CLASSNAME", className);
                    intent2.putExtras(bundle2);
                    activity.startActivity(intent2);
                } else if (currentStatus.equals("1")) {
                    // (待发货)申请退款
                    Intent intent = new Intent(activity, AllOrdersApplyTuiKuan.class);
                    intent.putExtra("TUIKUANBUYID", buyId);
                    intent.putExtra("TUIKUANJINE", buyPrice);
                    intent.putExtra("CLASSNAME", className);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送请求给服务器端，取消订单
     */
    public static void requestCloseOrder(final OrderDetailActivity activity, String buyId) {
        RequestParams closeOrderReqParams = new RequestParams();
        closeOrderReqParams.put("token", UserSession2.getToken());
        closeOrderReqParams.put("buyid", buyId);
        closeOrderReqParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        closeOrderReqParams.put("lanage", AppPreferences.getPreferences().getString(
                "Key_Locale", "zh-CN"));
        if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            // The response handler receives the activity instance.
            HttpClientUtil.post("https://testing.shop.example/api/close-order.html", closeOrderReqParams,
                    new OrderDetailCancelResponseHandler(activity));
        } else {
            CustomToast.showSuccess(activity.activity,
                    activity.activity.getResources().getString(R.string.no_network));
        }
    }

    /**
     * 处理请求服务器端，提醒发货(解析json->吐丝)
     */
    public final void handleRemindResponse(String responseStr) {
        // Only status "1" counts as success. Any other value, including an unexpected one, shows
        // the error toast.
        AllOrdersTiXingFaHuo been = GJson.fromJson(responseStr, AllOrdersTiXingFaHuo.class);
        if (been.status.equals("1")) {
            // 请求服务器成功以后，提示提醒卖家发货成功
            ToastUtil.showToast(activity, getResources().getString(R.string.all_order_fahuo_tixing_success));
        } else {
            CustomToast.showSuccess(activity, getResources().getString(R.string.all_order_fahuo_tixing_error));
        }
    }

    /**
     * 处理服务器端相应，确定收获
     */
    public final void handleConfirmReceiptResponse(String responseStr) {
        // On success, the static refresh flag of the fragment that opened this screen is set,
        // identified by comparing className with each fragment's TAG, so that fragment can reload.
        // The activity then closes.
        AllOrderQueDingShuoHuo been = GJson.fromJson(responseStr, AllOrderQueDingShuoHuo.class);
        if (been.status.equals("1")) {
            // 请求，修改数据,更新allorderfragment以及它里面的子fragment
            if (className.equals(OrderListFragment2.TAG)) {
                OrderListFragment2.refreshFlag = 1;
            }
            if (className.equals(AllOrdersFragment.TAG)) {
                AllOrdersFragment.refreshFlagD = 1;
            }
            ToastUtil.showToast(activity, getResources().getString(R.string.all_order_queding_shuohuo_success));
            finish();
        } else {
            CustomToast.showSuccess(activity, getResources().getString(R.string.all_order_queding_shuohuo_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the review request (code 1) is handled. On RESULT_OK the review button is hidden
        // because the order has already been reviewed; other result codes leave it visible.
        switch (requestCode) {
            // 从评论商品界面回来的
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    stateView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
