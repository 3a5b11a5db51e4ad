/*
 * Shows a five-page order pager under a row of tab layouts, with a thin cursor image that marks
 * the current tab. onCreate registers the activity in ActivityRegistry and sizes the cursor from
 * the screen width. It then attaches the adapter and an OrdersTabSlider page listener, opens the
 * page named by the "Index" extra, and gives each tab a click listener carrying its page index.
 * The static accessors let classes that hold this activity read the cursor geometry and pager, and
 * read or set the current index. onResume switches to page 2 once whenever BaseApplication.pending
 * has been raised.
 */
package com.mmall.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.customview.LazyViewPager;

import unnamed.ActivityRegistry;
import unnamed.OrdersPagerAdapter;
import unnamed.OrdersTabSlider;
import unnamed.TabClickListener2;

public class Allorders extends FragmentActivity implements View.OnClickListener {
	private int screenWidth;
	private LazyViewPager pager;
	private LinearLayout daipingjiaLayout;
	private LinearLayout daishuohuoLayout;
	private LinearLayout daifahuoLayout;
	private LinearLayout daifukuanLayout;
	private LinearLayout allLayout;
	private LinearLayout tuichuLayout;
	private ImageView cursorView;
	private int cursorWidth;
	private Context context;
	private final int pageCount = 5;
	private int cursorOffset = 0;
	private int currentIndex = 0;
	private int startIndex = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the flag at creation means a value left over from before this screen opened
		// cannot trigger the page-2 jump on the first onResume.
		BaseApplication.pending=false;
		setContentView(R.layout.me_all_orders);
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		// A missing extra gives 0; values outside 0 to 4 hit the default case and leave the pager
		// on whatever page it starts on.
		startIndex = getIntent().getIntExtra("Index", 0);
		context = this;
		cursorView = (ImageView) findViewById(R.id.cursor);
		// Width is the pixel width of the decoded drawable bitmap, used only for the offset
		// calculation below.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.pager_horizontal).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Centres the cursor bitmap within one of five equal slots using integer division: width
		// 1080 and cursor 100 gives 1080/5 = 216, then (216 - 100)/2 = 58. A bitmap wider than a
		// slot makes the offset negative.
		cursorOffset = (int) ((screenWidth / pageCount - cursorWidth) / 2);
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
		ViewGroup.LayoutParams params = cursorView.getLayoutParams();
		// The view is a seventh of the screen wide and 6 px tall, regardless of the bitmap width
		// used for the offset.
		params.width = screenWidth / 7;
		params.height = 6;
		cursorView.setLayoutParams(params);
		

		pager = (LazyViewPager) findViewById(R.id.page);
		OrdersPagerAdapter adapter = new OrdersPagerAdapter(this,getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new OrdersTabSlider(this));
		switch (startIndex) {
		case 0:

			pager.setCurrentItem(0);

			break;

		case 1:

			pager.setCurrentItem(startIndex);

			break;
		case 2:

			pager.setCurrentItem(startIndex);

			break;
		case 3:

			pager.setCurrentItem(startIndex);

			break;
		case 4:

			pager.setCurrentItem(startIndex);

			break;
		default:
			break;
		}
		
		allLayout=(LinearLayout) findViewById(R.id.all_layout);
		daifukuanLayout = (LinearLayout) findViewById(R.id.daifukuan_layout);
		daishuohuoLayout = (LinearLayout) findViewById(R.id.daishuohuo_layout);
		daifahuoLayout = (LinearLayout) findViewById(R.id.daifahuo_layout);
		daipingjiaLayout = (LinearLayout) findViewById(R.id.daipingjia_layout);
		tuichuLayout=(LinearLayout) findViewById(R.id.tuichu);
		
		// Tab page indices: all 0, daifukuan 1, daifahuo 2, daishuohuo 3, daipingjia 4.
		allLayout.setOnClickListener(new TabClickListener2(this, 0));
		daifukuanLayout.setOnClickListener(new TabClickListener2(this, 1));
		daifahuoLayout.setOnClickListener(new TabClickListener2(this, 2));
		daishuohuoLayout.setOnClickListener(new TabClickListener2(this, 3));
		daipingjiaLayout.setOnClickListener(new TabClickListener2(this, 4));
		tuichuLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		// Matches the addActivity call in onCreate, so the registry no longer lists this screen
		// once it is destroyed.
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}
	
	public static ImageView getCursorView(Allorders ui) {
		return ui.cursorView;
	}

	public static int getCursorWidth(Allorders ui) {
		return ui.cursorWidth;
	}

	public static int getCursorOffset(Allorders ui) {
		return ui.cursorOffset;
	}

	public static void setCurrentIndex(Allorders ui, int currentIndex) {
		ui.currentIndex = currentIndex;
	}

	public static int getCurrentIndex(Allorders ui) {
		return ui.currentIndex;
	}
	
	public static LazyViewPager getPager(Allorders ui) {
		return ui.pager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A flag raised while this screen was in the background moves it to page 2 on return.
		// Clearing the flag afterwards stops later resumes from repeating the jump.
		if(BaseApplication.pending){
			pager.setCurrentItem(2);
			BaseApplication.pending=false;
		}
		
	}
	@Override
	public void onClick(View v) {
		// Only tuichu is routed here; any other view id falls through and does nothing.
		switch (v.getId()) {
		
		case R.id.tuichu:
			finish();
			break;
		}
		
	}
}
