/*
 * Shows a store or catalogue product list as four swipeable tabs: newest, best-selling, and two
 * price orders ("dprice" and "gprice"). The "temp" intent extra picks the request target and the
 * parameters for each tab. onCreate reads the intent extras, attaches click listeners defined in
 * separate classes and places the tab cursor, then calls loadFragments, which builds one fragment
 * per sort order and hands all four to a ViewPager. Those listener and HTTP handler classes reach
 * this activity's private fields only through the static getters, setters and action methods
 * further down, such as loadSearchFragments, callAddCollect and removeCollect.
 * BaseApplication.currentLocale is shared state: a category visit writes its title there, the next
 * search sends it as "pmodel", and then clears it.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.net.http.URLParams;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.http.bean.StorePageBean;

import java.util.ArrayList;

import unnamed.StoreInfoClickListener;
import unnamed.CollectToggleClickListener;
import unnamed.SearchClickListener;
import unnamed.SearchCancelClickListener;
import unnamed.SearchResetClickListener;
import unnamed.RecommendFinishClickListener;
import unnamed.CollectResponseHandler;
import unnamed.LoginCheckResponseHandler;
import unnamed.CancelCollectResponseHandler;
import unnamed.TabPagerAdapter;
import unnamed.TabClickListener;
import unnamed.TabPageChangeListener;
import unnamed.CustomToast;
import unnamed.UserSession2;
import unnamed.GoodsCategoryFragment;
import unnamed.RecommendGoodsFragment;
import unnamed.RecommendMoreFragment;
import unnamed.RecommendMoreFragment2;
import unnamed.RecommendMoreFragment3;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;

/**
 * Activity for one listing screen; other classes drive it through its static helpers, each of
 * which takes the activity instance as its first argument.
 */
public class RecommendMoreUi extends FragmentActivity {

	private Context context;
	/**
	 * Value of the "ptwotype" intent extra; only the category branch of loadFragments sends it, as
	 * the "ptwotype" request parameter.
	 */
	private String ptwoType;
	/**
	 * Value of the "shop_id" intent extra; sent as "shop_id" in store listings and in the in-store
	 * search built by loadSearchFragments.
	 */
	private String shopId;
	/**
	 * Value of the "shopid" intent extra; sent as "commid" when adding or removing a collection
	 * entry.
	 */
	private String commId;
	/**
	 * Value of the "type" intent extra; only the search branch of loadFragments sends it, as the
	 * "type" parameter.
	 */
	private String productType;
	private TextView logoTxt;
	/**
	 * Intent "title" extra; shown in the header and also reused as request data: "pmodel" for
	 * categories and "keyword" for searches.
	 */
	private String title;
	private TextView newProductTxt;
	private TextView saleTxt;
	private TextView dropPriceTxt;
	private TextView lPriceTxt;
	private ImageView searchIv;
	private ImageView returnIv;
	private ViewPager pager;
	private GridView newProductGrid;
	private GridView salePagerGrid;
	private GridView dropPriceGrid;
	private EditText searchBox;
	private RelativeLayout layout;
	private LinearLayout recommendLl;
	/**
	 * Collection flag from the "iscollect" extra; "1" switches the collect button text in
	 * onCreate, and other classes update it through setIsCollect.
	 */
	private String isCollect;
	/**
	 * Store details passed in the intent under "infoArray", handed out through getStoreInfo.
	 */
	private StorePageBean.InfoArray storeInfo;
	/**
	 * Red and black are read from resources once in onCreate and exposed by getters for code that
	 * colours the tab labels.
	 */
	private int redColor;
	private int blackColor;
	private Button collectBtn;
	/**
	 * Dialog created at the very start of onCreate and reachable by other classes through
	 * getLoadingDialog.
	 */
	private Dialog loadingDialog;
	/**
	 * Flag that other classes read and write through isPending and setPending; nothing in this
	 * class reads it.
	 */
	private boolean isPending = false;
	private TextView searchCancelTxt;

	private static final String TAG = RecommendMoreUi.class.getSimpleName();

	private Button storeInfoBtn;

	private ImageView cursor;// 动画图片
	private int bitmapWidth;// 动画图片宽度
	/**
	 * Left margin, in pixels, that centres the cursor image under a quarter-width tab; set in
	 * onCreate.
	 */
	private int cursorOffset = 0;// 动画图片偏移量
	/**
	 * Index of the selected tab, 0 to 3, matching the order of the fragments list; starts at the
	 * first tab.
	 */
	private int currentIndex = 0;// 当前页卡编号
	private ArrayList<Fragment> fragments;// Fragment对象
	private LinearLayout newProductLayout;
	private LinearLayout saleLayout;
	private LinearLayout dropPriceLayout;
	private LinearLayout lPriceLayout;
	private ImageView dropPriceImg;
	private ImageView lPriceImg;

	/**
	 * Chosen in onCreate from pageSource and written to the log by loadFragments; the fragments
	 * get their own target strings.
	 */
	private String requestUrl = "";
	/**
	 * Value of the "temp" intent extra ("homeT", "homeR", "homeZ", "category", "store" or
	 * "search"); it selects the branch in both onCreate and loadFragments.
	 */
	private String pageSource = "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before any findViewById call below, or every lookup would
		// return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommended_more);
		// Registers this activity in the shared registry; onDestroy removes it again, so the two
		// calls always come as a pair.
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		context = this;
		// The dialog is created before the views are looked up, so it exists by the time any
		// listener or handler asks for it.
		loadingDialog = LaterDialog.show(this);

		Log.w(TAG, "RecommendMoreUi()onCreate()");

		logoTxt = (TextView) findViewById(R.id.logo);
		newProductTxt = (TextView) findViewById(R.id.newproduct_txt);
		saleTxt = (TextView) findViewById(R.id.saels_txt);
		dropPriceTxt = (TextView) findViewById(R.id.drop_price_txt);
		lPriceTxt = (TextView) findViewById(R.id.l_price_txt);
		newProductGrid = (GridView) findViewById(R.id.new_product_grid);
		salePagerGrid = (GridView) findViewById(R.id.saels_pager_grid);
		dropPriceGrid = (GridView) findViewById(R.id.drop_price_grid);
		searchCancelTxt = (TextView) findViewById(R.id.search_qx);
		recommendLl = (LinearLayout) findViewById(R.id.recommend_ll);
		searchBox = (EditText) findViewById(R.id.search_box);
		newProductLayout = (LinearLayout) findViewById(R.id.new_product_layout);
		saleLayout = (LinearLayout) findViewById(R.id.saels_layout);
		dropPriceLayout = (LinearLayout) findViewById(R.id.drop_price_layout);
		lPriceLayout = (LinearLayout) findViewById(R.id.l_price_layout);
		storeInfoBtn = (Button) findViewById(R.id.store_info);
		collectBtn = (Button) findViewById(R.id.collect);
		searchIv = (ImageView) findViewById(R.id.search_iv);
		returnIv = (ImageView) findViewById(R.id.recommended_return);

		// The indexes 0 to 3 given to the tab listeners match the order in which loadFragments
		// adds the four fragments.
		newProductLayout
				.setOnClickListener(new TabClickListener(this, 0));
		saleLayout.setOnClickListener(new TabClickListener(this,
				1));
		dropPriceLayout.setOnClickListener(new TabClickListener(this, 2));
		lPriceLayout.setOnClickListener(new TabClickListener(this, 3));
		dropPriceImg = (ImageView) findViewById(R.id.drop_price_img);
		lPriceImg = (ImageView) findViewById(R.id.l_price_img);

		// Each listener gets this activity and works on it through the static helpers below.
		storeInfoBtn.setOnClickListener(new StoreInfoClickListener(this));
		collectBtn.setOnClickListener(new CollectToggleClickListener(this));
		searchIv.setOnClickListener(new SearchClickListener(this));
		searchCancelTxt
				.setOnClickListener(new SearchCancelClickListener(this));
		returnIv.setOnClickListener(new SearchResetClickListener(this));
		logoTxt.setOnClickListener(new RecommendFinishClickListener(this));
		// Every extra below is read once here; a missing extra leaves its field null.
		Intent intent = getIntent();
		ptwoType = intent.getStringExtra("ptwotype");
		title = intent.getStringExtra("title");
		logoTxt.setText(title);
		pageSource = intent.getStringExtra("temp");
		isCollect = intent.getStringExtra("iscollect");
		// The literal sits on the left, so a null "iscollect" extra simply fails the test and the
		// default button text stays.
		if ("1".equalsIgnoreCase(isCollect)) {
			collectBtn.setText(R.string.shouchang_df);
		}
		shopId = intent.getStringExtra("shop_id");
		commId = intent.getStringExtra("shopid");
		productType = intent.getStringExtra("type");

		// Reads the serialized store details from the intent's extras bundle, so the launching
		// intent must carry a bundle.
		storeInfo = (StorePageBean.InfoArray) intent.getExtras().getSerializable("infoArray");

		// Colours are resolved once here so later tab switches do not look them up again.
		redColor = getResources().getColor(R.color.red);
		blackColor = getResources().getColor(R.color.black);
		// The pageSource value chosen here must match the one loadFragments checks, because the
		// two branch chains are kept in step by hand.
		if ("homeT".equals(pageSource)) {

			requestUrl = "http://testing.shop.example:80/api/more-product.html?";
		} else if ("homeR".equals(pageSource)) {
			requestUrl = "http://testing.shop.example:80/api/more-product.html?";

		} else if ("homeZ".equals(pageSource)) {
			requestUrl = "http://testing.shop.example:80/api/more-product.html?";

		} else if ("category".equals(pageSource)) {
			requestUrl = "http://testing.shop.example:80/api/product-list.html?";

		} else if ("store".equals(pageSource)) {
			requestUrl = "http://testing.shop.example:80/api/shop-product-list.html?";
			// Only a store visit reveals the recommend strip; every other source leaves it as the
			// layout declares it.
			recommendLl.setVisibility(View.VISIBLE);

		} else if ("search".equals(pageSource)) {
			requestUrl = "http://testing.shop.example:80/api/search.html?";

		}

		// 动画-----------------------------------开始------------------
		cursor = (ImageView) findViewById(R.id.cursor);// 动画图片
		layout = (RelativeLayout) findViewById(R.id.layout);

		// Decoding the cursor drawable only to read its width in pixels, which sets where the
		// cursor sits.
		bitmapWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.pager_horizontal).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();// 获取分辨率信息，需要使用的量：屏幕宽度width
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor in the first quarter of the screen: with a 1080 px wide screen and a
		// 60 px image, (1080 / 4 - 60) / 2 = (270 - 60) / 2 = 105 px.
		cursorOffset = (dm.widthPixels / 4 - bitmapWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// The translation is applied through the image matrix, so the cursor view itself stays in
		// place and only its drawn content moves.
		matrix.postTranslate(cursorOffset, 0);// 对动画设置初始位置
		cursor.setImageMatrix(matrix);// 设置动画初始位置
		// 动画-----------------------------------结束------------------

		loadFragments();

	}

	/**
	 * Removes this activity from the registry before the framework tears it down, balancing the
	 * add in onCreate.
	 */
	@Override
	protected void onDestroy() {

		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Static entry point that lets outside classes rebuild all four tabs with the current intent
	 * data.
	 */
	public static void reloadFragments(RecommendMoreUi activity){
		activity.loadFragments();
	}
	
	
	/**
	 * Builds the four tab fragments for the current pageSource and installs them in the pager.
	 * Each fragment gets a fresh URLParams object, so no two tabs share one parameter set. The
	 * pages differ only in "order": "new", "sale", "dprice", "gprice".
	 */
	private void loadFragments() {

		pager = (ViewPager) findViewById(R.id.page);// 页卡内容

		// A new list on each call, so a rebuild never mixes old and new fragments.
		fragments = new ArrayList<Fragment>();
		
		Fragment rmFragment1 = null;
		Fragment rmFragment2 = null;
		Fragment rmFragment3 = null;
		Fragment rmFragment4 = null;

		Log.w(TAG, "requestUrl url:" + requestUrl);
		// The currency id and locale are read from preferences each time, so a rebuild picks up
		// changes made since the last load. A missing currency id falls back to "8".
		String currencyId = AppPreferences.getPreferences().getString("Key_Currency_Id", "8");
		
		// The three home sources all use the same target and the same parameter set; they differ
		// only in "type_id": 1 for homeT, 2 for homeR, 3 for homeZ.
		if ("homeT".equals(pageSource)) {
			URLParams urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "1");
			urlParams.put("order", "new");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment1 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "1");
			urlParams.put("order", "sale");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment2 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "1");
			urlParams.put("order", "dprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment3 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "1");
			urlParams.put("order", "gprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment4 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);

		} else if ("homeR".equals(pageSource)) {
			URLParams urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "2");
			urlParams.put("order", "new");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment1 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "2");
			urlParams.put("order", "sale");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment2 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "2");
			urlParams.put("order", "dprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment3 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "2");
			urlParams.put("order", "gprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment4 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);

		} else if ("homeZ".equals(pageSource)) {
			URLParams urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "3");
			urlParams.put("order", "new");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment1 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "3");
			urlParams.put("order", "sale");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment2 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "3");
			urlParams.put("order", "dprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment3 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type_id", "3");
			urlParams.put("order", "gprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment4 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/more-product.html?",
					urlParams);

		} else if ("category".equals(pageSource)) {
			// Stores the category title in shared state; the next search, in this branch or in
			// loadSearchFragments, sends it as "pmodel" and then clears it.
			BaseApplication.currentLocale = title;
			URLParams urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("pmodel", title);
			urlParams.put("ptwotype", ptwoType);
			urlParams.put("order", "new");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment1 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/product-list.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("pmodel", title);
			urlParams.put("ptwotype", ptwoType);
			urlParams.put("order", "sale");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment2 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/product-list.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("pmodel", title);
			urlParams.put("ptwotype", ptwoType);
			urlParams.put("order", "dprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment3 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/product-list.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("pmodel", title);
			urlParams.put("ptwotype", ptwoType);
			urlParams.put("order", "gprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment4 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/product-list.html?",
					urlParams);

		} else if ("store".equals(pageSource)) {
			// The store tabs each use a different fragment class, unlike the other sources, which
			// use GoodsCategoryFragment for all four.
			URLParams urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("shop_id", shopId);
			urlParams.put("order", "new");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment1 = new RecommendMoreFragment(
					"http://testing.shop.example:80/api/shop-product-list.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("shop_id", shopId);
			urlParams.put("order", "sale");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment2 = new RecommendMoreFragment3(
					"http://testing.shop.example:80/api/shop-product-list.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("shop_id", shopId);
			urlParams.put("order", "dprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment3 = new RecommendMoreFragment2(
					"http://testing.shop.example:80/api/shop-product-list.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("shop_id", shopId);
			urlParams.put("order", "gprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment4 = new RecommendGoodsFragment(
					"http://testing.shop.example:80/api/shop-product-list.html?",
					urlParams);

		} else if ("search".equals(pageSource)) {
			URLParams urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type", productType);
			urlParams.put("keyword", title);
			urlParams.put("pmodel", BaseApplication.currentLocale);
			urlParams.put("order", "new");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment1 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/search.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type", productType);
			urlParams.put("keyword", title);
			urlParams.put("pmodel", BaseApplication.currentLocale);
			urlParams.put("order", "sale");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment2 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/search.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type", productType);
			urlParams.put("keyword", title);
			urlParams.put("pmodel", BaseApplication.currentLocale);
			urlParams.put("order", "dprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment3 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/search.html?",
					urlParams);
			
			urlParams = new URLParams();
			urlParams.put("rate", currencyId);
			urlParams.put("page", "1");
			urlParams.put("type", productType);
			urlParams.put("keyword", title);
			urlParams.put("pmodel", BaseApplication.currentLocale);
			urlParams.put("order", "gprice");
			urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			
			rmFragment4 = new GoodsCategoryFragment(
					"http://testing.shop.example:80/api/search.html?",
					urlParams);
			// Cleared only after all four parameter sets have read it, so the current search keeps
			// the category while the next one starts without it.
			BaseApplication.currentLocale = "";
		}

		// The list order sets the tab order: index 0 is newest, 1 is sales, 2 is "dprice", 3 is
		// "gprice", matching the TabClickListener indexes.
		fragments.add(rmFragment1);
		fragments.add(rmFragment2);
		fragments.add(rmFragment3);
		fragments.add(rmFragment4);

		// A new adapter replaces any earlier one, so a reload shows the new fragments instead of
		// the old pages.
		pager.setAdapter(new TabPagerAdapter(this,
				getSupportFragmentManager(), fragments));

		// Each load starts on the first tab, whatever tab was showing before.
		pager.setCurrentItem(0);

		// A new page-change listener is attached on every load; it comes from the same class as
		// the one it replaces.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	/**
	 * Replaces the four tabs with search results for the current text in the search box, limited
	 * to this activity's shop_id with "type" fixed to "1". It clears the existing list in place,
	 * so loadFragments must have run first, which onCreate ensures.
	 */
	@SuppressWarnings("unchecked")
	public static void loadSearchFragments(RecommendMoreUi activity) {

		// The list is emptied and refilled rather than replaced, so the activity's fragments field
		// keeps pointing at the same list object.
		activity.fragments.clear();
		URLParams urlParams = new URLParams();
		
		String currencyId = AppPreferences.getPreferences().getString("Key_Currency_Id", "8");
		urlParams.put("rate", currencyId);
		urlParams.put("page", "1");
		urlParams.put("shop_id", activity.shopId);
		urlParams.put("type", "1");
		// The keyword is read from the search box at call time; an empty box sends an empty
		// keyword.
		urlParams.put("keyword", activity.searchBox.getText().toString());
		urlParams.put("pmodel", BaseApplication.currentLocale);
		urlParams.put("order", "new");
		urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

		RecommendMoreFragment rmFragment1 = new RecommendMoreFragment(
				"http://testing.shop.example:80/api/search.html?", urlParams);
		
		urlParams = new URLParams();
		urlParams.put("rate", currencyId);
		urlParams.put("page", "1");
		urlParams.put("shop_id", activity.shopId);
		urlParams.put("type", "1");
		urlParams.put("keyword", activity.searchBox.getText().toString());
		urlParams.put("pmodel", BaseApplication.currentLocale);
		urlParams.put("order", "sale");
		urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		
		RecommendMoreFragment3 rmFragment2 = new RecommendMoreFragment3(
				"http://testing.shop.example:80/api/search.html?", urlParams);
		
		urlParams = new URLParams();
		urlParams.put("rate", currencyId);
		urlParams.put("page", "1");
		urlParams.put("shop_id", activity.shopId);
		urlParams.put("type", "1");
		urlParams.put("keyword", activity.searchBox.getText().toString());
		urlParams.put("pmodel", BaseApplication.currentLocale);
		urlParams.put("order", "dprice");
		urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		
		RecommendMoreFragment2 rmFragment3 = new RecommendMoreFragment2(
				"http://testing.shop.example:80/api/search.html?", urlParams);
		
		urlParams = new URLParams();
		urlParams.put("rate", currencyId);
		urlParams.put("page", "1");
		urlParams.put("shop_id", activity.shopId);
		urlParams.put("type", "1");
		urlParams.put("keyword", activity.searchBox.getText().toString());
		urlParams.put("pmodel", BaseApplication.currentLocale);
		urlParams.put("order", "gprice");
		urlParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		urlParams.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		
		RecommendGoodsFragment rmFragment4 = new RecommendGoodsFragment(
				"http://testing.shop.example:80/api/search.html?", urlParams);
		// Cleared after all four parameter sets have read it, matching the search branch of
		// loadFragments.
		BaseApplication.currentLocale = "";

		activity.fragments.add(rmFragment1);
		activity.fragments.add(rmFragment2);
		activity.fragments.add(rmFragment3);
		activity.fragments.add(rmFragment4);

		// The new adapter gets the refilled list and the pager is reset to the first tab, as in
		// loadFragments.
		activity.pager.setAdapter(new TabPagerAdapter(activity,
				activity.getSupportFragmentManager(), activity.fragments));

		activity.pager.setCurrentItem(0);

		activity.pager.setOnPageChangeListener(new TabPageChangeListener(
				activity));
	}

	/**
	 * The static getters and setters below give the listener and handler classes access to private
	 * views and state; each one reads or writes one field of the given activity.
	 */
	public static TextView getNewProductTxt(RecommendMoreUi activity) {
		return activity.newProductTxt;
	}

	public static TextView getSaleTxt(RecommendMoreUi activity) {
		return activity.saleTxt;
	}

	public static TextView getDropPriceTxt(RecommendMoreUi activity) {
		return activity.dropPriceTxt;
	}

	public static TextView getLPriceTxt(RecommendMoreUi activity) {
		return activity.lPriceTxt;
	}

	public static TextView getLogoTxt(RecommendMoreUi activity) {
		return activity.logoTxt;
	}

	public static ImageView getSearchIv(RecommendMoreUi activity) {
		return activity.searchIv;
	}

	public static ViewPager getPager(RecommendMoreUi activity) {
		return activity.pager;
	}

	public static ImageView getCursor(RecommendMoreUi activity) {
		return activity.cursor;
	}

	public static int getCursorOffset(RecommendMoreUi activity) {
		return activity.cursorOffset;
	}

	/**
	 * Other classes record the selected tab here, so getCurrentIndex returns the last value they
	 * set, starting from 0.
	 */
	public static void setCurrentIndex(RecommendMoreUi activity, int setIndex) {
		activity.currentIndex = setIndex;
	}

	public static int getCurrentIndex(RecommendMoreUi activity) {
		return activity.currentIndex;
	}

	public static int getBitmapWidth(RecommendMoreUi activity) {
		return activity.bitmapWidth;
	}

	public static Button getCollectBtn(RecommendMoreUi activity) {
		return activity.collectBtn;
	}

	public static EditText getSearchBox(RecommendMoreUi activity) {
		return activity.searchBox;
	}

	public static Context getContext(RecommendMoreUi activity) {
		return activity.context;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Lets other classes behave differently depending on how this screen was opened.
	 */
	public static String getPageSource(RecommendMoreUi activity) {
		return activity.pageSource;
	}

	/**
	 * Lets response handlers record the new collection state after a collect or uncollect request.
	 */
	public static void setIsCollect(RecommendMoreUi activity, String setValue) {
		activity.isCollect = setValue;
	}

	public static String getIsCollect(RecommendMoreUi activity) {
		return activity.isCollect;
	}

	public static StorePageBean.InfoArray getStoreInfo(RecommendMoreUi activity) {
		return activity.storeInfo;
	}

	public static int getRedColor(RecommendMoreUi activity) {
		return activity.redColor;
	}

	public static int getBlackColor(RecommendMoreUi activity) {
		return activity.blackColor;
	}

	public static Dialog getLoadingDialog(RecommendMoreUi activity) {
		return activity.loadingDialog;
	}

	public static void setPending(RecommendMoreUi activity, boolean v) {
		activity.isPending = v;
	}

	public static boolean isPending(RecommendMoreUi activity) {
		return activity.isPending;
	}

	public static TextView getSearchCancelTxt(RecommendMoreUi activity) {
		return activity.searchCancelTxt;
	}

	/**
	 * Static entry point so outside classes can start the private addCollect request.
	 */
	public static void callAddCollect(RecommendMoreUi activity) {
		activity.addCollect();
	}

	/**
	 * Sends the session token, category "1" and commId to the collect endpoint;
	 * CollectResponseHandler handles the reply asynchronously. Without a network connection it
	 * shows the no_network error toast and sends nothing.
	 */
	private void addCollect() {
		RequestParams params = new RequestParams();
		params.add("token", UserSession2.getToken());
		params.add("category", "1");
		params.add("commid", commId);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// Connectivity is checked just before posting, so nothing is queued while offline.
		if (NetworkUtil.isNetworkAvailable(context)) {
			HttpClientUtil.post("https://testing.shop.example/api/collect.html", params,
					new CollectResponseHandler(this));
		} else {
			CustomToast.showErrorRes(context, R.string.no_network);
		}
	}

	/**
	 * Posts the session token to the status endpoint, and LoginCheckResponseHandler acts on the
	 * reply. Offline, it shows the no_network text through CustomToast.showSuccess and sends
	 * nothing.
	 */
	public static void checkCollectStatus(RecommendMoreUi activity) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(activity.context)) {
			HttpClientUtil.post("https://testing.shop.example/api/status.html", params,
					new LoginCheckResponseHandler(activity));
		} else {
			CustomToast.showSuccess(activity.context, activity.getResources()
					.getString(R.string.no_network));
		}
	}

	/**
	 * Sends the same token, category "1" and commId that addCollect sends, but to the delete
	 * endpoint; CancelCollectResponseHandler handles the reply. Offline, it shows the no_network
	 * message and sends nothing.
	 */
	public static void removeCollect(RecommendMoreUi activity) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		params.put("category", "1");
		params.put("commid", activity.commId);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (NetworkUtil.isNetworkAvailable(activity.context)) {
			HttpClientUtil.post("https://testing.shop.example/api/delete-collect.html", params,
					new CancelCollectResponseHandler(activity));
		} else {
			CustomToast.showSuccess(activity.context, activity.getResources()
					.getString(R.string.no_network));
		}
	}

	/**
	 * Only a result for request code 177 that comes back RESULT_OK runs addCollect; any other
	 * code, or a cancelled result, does nothing beyond the super call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 177
				&& resultCode == Activity.RESULT_OK) {
			addCollect();
		}

	}
}
