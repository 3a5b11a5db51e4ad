/*
 * Shows the stores matching a search type and keyword that arrive as Intent extras, and lets the
 * user open a store from the list. The overridden hooks find the back image and the list, attach
 * listeners to them, and read the extras before starting a background GET. When that GET finishes,
 * onRequestFinished resets resultList and posts the real search, and
 * SearchStoreResultLoadResponseHandler receives the reply. Static accessors give the separate
 * listener and handler classes access to private state, and requestShopProducts fetches a chosen
 * shop's products.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.http.bean.StorePageBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import unnamed.NetworkUtil;
import unnamed.SearchStoreResultCloseListener;
import unnamed.SearchStoreResultItemClickListener;
import unnamed.SearchStoreResultLoadResponseHandler;
import unnamed.SearchStoreResultRecommendResponseHandler;
import unnamed.StoreAdapter;
import unnamed.UserSession2;

public class SearchStoreResultUI extends UI {
	
	private static final String TAG = SearchStoreResultUI.class.getSimpleName();
	
	private StorePageBean storePage;
	
	/**
	 * A raw List, so getResultList hands it out as List<InfoArray> by unchecked conversion. It
	 * stays null until onRequestFinished creates it.
	 */
	private List resultList;
	
	private StorePageBean.InfoArray selectedInfo;
	
	private StoreAdapter resultAdapter;
	
	public static Context getAppContext() {
		return context;
	}

	/**
	 * Returns the inherited ui field, the host activity that requestShopProducts uses for its
	 * network check and toast.
	 */
	public static FragmentActivity getHostActivity(SearchStoreResultUI ui) {
		return ui.ui;
	}

	public static String getTag() {
		return TAG;
	}

	public static void setStorePage(SearchStoreResultUI ui,
			StorePageBean storePage) {
		ui.storePage = storePage;
	}

	public static StorePageBean getStorePage(SearchStoreResultUI ui) {
		return ui.storePage;
	}

	public static List<StorePageBean.InfoArray> getResultList(SearchStoreResultUI ui) {
		return ui.resultList;
	}

	public static void setSelectedInfo(SearchStoreResultUI ui,
			StorePageBean.InfoArray selectedInfo) {
		ui.selectedInfo = selectedInfo;
	}

	public static StorePageBean.InfoArray getSelectedInfo(
			SearchStoreResultUI ui) {
		return ui.selectedInfo;
	}

	public static void setResultAdapter(SearchStoreResultUI ui,
			StoreAdapter resultAdapter) {
		ui.resultAdapter = resultAdapter;
	}

	public static StoreAdapter getResultAdapter(SearchStoreResultUI ui) {
		return ui.resultAdapter;
	}

	public static ListView getResultListView(SearchStoreResultUI ui) {
		return ui.resultListView;
	}

	private String searchType;
	
	private String searchTitle;
	
	private ImageView backImage;
	
	private ListView resultListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.ui_search_store_result);
		
		super.onCreate(savedInstanceState);
		
		// This registration is paired with the removal in onDestroy; without that removal the
		// registry would keep a reference to a destroyed activity.
		ActivityRegistry.getInstance().addActivity(this);
	}

	@Override
	protected void initControl() {
						
		backImage = (ImageView) findViewById(R.id.search_store_result_back);
		
		resultListView = (ListView) findViewById(R.id.search_stort_list);
	}

	@Override
	protected void onDestroy() {
		
		ActivityRegistry.getInstance().removeActivity(this);
		
		super.onDestroy();
	}

	@Override
	protected void initControlEvent() {
		
		resultListView.setOnItemClickListener(
				new SearchStoreResultItemClickListener(this, (byte) 0));
		
		backImage.setOnClickListener(
				new SearchStoreResultCloseListener(this));
	}

	@Override
	protected void init() {
		
		Intent intent = getIntent();
		
		searchType = intent.getStringExtra("type");
		
		searchTitle = intent.getStringExtra("title");
		
		// Starts the base class request task. The extras it relies on are already stored, because
		// onRequestFinished reads searchType and searchTitle.
		super.executeRequestTask(3156445, false);
	}
	
	public static void requestShopProducts(SearchStoreResultUI ui,
			String shopId, int flag) {
		
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		// The page is fixed at "1" and the order at "new", so only the first page of the newest
		// products is requested.
		params.add("shop_id", shopId);
		params.add("order", "new");
		params.add("page", "1");
		
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// The language comes from the Key_Locale preference and falls back to "zh-CN" when that
		// key is unset.
		params.put("lanage", AppPreferences.getPreferences().getString(
				"Key_Locale", "zh-CN"));
		
		// When offline, no request is sent and only the no_network toast appears. The flag is
		// passed unchanged to the recommend handler.
		if (NetworkUtil.isNetworkAvailable(ui.ui)) {
			HttpClientUtil.post(
					"http://shop.example:80/api/shop-product-list.html?",
					params, new SearchStoreResultRecommendResponseHandler(ui, flag));
			
		} else {
			
			CustomToast.showSuccessRes(ui.ui, R.string.no_network);
		}
	}

	@Override
	protected void onRequestPrepared() {
		
		super.setProgressViewId(R.id.search_store_result_progress_id);
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		
		String url = "http://shop.example:80/api/search.html?kkwords=Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp&lanage=" + 
				AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		
		// The bytes returned here are not parsed. onRequestFinished ignores its handler argument
		// and sends a separate POST search.
		byte[] handler = httpTool.doGet(url);
		
		return handler;
	}
	
	/**
	 * Returns true for null, empty, or any text that parses to 0, such as "0", "00" or "-0". "5"
	 * gives false. Non-numeric text like "abc" makes Integer.valueOf throw NumberFormatException.
	 */
	public static boolean isZeroOrEmpty(String po) {
		
		boolean flag = false;
		
		if (po == null || po.length() <= 0) {
			
			flag = true;
			
			return flag;
		}
		
		else {
			flag = false;
		}
		
		int value = Integer.valueOf(po).intValue();
		
		if (value == 0) {
			
			flag = true;
		}
		
		return flag;
		
	}

	@Override
	protected void onRequestFinished(int type, byte[] handler,
			HttpTool httpTool) {
		
		RequestParams params = new RequestParams();
		params.add("type", searchType);
		params.add("keyword", searchTitle);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString(
				"Key_Locale", "zh-CN"));
		
		// A new empty list replaces any earlier results before the search POST is sent.
		resultList = new ArrayList();
		
		// The network check uses the static context, while the toast uses the host activity.
		if (NetworkUtil.isNetworkAvailable(context)) {
			HttpClientUtil.post(
					"http://shop.example:80/api/search.html?",
					params, new SearchStoreResultLoadResponseHandler(this));
			
		} else {
			
			CustomToast.showSuccessRes(ui, R.string.no_network);
		}
	}

	@Override
	protected void onSubmitPrepared() {
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool httpTool) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int type, byte[] handler, HttpTool httpTool) {
	}
}
