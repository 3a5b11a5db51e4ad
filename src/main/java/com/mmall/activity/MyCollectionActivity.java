/*
 * Shows the user's collected goods and shops as two tabs above one frame that holds the selected
 * tab's fragment. onCreate binds the views, registers the activity with ActivityRegistry and reads
 * the stored token. onResume then loads both counts from preferences and redraws whichever tab
 * showingShop records, so the goods tab appears first. Clicks on a tab layout switch tabs, and
 * clicks on the arrow close the screen. onDestroy removes the activity from the registry.
 */
package com.mmall.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmall.R;

import unnamed.ActivityRegistry;
import unnamed.FragmentFactory;
import unnamed.PrefsUtil;
import unnamed.UserSession2;

public class MyCollectionActivity extends FragmentActivity implements View.OnClickListener {
	private static final String logTag = MyCollectionActivity.class.getSimpleName();
	private TextView goodsTab;//商品tab
	private View goodsIndicator;//商品tab的指示符
	private TextView shopTab;//店铺tab
	private View shopIndicator;//店铺tab的指示符
	private ImageView arrowImage;//返回的箭头按钮
	private TextView arrowText;//返回的文本按钮
	private LinearLayout goodsLayout;//商品列表层
	private LinearLayout shopLayout;//店铺列表层
	private FrameLayout contentFrame;//内容Fragment的容器
	private Activity activity;
	private String userToken;
	private Fragment currentFragment;
	
	private TextView goodsLeftText;
	private TextView goodsCount;
	private TextView goodsRightText;
	private TextView shopLeftText;
	private TextView shopCount;
	private TextView shopRightText;
	
	/**
	 * Remembers the last chosen tab so onResume can restore it; false makes goods the default on
	 * first display.
	 */
	private boolean showingShop = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		// Paired with removeActivity in onDestroy so the registry only lists activities that are
		// still alive.
		ActivityRegistry.getInstance().addActivity(this);
		this.activity = this;
		goodsLayout = (LinearLayout) findViewById(R.id.goods_linearLayout);
		shopLayout = (LinearLayout) findViewById(R.id.shop_linearLayout);

		goodsTab = (TextView) findViewById(R.id.me_collection_goods);
		goodsIndicator = findViewById(R.id.me_collection_goods_view);
		shopTab = (TextView) findViewById(R.id.me_collection_shop);
		shopIndicator = findViewById(R.id.me_collection_shop_view);
		
		arrowImage = (ImageView) findViewById(R.id.me_collection_jiantou);//返回的箭头图片
		arrowText = (TextView) findViewById(R.id.me_collection_jiantou_tv);
		contentFrame = (FrameLayout) findViewById(R.id.me_collection_frameLayout);

		goodsLeftText = (TextView) findViewById(R.id.goods_left);
		goodsCount = (TextView) findViewById(R.id.goods_count);
		goodsRightText = (TextView) findViewById(R.id.goods_right);

		shopLeftText = (TextView) findViewById(R.id.shop_left);
		shopCount = (TextView) findViewById(R.id.shop_count);
		shopRightText = (TextView) findViewById(R.id.shop_right);

		

		arrowImage.setOnClickListener(this);
		arrowText.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		
		// Must run before the getString call below and before the ones in onResume, which Android
		// calls after onCreate.
		PrefsUtil.init(activity);
		userToken = PrefsUtil.getString(UserSession2.TOKEN_KEY, null);
		// Logs only whether a token exists, never its value.
		Log.i(logTag, "userToken present = " + (userToken != null));
		
	}
	
	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance().removeActivity(this);
		super.onDestroy();
		
	}
	
	@Override
	public void onClick(View view) {
		// The listeners sit on the whole tab layouts rather than the tab TextViews, and both the
		// arrow image and the arrow text lead to finish().
		switch(view.getId()) {
		case R.id.goods_linearLayout:
				showGoodsTab();
			break;
		case R.id.me_collection_jiantou_tv:
		case R.id.me_collection_jiantou:
			finish();//返回
			break;
		case R.id.shop_linearLayout:
			showShopTab();
			break;
		}
	}

	/**
	 * Highlights the goods tab in red, greys the shop tab to black, and shows only the goods
	 * indicator, then swaps a newly built fragment into the frame.
	 */
	private void showGoodsTab() {
		showingShop = false;
		goodsTab.setTextColor(Color.RED);
		shopTab.setTextColor(Color.BLACK);
		goodsIndicator.setVisibility(View.VISIBLE);
		shopIndicator.setVisibility(View.INVISIBLE);
		goodsLeftText.setTextColor(Color.RED);
		goodsCount.setTextColor(Color.RED);
		goodsRightText.setTextColor(Color.RED);
		shopLeftText.setTextColor(Color.BLACK);
		shopCount.setTextColor(Color.BLACK);
		shopRightText.setTextColor(Color.BLACK);
		// Hands the factory the goods count view together with the selector 5.
		currentFragment = FragmentFactory.createTabFragment(5, goodsCount);
		// replace detaches whatever fragment the frame held, so only one tab's fragment is
		// attached at a time.
		getSupportFragmentManager().beginTransaction().replace(R.id.me_collection_frameLayout, currentFragment).commit();
	}
	
	/**
	 * Mirrors showGoodsTab for shops, passing selector 6 and the shop count view.
	 */
	private void showShopTab() {
		showingShop = true;
		goodsTab.setTextColor(Color.BLACK);
		shopTab.setTextColor(Color.RED);
		goodsIndicator.setVisibility(View.INVISIBLE);
		shopIndicator.setVisibility(View.VISIBLE);
		goodsLeftText.setTextColor(Color.BLACK);
		goodsCount.setTextColor(Color.BLACK);
		goodsRightText.setTextColor(Color.BLACK);
		shopLeftText.setTextColor(Color.RED);
		shopCount.setTextColor(Color.RED);
		shopRightText.setTextColor(Color.RED);
		Fragment fragment = FragmentFactory.createTabFragment(6, shopCount);
		getSupportFragmentManager().beginTransaction().replace(R.id.me_collection_frameLayout, fragment).commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The empty default makes a missing count show blank text instead of null.
		String goodsCollectionCount = PrefsUtil.getString(
				UserSession2.COLLECTION_GOODS_COUNT_KEY, "");
		String shopCollectionCount = PrefsUtil.getString(
						UserSession2.COLLECTION_SHOP_COUNT_KEY, "");
		goodsCount.setText(goodsCollectionCount);
		shopCount.setText(shopCollectionCount);
		// Rerunning the tab method on every resume builds a fresh fragment each time the screen
		// comes back into view.
		if(showingShop) {
			showShopTab();
		} else {
			showGoodsTab();
		}
	}
}
