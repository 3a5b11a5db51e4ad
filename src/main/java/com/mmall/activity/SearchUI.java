/*
 * Search screen that loads a list of hot search terms once its views are bound and shows them in a
 * grid, alongside two tabs and a search box whose clicks are handled by listener classes outside
 * the activity. The hot-term request carries the language stored under Key_Locale. A response with
 * status 1 fills hotNames and a SearchAdapter; any other parsed status shows an error toast. Tab
 * state (tabIndex), the typed keyword and the views the listeners need live in private fields,
 * which those listeners reach only through the static accessors at the end of the class.
 */
package com.mmall.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.SearchHotBean;
import com.mmall.http.bean.SearchHotBean.Data;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.AppPreferences;
import unnamed.CustomToast;
import unnamed.HttpStatusHandler;
import unnamed.SearchAdapter;
import unnamed.SearchCloseListener;
import unnamed.SearchHistoryItemClickListener;
import unnamed.SearchSubmitClickListener;
import unnamed.SearchTabOneClickListener;
import unnamed.SearchTabTwoClickListener;

public class SearchUI extends UI{
	private static String TAG = SearchUI.class.getSimpleName();
	private ImageView backImage;
	private ImageView cursorOneImage;
	private ImageView cursorTwoImage;
	private TextView newProductText;// 最新产品
													// 被选中的标题
	private TextView salesText;// 销量高 没选中的标题
	private RelativeLayout rlOneLayout;// 最新产品布局
	private RelativeLayout rlTwoLayout;// 销量高布局
	private TextView searchStore;
	private EditText searchBox;
	private LinearLayout linearLayout;
	private GridView gridView;
	/**
	 * Raw list of hot-term names in server order. It is null until a response with status 1
	 * arrives, and each such response replaces it with a new list.
	 */
	private List hotNames;
	/**
	 * Starts as "1", matching the first tab, whose title initControl colours red; the tab
	 * listeners change it through setTabIndex.
	 */
	private String tabIndex = "1";
	/**
	 * Null until a listener stores a keyword through setKeyword.
	 */
	private String keyword ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views exist for any lookup the base class
		// makes while creating the screen.
		setContentView(R.layout.search);
		super.onCreate(savedInstanceState);
		// reset only makes sure the registry exists; the screens opened before stay registered.
		ActivityRegistry.reset();
		ActivityRegistry.register(this);
		Log.w(TAG, "SearchUI()::onCreate()");
	}

	@Override
	protected void onDestroy() {
		// Same reset-then-change order as onCreate, so the registry exists before this screen is
		// removed from it.
		ActivityRegistry.reset();
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		backImage = (ImageView) super.findViewById(R.id.back);
		cursorOneImage = (ImageView) super.findViewById(R.id.cursorone);
		cursorTwoImage = (ImageView) super.findViewById(R.id.cursortwo);
		rlOneLayout = (RelativeLayout) super.findViewById(R.id.rlone);
		rlTwoLayout = (RelativeLayout) super.findViewById(R.id.rltwo);
		searchStore = (TextView) super.findViewById(R.id.search_store);
		searchBox = (EditText) super.findViewById(R.id.search_box);
		linearLayout = (LinearLayout) super.findViewById(R.id.linear);
		gridView = (GridView) super.findViewById(R.id.gridView);
		
		//左右切换
		newProductText = (TextView) super.findViewById(R.id.newproduct_txt);
		salesText = (TextView) super.findViewById(R.id.saels_txt);
		// Only the first title starts red, marking the first tab (tabIndex "1") as selected when
		// the screen opens.
		newProductText.setTextColor(Color.RED);
	}

	@Override
	protected void initControlEvent() {
		backImage.setOnClickListener(new SearchCloseListener(this));
		rlOneLayout.setOnClickListener(new SearchTabOneClickListener(this));
		rlTwoLayout.setOnClickListener(new SearchTabTwoClickListener(this));
		searchStore.setOnClickListener(new SearchSubmitClickListener(this));
		//热点词条选择事件
		gridView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
	}

	@Override
	protected void init() {
		// Starts the hot-term load as a request task; doRequestInBackground and onRequestFinished
		// are this screen's request hooks.
		super.executeRequestTask(17777998, false);
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool oHttpTool) {
		byte[] result =null;
		oHttpTool.getConfig().getHeader().setCharset("UTF-8");
		// The session id is cleared, so the hot-term list is fetched without any session.
		oHttpTool.getConfig().getHeader().setSessionId(null);
		// The language comes from the stored Key_Locale preference and defaults to zh-CN; with
		// nothing stored, the URL ends in &lanage=zh-CN.
		result = oHttpTool.doGet(ApiUrls.getSearchUrl2()+"&lanage="+AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		return result;
	}

	@Override
	protected void onRequestPrepared() {
		// The view with id linear serves as the progress view while the request runs.
		super.setProgressViewId(R.id.linear);
	}

	@Override
	protected void onRequestFinished(int win, byte[] aResultData, HttpTool oHttpTool) {
		String content = oHttpTool.bytes2String(aResultData);
		SearchHotBean searchHotBean = GJson.fromJson(content, SearchHotBean.class);
		// When parsing gives null, nothing is shown: no grid update and no toast.
		if(null != searchHotBean){
			// The status goes to HttpStatusHandler before the success check, so the handler sees
			// failing statuses as well as status 1.
			HttpStatusHandler.handleHttpStatus(ui, searchHotBean.status);
			if("1".equalsIgnoreCase(searchHotBean.status)) {
				hotNames = new ArrayList();
				Data[] data = searchHotBean.getData();
				// Names keep the server order, so grid position i matches data[i]; an empty data
				// array gives an empty grid.
				for (int i=0;i<data.length;i++) {
					hotNames.add(data[i].getName());
				}
				SearchAdapter adapter = new SearchAdapter(ui, hotNames);
				gridView.setAdapter(adapter);
			} else {
				CustomToast.showErrorRes(ui, R.string.me_lianjiefuwuqi_error);
			}
		}
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool oHttpTool) {
		return null;
	}

	@Override
	protected void onSubmitPrepared() {
		
	}

	@Override
	protected void onSubmitFinished(int aResId, byte[] aResultData, HttpTool oHttpTool) {
		
	}

	/**
	 * Static accessors give the listener classes reach into private state; each one reads or
	 * writes the given instance's field directly.
	 */
	public static FragmentActivity getHostActivity(SearchUI searchUI) {
		return searchUI.ui;
	}

	public static ImageView getCursorOneImage(SearchUI searchUI) {
		return searchUI.cursorOneImage;
	}

	public static TextView getNewProductText(SearchUI searchUI) {
		return searchUI.newProductText;
	}

	public static ImageView getCursorTwoImage(SearchUI searchUI) {
		return searchUI.cursorTwoImage;
	}

	public static TextView getSalesText(SearchUI searchUI) {
		return searchUI.salesText;
	}

	public static void setTabIndex(SearchUI searchUI, String string) {
		searchUI.tabIndex = string;
	}

	public static String getTabIndex(SearchUI searchUI) {
		return searchUI.tabIndex;
	}

	public static void setKeyword(SearchUI searchUI, String string) {
		searchUI.keyword = string;
	}

	public static EditText getSearchBox(SearchUI searchUI) {
		return searchUI.searchBox;
	}

	public static String getKeyword(SearchUI searchUI) {
		return searchUI.keyword;
	}

	/**
	 * Unchecked view of hotNames. It returns null until the first status-1 response, and before
	 * then the grid has no adapter and so no items to click.
	 */
	public static List<String> getHotNames(SearchUI searchUI) {
		return searchUI.hotNames;
	}
}
