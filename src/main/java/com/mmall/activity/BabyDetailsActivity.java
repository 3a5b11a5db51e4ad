/*
 * Shows one product, identified by allpid. onCreate wires the page views and the spec popup, then
 * loadDetails posts the details request. The response handlers push results back through the
 * static setters and getters at the end, which give the separate handler and listener classes
 * access to this activity's private fields. setBabyData builds the size, colour and inch choices
 * and at once queries stock and price for the default selection through onSpecChanged, while
 * refreshView fetches the shop info. Add to cart, buy now and a first collect all go through
 * checkLogin, whose handler decides the next step, and addToCart writes the local cart row from
 * the chosen spec, quantity, MYR price and country fees.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.autoview.CustomListView;
import com.mmall.customview.BabyViewPager;
import com.mmall.http.bean.BabyDetailsBean;
import com.mmall.http.bean.ShopMeaaageBeen;
import com.mmall.sqlite.bean.ShoppingCart;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritor.app.UI;
import com.zalritor.sqlite.DBSingle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.AddToCartResponseHandler;
import unnamed.AppPreferences;
import unnamed.BabyEditorActionListener;
import unnamed.BabyIntroFragment;
import unnamed.BuyGoodsResponseHandler;
import unnamed.ChiCunSelectAltListener;
import unnamed.ChiCunSelectBListener;
import unnamed.ChiCunSelectListener;
import unnamed.ColorChooserAdapter;
import unnamed.ColorSelectAltListener;
import unnamed.ColorSelectListener;
import unnamed.CountdownHandler;
import unnamed.CountryChooserAdapter;
import unnamed.CustomListBinder;
import unnamed.CustomToast;
import unnamed.EvaluationFragment;
import unnamed.GoodFrameLayoutListener;
import unnamed.GoodFrameLayoutMListener;
import unnamed.GoodsCancelCollectResponseHandler;
import unnamed.GoodsCollectResponseHandler;
import unnamed.GoodsDetailsResponseHandler;
import unnamed.GoodsLoginCheckResponseHandler;
import unnamed.HttpClientUtil;
import unnamed.InchChooserAdapter;
import unnamed.InchSelectListener;
import unnamed.NetworkUtil;
import unnamed.PopupDismissListener;
import unnamed.ProductInfoResponseHandler;
import unnamed.ScrollToTopClickListener;
import unnamed.ScrollTouchListener;
import unnamed.ShopInfoResponseHandler;
import unnamed.SizeChooserAdapter;
import unnamed.UserSession2;

/**
 * 商品详情：图片、价格、限时倒计时、目的国家、规格、数量、店铺、介绍与评价，加入购物车和立即购买
 */
public class BabyDetailsActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Written to the log when a countdown time fails to parse, and also returned by getTag and
	 * getLogTag.
	 */
	private static final String TAG = BabyDetailsActivity.class.getSimpleName();

	/**
	 * These are static, so every instance shares them and they outlive an instance.
	 * showAttributeChoices resets only the ones whose attribute exists on the current product,
	 * each to that attribute's first value.
	 */
	public static String selectedSize;
	public static String selectedColor;
	public static String selectedInch;
	/** 产品编号（proid），由详情回调直接设置 */
	private String productId;

	public CountdownHandler countdownHandler;
	/** 当前规格的单价，已换算成MYR */
	public Double myrPrice;

	/**
	 * The product key passed to start(). It is 0 when the extra is missing, and it is sent with
	 * the details and collect requests, handed to both tab fragments and stored in the cart row.
	 */
	private int allpid;

	private ScrollView scrollView;
	private Button backToTop;
	private BabyViewPager imageSlider;
	private TextView nameView;
	private TextView priceView;
	private TextView originalPriceView;
	private TextView marketPriceView;
	private View discountView;
	private TextView discountLabel;
	private TextView countdownView;
	private CustomListView countryListView;
	private TextView stockView;
	private ImageView collectIcon;
	private TextView collectText;
	private ImageView shopLogoView;
	private TextView shopNameView;
	private TextView introTab;
	private TextView evaluationTab;
	private View goodFrameLayout;

	// 规格弹窗
	private PopupWindow specPopup;
	private ImageView imageView;
	private TextView priceText;
	private TextView stockText;
	private EditText quantityInput;
	private View sizeLayout;
	private View colorLayout;
	private View inchLayout;
	private TextView sizeLabel;
	private TextView colorLabel;
	private TextView inchLabel;
	private CustomListView sizeGrid;
	private CustomListView colorGrid;
	private CustomListView inchGrid;

	private String productName;
	private String domain;
	private String mid;
	private String selfEmail;
	private String minNumber;
	/**
	 * Quantity shown before the minimum sale count arrives, and the fallback addToCart uses when
	 * the quantity field is empty.
	 */
	private int buyCount = 1;
	private BabyDetailsBean.Data babyData;
	private String imageUrls;
	private String[] expressFees;
	private String[] addOneFees;
	private String[] psales;
	private String[] countries;
	private String countryId;
	private String countryName;
	private Double expressFee;
	private Double addOneFee;
	private CountryChooserAdapter countryAdapter;
	private String collectFlag;
	private String stock;
	private String listPrice;
	private Double listPriceValue;
	private String secondListPrice;
	private String secondSalePrice;
	private String salePrice;
	private Double salePriceValue;
	private String currency;
	private int limitType;
	/**
	 * Milliseconds left on a limited-time offer; startCountdown fills it from server times and
	 * updateCountdownText turns it into days, hours, minutes and seconds.
	 */
	private long remainingTime;
	private List sizeList;
	private List sizeIdList;
	private String sizeId;
	private String goodsSize;
	private SizeChooserAdapter sizeAdapter;
	private List colorList;
	private List colorIdList;
	private String colorId;
	private String goodsColor;
	private ColorChooserAdapter colorAdapter;
	private List inchList;
	private List inchIdList;
	private String inchId;
	private String goodsInch;
	private InchChooserAdapter inchAdapter;
	/**
	 * Height of the tab frame as measured by the layout listeners; layoutWithFrameHeight applies
	 * it as a minimum height.
	 */
	private int goodFrameLayoutHeight;
	private ShopMeaaageBeen.Data shopInfo;

	/**
	 * Builds the intent that carries allpid and lets UI.startUI launch this screen, so callers
	 * never touch the extra key directly.
	 */
	public static void start(Context context, int allpid) {
		Intent intent = new Intent();
		intent.putExtra("allpid", allpid);
		// 首页传入的是应用的Context，所以用新任务启动
		UI.startUI(context, BabyDetailsActivity.class, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_details);
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		// Must match the key used in start(); with no extra, every request is made for product 0.
		allpid = getIntent().getIntExtra("allpid", 0);
		// Created before loadDetails so that the details response can start the countdown; each
		// tick uses message code 1, which onDestroy removes.
		countdownHandler = new CountdownHandler(this);

		scrollView = (ScrollView) findViewById(R.id.baby_scroll);
		backToTop = (Button) findViewById(R.id.baby_top);
		imageSlider = (BabyViewPager) findViewById(R.id.baby_image_slider);
		nameView = (TextView) findViewById(R.id.baby_name);
		priceView = (TextView) findViewById(R.id.baby_price);
		originalPriceView = (TextView) findViewById(R.id.baby_original_price);
		marketPriceView = (TextView) findViewById(R.id.baby_market_price);
		discountView = findViewById(R.id.baby_discount_ll);
		discountLabel = (TextView) findViewById(R.id.baby_discount_label);
		countdownView = (TextView) findViewById(R.id.baby_countdown);
		countryListView = (CustomListView) findViewById(R.id.baby_country_list);
		stockView = (TextView) findViewById(R.id.baby_spec_price);
		collectIcon = (ImageView) findViewById(R.id.baby_collect_img);
		collectText = (TextView) findViewById(R.id.baby_collect_txt);
		shopLogoView = (ImageView) findViewById(R.id.baby_shop_logo);
		shopNameView = (TextView) findViewById(R.id.baby_shop_name);
		introTab = (TextView) findViewById(R.id.baby_intro_tab);
		evaluationTab = (TextView) findViewById(R.id.baby_evaluation_tab);
		goodFrameLayout = findViewById(R.id.baby_frame);

		// The spec popup is inflated once with no parent, and its views are kept in fields, so the
		// choices and the price, stock and quantity keep their state between openings.
		View popupView = LayoutInflater.from(this).inflate(R.layout.baby_size_choose, null);
		imageView = (ImageView) popupView.findViewById(R.id.size_choose_product_img);
		priceText = (TextView) popupView.findViewById(R.id.size_choose_price_txt);
		stockText = (TextView) popupView.findViewById(R.id.size_choose_inventory_txt);
		quantityInput = (EditText) popupView.findViewById(R.id.baby_number);
		sizeLayout = popupView.findViewById(R.id.id_size_choose_Linear);
		colorLayout = popupView.findViewById(R.id.id_color_Linear);
		inchLayout = popupView.findViewById(R.id.id_inch_Linear);
		sizeLabel = (TextView) popupView.findViewById(R.id.chicun_text);
		colorLabel = (TextView) popupView.findViewById(R.id.color_text);
		inchLabel = (TextView) popupView.findViewById(R.id.inch_text);
		sizeGrid = (CustomListView) popupView.findViewById(R.id.id_size_choose_Grid);
		colorGrid = (CustomListView) popupView.findViewById(R.id.id_color_grid);
		inchGrid = (CustomListView) popupView.findViewById(R.id.id_inch_grid);
		popupView.findViewById(R.id.dismiss_popupwindow).setOnClickListener(this);
		// The final true makes the popup focusable, which the quantity EditText needs in order to
		// take keyboard input.
		specPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background together with outside-touchable lets a tap outside close the
		// popup, and the dismiss listener then restores the window alpha that onClick dimmed.
		specPopup.setBackgroundDrawable(new ColorDrawable(0x0));
		specPopup.setOutsideTouchable(true);
		specPopup.setOnDismissListener(new PopupDismissListener(this));

		// The field shows 1 until setMinNumberDisplay replaces it with the minimum sale count.
		quantityInput.setText(String.valueOf(buyCount));
		quantityInput.setOnEditorActionListener(new BabyEditorActionListener(this));
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		backToTop.setOnClickListener(new ScrollToTopClickListener(this));
		findViewById(R.id.baby_back).setOnClickListener(this);
		findViewById(R.id.baby_spec).setOnClickListener(this);
		findViewById(R.id.baby_shop).setOnClickListener(this);
		findViewById(R.id.baby_collect).setOnClickListener(this);
		findViewById(R.id.baby_add_cart).setOnClickListener(this);
		findViewById(R.id.baby_buy_now).setOnClickListener(this);
		introTab.setOnClickListener(this);
		evaluationTab.setOnClickListener(this);

		// The intro tab is shown first. A new layout listener is registered so the frame height is
		// measured once the fragment has been laid out.
		showTab(introTab, new BabyIntroFragment(String.valueOf(allpid)));
		goodFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GoodFrameLayoutListener(this));
		// Runs last because the response handler writes into every view looked up above.
		loadDetails();
	}

	@Override
	protected void onDestroy() {
		// Removing pending tick messages stops the once-a-second loop, so no update reaches the
		// views of a destroyed activity.
		countdownHandler.removeMessages(1);
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Requests the product details. The response goes to GoodsDetailsResponseHandler, which fills
	 * this activity through the static setters.
	 */
	private void loadDetails() {
		RequestParams params = new RequestParams();
		params.put("allpid", String.valueOf(allpid));
		params.put("token", UserSession2.getToken());
		// Currency and locale come from preferences, with "8" and "zh-CN" used when nothing is
		// stored. The same defaults are repeated in every request below.
		params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// When offline, the request is not sent and only a toast appears; nothing retries it
		// later.
		if (NetworkUtil.isNetworkAvailable(this)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/view.html", params,
					new GoodsDetailsResponseHandler(this));
		} else {
			CustomToast.showErrorRes(this, R.string.no_network);
		}
	}

	/**
	 * 加入购物车和立即购买前都先确认登录状态
	 */
	private void checkLogin(AsyncHttpResponseHandler handler) {
		// Sends only the token. The handler passed in decides what to do with the login status, so
		// one method serves collect, add to cart and buy now.
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(this)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/status.html", params, handler);
		} else {
			CustomToast.showErrorRes(this, R.string.no_network);
		}
	}

	/**
	 * 收藏或取消收藏本商品：category 2，commid 为 allpid
	 */
	public void collect(String page, AsyncHttpResponseHandler handler) {
		// The page argument selects the endpoint: onActivityResult passes "collect.html" to add a
		// favourite, and onClick passes "delete-collect.html" to remove one.
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("category", "2");
		params.put("commid", String.valueOf(allpid));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(this)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/" + page, params, handler);
		} else {
			CustomToast.showErrorRes(this, R.string.no_network);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.baby_back:
				finish();
				break;
			case R.id.baby_spec:
				// The window is dimmed to 70% alpha while the popup is open; onPopupDismiss sets
				// it back to 1.0.
				WindowManager.LayoutParams attributes = getWindow().getAttributes();
				attributes.alpha = 0.7F;
				getWindow().setAttributes(attributes);
				specPopup.showAtLocation((View) findViewById(R.id.baby_root), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.dismiss_popupwindow:
				specPopup.dismiss();
				break;
			case R.id.baby_shop:
				// shopInfo stays null until the shop-info response arrives, so a tap before that
				// does nothing.
				if (shopInfo != null) {
					Intent intent = new Intent(this, StoreInfoUI2.class);
					intent.putExtra("infoArray2", shopInfo);
					startActivity(intent);
				}
				break;
			case R.id.baby_collect:
				// 未收藏时先确认登录再收藏，否则取消收藏
				if ("0".equals(collectFlag)) {
					checkLogin(new GoodsLoginCheckResponseHandler(this));
				} else {
					collect("delete-collect.html", new GoodsCancelCollectResponseHandler(this));
				}
				break;
			case R.id.baby_add_cart:
				// The login-check handler receives this activity and decides whether to go on to
				// addToCart.
				checkLogin(new AddToCartResponseHandler(this));
				break;
			case R.id.baby_buy_now:
				checkLogin(new BuyGoodsResponseHandler(this));
				break;
			case R.id.baby_intro_tab:
				// Each tap replaces the frame with a new fragment and registers one more layout
				// listener so the frame height is measured again.
				showTab(introTab, new BabyIntroFragment(String.valueOf(allpid)));
				goodFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GoodFrameLayoutListener(this));
				break;
			case R.id.baby_evaluation_tab:
				// productId is null until setProductId has run, and it is passed to the fragment
				// as it is.
				showTab(evaluationTab, new EvaluationFragment(productId, String.valueOf(allpid)));
				goodFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GoodFrameLayoutMListener(this));
				break;
		}
	}

	private void showTab(TextView tab, Fragment fragment) {
		// Whichever tab is passed turns red and the other turns black, so the two tabs always show
		// opposite states.
		introTab.setTextColor(getResources().getColor(tab == introTab ? R.color.red : R.color.black));
		evaluationTab.setTextColor(getResources().getColor(tab == evaluationTab ? R.color.red : R.color.black));
		// replace() removes whatever fragment the frame held, so only one tab's content exists at
		// a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.baby_frame, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return counts. Request code 666 retries add to cart, 667 retries buy
		// now and 668 collects directly, because login is already confirmed at that point.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 666) {
				checkLogin(new AddToCartResponseHandler(this));
			} else if (requestCode == 667) {
				checkLogin(new BuyGoodsResponseHandler(this));
			} else if (requestCode == 668) {
				collect("collect.html", new GoodsCollectResponseHandler(this));
			}
		}
	}

	/**
	 * 详情到达后先显示名称、店铺，默认选中第一个国家，并取店铺信息
	 */
	public void refreshView() {
		// Requires productName, domain and mid to have been set by the details handler; the
		// shop-info request is keyed by mid.
		nameView.setText(productName);
		shopNameView.setText(domain);
		if (countries != null && countries.length > 0) {
			// The first country becomes the default name. With no countries, countryName keeps its
			// previous value, and countryId is not set here.
			countryName = countries[0];
		}
		RequestParams params = new RequestParams();
		params.put("mid", mid);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// Unlike loadDetails, no toast is shown when offline; the shop stays empty.
		if (NetworkUtil.isNetworkAvailable(this)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/shop-info.html", params,
					new ShopInfoResponseHandler(this));
		}
	}

	/**
	 * 按详情里的属性建立规格选择（1个属性：尺寸；2个：尺寸、颜色；3个：尺寸、颜色、英寸），默认选中第一项
	 */
	private void showAttributeChoices() {
		// A missing attr array counts as length 0, so all three sections are hidden and no
		// selection is made.
		BabyDetailsBean.Attr[] attr = babyData.attr;
		int length = attr == null ? 0 : attr.length;
		sizeLayout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
		colorLayout.setVisibility(length > 1 ? View.VISIBLE : View.GONE);
		inchLayout.setVisibility(length > 2 ? View.VISIBLE : View.GONE);
		if (length > 0) {
			sizeLabel.setText(attr[0].name + ":");
			sizeList = names(attr[0]);
			sizeIdList = keys(attr[0]);
			sizeAdapter = new SizeChooserAdapter(this, sizeList);
			sizeGrid.setAdapter(sizeAdapter);
			// The size grid gets a different listener for one, two or three attributes; for
			// example a two-attribute product uses ChiCunSelectAltListener.
			sizeGrid.setOnItemClickListener(length == 1 ? new ChiCunSelectListener(this)
					: length == 2 ? new ChiCunSelectAltListener(this) : new ChiCunSelectBListener(this));
			// get(0) needs each shown attribute to have at least one value; an empty value list
			// throws IndexOutOfBoundsException here.
			selectedSize = goodsSize = (String) sizeList.get(0);
			sizeId = (String) sizeIdList.get(0);
		}
		if (length > 1) {
			colorLabel.setText(attr[1].name + ":");
			colorList = names(attr[1]);
			colorIdList = keys(attr[1]);
			colorAdapter = new ColorChooserAdapter(this, colorList);
			colorGrid.setAdapter(colorAdapter);
			colorGrid.setOnItemClickListener(length == 2 ? new ColorSelectListener(this) : new ColorSelectAltListener(this));
			selectedColor = goodsColor = (String) colorList.get(0);
			colorId = (String) colorIdList.get(0);
		}
		if (length > 2) {
			inchLabel.setText(attr[2].name + ":");
			inchList = names(attr[2]);
			inchIdList = keys(attr[2]);
			inchAdapter = new InchChooserAdapter(this, inchList);
			inchGrid.setAdapter(inchAdapter);
			inchGrid.setOnItemClickListener(new InchSelectListener(this));
			selectedInch = goodsInch = (String) inchList.get(0);
			inchId = (String) inchIdList.get(0);
		}
	}

	/**
	 * names and keys walk the same value array in the same order, so index i of the name list and
	 * index i of the key list describe one option. A null value array throws.
	 */
	private static List names(BabyDetailsBean.Attr attr) {
		List list = new ArrayList();
		for (BabyDetailsBean.Value value : attr.value) {
			list.add(value.name);
		}
		return list;
	}

	private static List keys(BabyDetailsBean.Attr attr) {
		List list = new ArrayList();
		for (BabyDetailsBean.Value value : attr.value) {
			list.add(value.key);
		}
		return list;
	}

	/**
	 * 按选中的规格查询库存和价格
	 */
	public static void onSpecChanged(BabyDetailsActivity activity) {
		// Sends the current size, colour and inch ids. ProductInfoResponseHandler then updates
		// price and stock for that combination, so call this after any change to the ids.
		RequestParams params = new RequestParams();
		params.add("proid", activity.productId);
		params.add("attr1", activity.sizeId);
		params.add("attr2", activity.colorId);
		params.add("attr3", activity.inchId);
		params.put("rate", AppPreferences.getPreferences().getString("Key_Currency_Id", "8"));
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// When offline the query is skipped silently and the price and stock shown stay as they
		// were.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/prodview.html", params,
					new ProductInfoResponseHandler(activity));
		}
	}

	/**
	 * 限时商品：按服务器时间计算剩余时间，每秒倒数
	 */
	public void startCountdown(String nowTime, String endTime) {
		// Both server times must use this exact pattern. If either fails to parse, the exception
		// is logged and no countdown starts.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// For example, an end time one day, one hour, one minute and one second after now
			// gives 90061000 ms.
			remainingTime = format.parse(endTime).getTime() - format.parse(nowTime).getTime();
		} catch (ParseException e) {
			Log.w(TAG, e);
			return;
		}
		updateCountdownText(this);
		// The text is drawn once now, and the first tick is posted one second later;
		// CountdownHandler continues the loop with message code 1.
		countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(1), 1000L);
	}

	public static void updateCountdownText(BabyDetailsActivity activity) {
		// With 90061000 ms, seconds is 90061, which gives 90061/86400 = 1 day, 90061/3600 % 24 = 1
		// hour, 90061/60 % 60 = 1 minute and 90061 % 60 = 1 second.
		long seconds = activity.remainingTime / 1000L;
		activity.countdownView.setText(activity.getString(R.string.baby_countdown, seconds / 86400L,
				seconds / 3600L % 24L, seconds / 60L % 60L, seconds % 60L));
	}

	/**
	 * 写入本地购物车：价格按MYR保存，运费按所选国家，数据在24小时后过期
	 */
	public void addToCart() {
		// Requires myrPrice, expressFee, addOneFee and babyData to be set first; unboxing a null
		// Double or reading a null babyData throws.
		ShoppingCart cart = new ShoppingCart();
		cart.allpid = String.valueOf(allpid);
		cart.mid = mid;
		cart.userName = AppPreferences.getPreferences().getString("Key_Username", "");
		cart.name = productName;
		cart.images = imageUrls;
		String quantity = quantityInput.getText().toString().trim();
		// An empty field falls back to buyCount. Any other text must be a whole number or parseInt
		// throws NumberFormatException.
		cart.number = quantity.length() == 0 ? buyCount : Integer.parseInt(quantity);
		cart.stock = stock;
		cart.minnumber = minNumber;
		cart.mry = "MYR";
		cart.priced = myrPrice;
		// The line total is the unit price times the quantity; for example 12.5 MYR times 3 gives
		// 37.5.
		cart.price = myrPrice * cart.number;
		cart.countryId = countryId;
		cart.countryName = countryName;
		cart.expressfee = expressFee;
		cart.addonefee = addOneFee;
		// The first unit pays the full shipping fee and each further unit adds addOneFee; with 10
		// and 2 and a quantity of 3 that is 10 + 2 × 2 = 14.
		cart.kfeesum = expressFee + addOneFee * (cart.number - 1);
		BabyDetailsBean.Attr[] attr = babyData.attr;
		// Spec fields are written only for attributes the product has, in the same order as
		// showAttributeChoices: size, then colour, then inch.
		if (attr != null && attr.length > 0) {
			cart.size = goodsSize;
			cart.sizeID = sizeId;
			cart.sizeName = attr[0].name;
		}
		if (attr != null && attr.length > 1) {
			cart.color = goodsColor;
			cart.colorID = colorId;
			cart.colorName = attr[1].name;
		}
		if (attr != null && attr.length > 2) {
			cart.inch = goodsInch;
			cart.inchID = inchId;
			cart.inchName = attr[2].name;
		}
		// Stores the moment 24 hours from now, formatted like the countdown times.
		cart.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
		DBSingle.getInstance().insert(cart);
		CustomToast.showSuccessRes(this, R.string.baby_details_add_success);
	}

	/**
	 * 立即购买：先加入购物车，再重新打开首页的购物车页
	 */
	public void launchIntent(Intent intent) {
		// The cart row is written before navigation, so the cart page opened next already contains
		// this item.
		addToCart();
		UI.startClearTopUI(this, HomeActivity.class, intent);
	}

	public static String getTag() {
		return TAG;
	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * These three return the activity itself as a Context for handler classes that need one.
	 */
	public static Context getContext(BabyDetailsActivity activity) {
		return activity;
	}

	public static Context getPageContext(BabyDetailsActivity activity) {
		return activity;
	}

	public static Context getActivityContext(BabyDetailsActivity activity) {
		return activity;
	}

	/**
	 * The simple setters below only store values. The exception is setBabyData, which also
	 * rebuilds the spec choices and queries the price.
	 */
	public static void setProductName(BabyDetailsActivity activity, String productName) {
		activity.productName = productName;
	}

	public static void setDomain(BabyDetailsActivity activity, String domain) {
		activity.domain = domain;
	}

	public static void setMid(BabyDetailsActivity activity, String mid) {
		activity.mid = mid;
	}

	public static void setSelfEmail(BabyDetailsActivity activity, String selfEmail) {
		activity.selfEmail = selfEmail;
	}

	public static String getSellerAccount(BabyDetailsActivity activity) {
		return activity.selfEmail;
	}

	public static void setProductId(BabyDetailsActivity activity, String id) {
		activity.productId = id;
	}

	/**
	 * The order matters: the data must be stored before the choices are built, and the choices set
	 * the default ids that onSpecChanged then sends.
	 */
	public static void setBabyData(BabyDetailsActivity activity, BabyDetailsBean.Data data) {
		activity.babyData = data;
		activity.showAttributeChoices();
		onSpecChanged(activity);
	}

	public static void setImageUrls(BabyDetailsActivity activity, String imageUrls) {
		activity.imageUrls = imageUrls;
	}

	public static void setMinNumber(BabyDetailsActivity activity, String minNumber) {
		activity.minNumber = minNumber;
	}

	public static String getMinSalesNum(BabyDetailsActivity activity) {
		return activity.minNumber;
	}

	public static void setMinSalesNum(BabyDetailsActivity activity, int minSalesNum) {
		activity.minNumber = String.valueOf(minSalesNum);
	}

	/**
	 * 购买数量从最小起售数开始（没有起售数时setMinSalesNum已补成1）
	 */
	public static void setMinNumberDisplay(BabyDetailsActivity activity, String minNumber) {
		// The value comes from the stored minNumber rather than the argument, so setMinNumber or
		// setMinSalesNum must run first; a null or non-numeric value throws NumberFormatException.
		activity.buyCount = Integer.parseInt(activity.minNumber);
		activity.quantityInput.setText(activity.minNumber);
	}

	public static int getBuyCount(BabyDetailsActivity activity) {
		return activity.buyCount;
	}

	public static EditText getQuantityInput(BabyDetailsActivity activity) {
		return activity.quantityInput;
	}

	public static EditText getCountEdit(BabyDetailsActivity activity) {
		return activity.quantityInput;
	}

	/**
	 * The per-country fee arrays are indexed like countries and psales; the country adapter reads
	 * them through the getters below.
	 */
	public static void setExpressFee(BabyDetailsActivity activity, String[] expressFees) {
		activity.expressFees = expressFees;
	}

	public static String[] getExpressFees(BabyDetailsActivity activity) {
		return activity.expressFees;
	}

	public static void setExpressFeeValue(BabyDetailsActivity activity, Double expressFee) {
		activity.expressFee = expressFee;
	}

	public static void setAddOneFee(BabyDetailsActivity activity, String[] addOneFees) {
		activity.addOneFees = addOneFees;
	}

	public static String[] getAddOneFees(BabyDetailsActivity activity) {
		return activity.addOneFees;
	}

	public static void setAddOneFeeValue(BabyDetailsActivity activity, Double addOneFee) {
		activity.addOneFee = addOneFee;
	}

	public static void setPsales(BabyDetailsActivity activity, String[] psales) {
		activity.psales = psales;
	}

	public static String[] getPsales(BabyDetailsActivity activity) {
		return activity.psales;
	}

	public static void setPsalesValue(BabyDetailsActivity activity, String countryId) {
		activity.countryId = countryId;
	}

	public static void setCountry(BabyDetailsActivity activity, String[] countries) {
		activity.countries = countries;
	}

	/**
	 * 国家选择器显示 getCountryIds 并把所选的一项交给 setCountryId，所以它们是国家名称；getCountryNames、setCountryName 是国家的键（psales）
	 */
	public static String[] getCountryIds(BabyDetailsActivity activity) {
		return activity.countries;
	}

	public static String[] getCountryNames(BabyDetailsActivity activity) {
		return activity.psales;
	}

	public static String[] getCountryPrices(BabyDetailsActivity activity) {
		return activity.expressFees;
	}

	public static String[] getCountryOriginalPrices(BabyDetailsActivity activity) {
		return activity.addOneFees;
	}

	public static void setCountryId(BabyDetailsActivity activity, String countryName) {
		activity.countryName = countryName;
	}

	public static String getCountryId(BabyDetailsActivity activity) {
		return activity.countryId;
	}

	public static void setCountryName(BabyDetailsActivity activity, String countryId) {
		activity.countryId = countryId;
	}

	public static void setCountryPrice(BabyDetailsActivity activity, Double expressFee) {
		activity.expressFee = expressFee;
	}

	public static void setCountryOriginalPrice(BabyDetailsActivity activity, Double addOneFee) {
		activity.addOneFee = addOneFee;
	}

	public static void setCountryAdapter(BabyDetailsActivity activity, CountryChooserAdapter adapter) {
		activity.countryAdapter = adapter;
	}

	public static CountryChooserAdapter getCountryAdapter(BabyDetailsActivity activity) {
		return activity.countryAdapter;
	}

	public static CustomListView getCountryListView(BabyDetailsActivity activity) {
		return activity.countryListView;
	}

	/**
	 * 国家列表由国家适配器自己绑定，刷新时它才有列表和监听
	 */
	public static CustomListBinder getListBinder(BabyDetailsActivity activity) {
		return activity.countryAdapter;
	}

	public static void setCollectFlag(BabyDetailsActivity activity, String collectFlag) {
		activity.collectFlag = collectFlag;
	}

	public static String getCollectFlag(BabyDetailsActivity activity) {
		return activity.collectFlag;
	}

	public static ImageView getCollectIcon(BabyDetailsActivity activity) {
		return activity.collectIcon;
	}

	public static TextView getCollectText(BabyDetailsActivity activity) {
		return activity.collectText;
	}

	/**
	 * Only changes the icon and text. setCollectFlag must also be called so that onClick takes the
	 * matching branch.
	 */
	public static void setCollectFlagUi(BabyDetailsActivity activity, String collectFlag) {
		if ("0".equals(collectFlag)) {
			activity.collectIcon.setImageResource(R.drawable.baby_collect);
			activity.collectText.setText(R.string.baby_details_collect);
		} else {
			activity.collectIcon.setImageResource(R.drawable.baby_selected);
			activity.collectText.setText(R.string.already_collection);
		}
	}

	public static TextView getPriceView(BabyDetailsActivity activity) {
		return activity.priceView;
	}

	public static String getPriceString(BabyDetailsActivity activity) {
		// Falls back to the product's pmprice until a sale price has been stored, so babyData must
		// already be set.
		return activity.salePrice != null ? activity.salePrice : activity.babyData.pmprice;
	}

	public static TextView getOriginalPriceView(BabyDetailsActivity activity) {
		return activity.originalPriceView;
	}

	public static TextView getMarketPriceView(BabyDetailsActivity activity) {
		return activity.marketPriceView;
	}

	public static TextView getStockView(BabyDetailsActivity activity) {
		return activity.stockView;
	}

	public static TextView getStockText(BabyDetailsActivity activity) {
		return activity.stockText;
	}

	public static TextView getPriceText(BabyDetailsActivity activity) {
		return activity.priceText;
	}

	public static void setStock(BabyDetailsActivity activity, String stock) {
		activity.stock = stock;
	}

	public static String getStock(BabyDetailsActivity activity) {
		return activity.stock;
	}

	public static void setListPrice(BabyDetailsActivity activity, String listPrice) {
		activity.listPrice = listPrice;
	}

	public static String getListPrice(BabyDetailsActivity activity) {
		return activity.listPrice;
	}

	public static void setListPriceValue(BabyDetailsActivity activity, Double listPriceValue) {
		activity.listPriceValue = listPriceValue;
	}

	public static void setSecondListPrice(BabyDetailsActivity activity, String secondListPrice) {
		activity.secondListPrice = secondListPrice;
	}

	public static void setSecondSalePrice(BabyDetailsActivity activity, String secondSalePrice) {
		activity.secondSalePrice = secondSalePrice;
	}

	public static void setSalePrice(BabyDetailsActivity activity, String salePrice) {
		activity.salePrice = salePrice;
	}

	public static String getSalePrice(BabyDetailsActivity activity) {
		return activity.salePrice;
	}

	public static void setSalePriceValue(BabyDetailsActivity activity, Double salePriceValue) {
		activity.salePriceValue = salePriceValue;
	}

	public static Double getSalePriceValue(BabyDetailsActivity activity) {
		return activity.salePriceValue;
	}

	public static void setCurrencySymbol(BabyDetailsActivity activity, String currency) {
		activity.currency = currency;
	}

	public static String getCurrency(BabyDetailsActivity activity) {
		return activity.currency;
	}

	public static BabyViewPager getImageSlider(BabyDetailsActivity activity) {
		return activity.imageSlider;
	}

	public static ImageView getImageView(BabyDetailsActivity activity) {
		return activity.imageView;
	}

	public static void setLimitType(BabyDetailsActivity activity, int limitType) {
		activity.limitType = limitType;
	}

	public static int getLimitType(BabyDetailsActivity activity) {
		return activity.limitType;
	}

	public static View getDiscountView(BabyDetailsActivity activity) {
		return activity.discountView;
	}

	public static TextView getDiscountLabel(BabyDetailsActivity activity) {
		return activity.discountLabel;
	}

	public static View getCountdownView(BabyDetailsActivity activity) {
		return activity.countdownView;
	}

	public static View getCountdownLayout(BabyDetailsActivity activity) {
		return activity.countdownView;
	}

	/**
	 * Lets CountdownHandler store the value it decremented on each tick.
	 */
	public static void setRemainingTime(BabyDetailsActivity activity, long remainingTime) {
		activity.remainingTime = remainingTime;
	}

	public static long getRemainingTime(BabyDetailsActivity activity) {
		return activity.remainingTime;
	}

	public static List getSizeList(BabyDetailsActivity activity) {
		return activity.sizeList;
	}

	public static List getSizeIdList(BabyDetailsActivity activity) {
		return activity.sizeIdList;
	}

	/**
	 * The spec listeners store the new id here, and onSpecChanged sends it as attr1.
	 */
	public static void setSizeId(BabyDetailsActivity activity, String sizeId) {
		activity.sizeId = sizeId;
	}

	public static void setGoodsSize(BabyDetailsActivity activity, String goodsSize) {
		activity.goodsSize = goodsSize;
	}

	public static String getGoodsSize(BabyDetailsActivity activity) {
		return activity.goodsSize;
	}

	public static SizeChooserAdapter getSizeAdapter(BabyDetailsActivity activity) {
		return activity.sizeAdapter;
	}

	public static List getColorList(BabyDetailsActivity activity) {
		return activity.colorList;
	}

	public static List getColorIdList(BabyDetailsActivity activity) {
		return activity.colorIdList;
	}

	/**
	 * Sent as attr2 by onSpecChanged.
	 */
	public static void setColorId(BabyDetailsActivity activity, String colorId) {
		activity.colorId = colorId;
	}

	public static void setGoodsColor(BabyDetailsActivity activity, String goodsColor) {
		activity.goodsColor = goodsColor;
	}

	public static ColorChooserAdapter getColorAdapter(BabyDetailsActivity activity) {
		return activity.colorAdapter;
	}

	public static List getInchList(BabyDetailsActivity activity) {
		return activity.inchList;
	}

	public static List getInchIdList(BabyDetailsActivity activity) {
		return activity.inchIdList;
	}

	/**
	 * Sent as attr3 by onSpecChanged.
	 */
	public static void setInchId(BabyDetailsActivity activity, String inchId) {
		activity.inchId = inchId;
	}

	public static void setGoodsInch(BabyDetailsActivity activity, String goodsInch) {
		activity.goodsInch = goodsInch;
	}

	public static InchChooserAdapter getInchAdapter(BabyDetailsActivity activity) {
		return activity.inchAdapter;
	}

	public static View getGoodFrameLayout(BabyDetailsActivity activity) {
		return activity.goodFrameLayout;
	}

	public static void setGoodFrameLayoutHeight(BabyDetailsActivity activity, int height) {
		activity.goodFrameLayoutHeight = height;
	}

	public static int getGoodFrameLayoutHeight(BabyDetailsActivity activity) {
		return activity.goodFrameLayoutHeight;
	}

	/**
	 * 切换介绍与评价时，框架至少保持已量出的高度，页面不会跳动
	 */
	public static void layoutWithFrameHeight(BabyDetailsActivity activity) {
		activity.goodFrameLayout.setMinimumHeight(activity.goodFrameLayoutHeight);
	}

	/**
	 * Has the same effect as layoutWithFrameHeight; the two layout listeners reach it through
	 * different names.
	 */
	public static void layoutDetailsWithFrameHeight(BabyDetailsActivity activity) {
		layoutWithFrameHeight(activity);
	}

	public static ScrollView getScrollView(BabyDetailsActivity activity) {
		return activity.scrollView;
	}

	public static void setBackToTopVisible(BabyDetailsActivity activity, boolean visible) {
		// GONE, not INVISIBLE, so the button takes no space while hidden.
		activity.backToTop.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 规格弹窗关闭后恢复窗口亮度
	 */
	public static void onPopupDismiss(BabyDetailsActivity activity) {
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		attributes.alpha = 1.0F;
		activity.getWindow().setAttributes(attributes);
	}

	public static void setShopInfo(BabyDetailsActivity activity, ShopMeaaageBeen.Data shopInfo) {
		activity.shopInfo = shopInfo;
	}

	public static void setShopLogo(BabyDetailsActivity activity, String logo) {
		// ImageLoader loads the image in the background and sets it on the view when it is ready;
		// this method returns before that happens.
		ImageLoader.getInstance().displayImage(logo, activity.shopLogoView);
	}
}
