/*
 * Main tabbed screen on the UI base class, whose request and submit hooks here return null or do
 * nothing. onCreate builds five tab fragments and hands them, with the radio group, to
 * FragmentTabSwitcher. It starts on the cart tab when a "temp" extra is present and on home
 * otherwise. It also registers a HomeReceiver for the "Buynow" action and starts an upgrade check.
 * Back is handled in dispatchKeyEvent: a single press only shows a toast, and a second press
 * within two seconds finishes every registered activity and ends the process.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.mmall.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CategoryFragment;
import unnamed.ContextHolder;
import unnamed.CustomToast;
import unnamed.FragmentTabSwitcher;
import unnamed.HomeFragment;
import unnamed.HomeReceiver;
import unnamed.MeFragment;
import unnamed.ShoppingCartFragment;
import unnamed.StoreListFragment;
import unnamed.UpgradeChecker;
import unnamed.UserSession;

public class HomeActivity extends UI {
	static final String TAG = HomeActivity.class.getSimpleName();
	private RadioGroup tabGroup;
	/**
	 * Positions follow the tab order: 0 home, 1 category, 2 store list, 3 cart, 4 me; onCreate
	 * relies on index 3 being the cart.
	 */
	public List tabFragments = new ArrayList();
	private HomeReceiver buyNowReceiver;
	/**
	 * Starting at 0 makes the first back press always more than 2000 ms later, so it shows the
	 * toast instead of exiting.
	 */
	private long lastBackPressTime = 0L;
	private FragmentActivity activity;
	private String temp;
	private String mid;
	
	@Override
	protected byte[] doRequestInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void initControl() {
	}

	@Override
	protected void initControlEvent() {
	}

	@Override
	protected void onRequestFinished(int tag, byte[] bytes, HttpTool tool) {
	}

	@Override
	protected void onRequestPrepared() {
	}

	@Override
	protected void onSubmitFinished(int tag, byte[] bytes, HttpTool tool) {
	}

	@Override
	protected void onSubmitPrepared() {
	}


    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance();
        ActivityRegistry.removeActivity(this);
        // The receiver registered in onCreate must be unregistered here; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(buyNowReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// The layout is set before super.onCreate, so the view tree already exists while the base
    	// class's onCreate runs.
    	this.setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
    	ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		activity = this;
        Log.w(TAG, "onCreate HomeActivity.class");
        mid = getIntent().getStringExtra("mid");
        temp  = getIntent().getStringExtra("temp");
        Log.i(TAG, "temp = "+ temp);
        tabGroup = (RadioGroup) findViewById(R.id.rg_home);
        tabGroup.check(R.id.rb_home);
		tabFragments.add(new HomeFragment());
		tabFragments.add(new CategoryFragment());
		tabFragments.add(new StoreListFragment());
		tabFragments.add(new ShoppingCartFragment());
		tabFragments.add(new MeFragment());
		// Any non-null temp, even an empty string, selects the cart; the radio button is checked
		// to match switcher index 3.
		if(temp!=null){
			tabGroup.check(R.id.rb_shoppingcar);
			new FragmentTabSwitcher(this,tabFragments,tabGroup,3);
		}else{
			tabGroup.check(R.id.rb_home);
			new FragmentTabSwitcher(this,tabFragments,tabGroup,0);
			Log.i(TAG, " 0");
		}
    	
    	buyNowReceiver = new HomeReceiver(this);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("Buynow");
    	registerReceiver(buyNowReceiver, filter);
    	
    	UpgradeChecker.checkUpgrade(this, false);
    }

    @Override
	public void onBackPressed() {
        Log.w(TAG, "onBackPressed()");//不会执行到此，会先调用onKeyDown()或者生成KeyEvent事件并dispatchKeyEvent()
		super.onBackPressed();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500
            // (1500 ms later) exits, while one at 13000 (3000 ms later) shows the toast again.
            if(System.currentTimeMillis() - lastBackPressTime > 2000) {
                CustomToast.showWarningRes(context, R.string.toast_Press_one_more_time_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                new ContextHolder(context);
                UserSession.setLoginSuccessed2(false);
                UpgradeChecker.stopUpgradeCheck();
                AppPreferences.getPreferences().unregisterOnChangeListener();
                ActivityRegistry.getInstance();
                try {      
                    // The size is read once; finish() does not run onDestroy during this loop, so
                    // removeActivity does not shrink the list mid-iteration. Null entries are
                    // skipped.
                    int list_size = ActivityRegistry.activityList.size();
                    // 杀死进程 
                    for(int i = 0; i<list_size; i++){
                    	if(ActivityRegistry.activityList.get(i)!=null){
                        ((Activity) ActivityRegistry.activityList.get(i)).finish();
                    	}                    	
                    }
                    // Emptied after finishing so the registry holds no references to the finished
                    // activities.
                    ActivityRegistry.activityList.clear();
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    am.restartPackage(getPackageName());
                    // Any exception during this shutdown sequence is caught and ignored, and the
                    // key event is still consumed.
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {   
                }   
            }
            // Both branches consume back-key ACTION_DOWN without calling super; all other events,
            // including the back key's ACTION_UP, go to the normal dispatch.
            result = false;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

}
