/*
 * Screen that lists the languages offered by the server and lets the user pick one. init sets the
 * title and starts a request task. doRequestInBackground sends the stored token by GET to the
 * language-category endpoint, and onRequestFinished parses the reply into LanguageSelection2Bean.
 * On status "1" it fills the list through LanguageSelectionAdapter. Item clicks, the close button
 * and the title go to listeners that receive this instance, the back key closes the screen, and
 * the submit hooks are left empty.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.LanguageSelection1Bean;
import com.mmall.http.bean.LanguageSelection2Bean;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.LanguageBackClickListener;
import unnamed.LanguageCloseClickListener;
import unnamed.LanguageItemClickListener;
import unnamed.LanguageSelectionAdapter;
import unnamed.HttpStatusHandler;
import unnamed.UserSession2;

public class LanguageSelectionUI extends UI {
    private static final String TAG = LanguageSelectionUI.class.getSimpleName();
    private Button      closeButton;
    private TextView    titleView;
    private Activity    activity;
    
    private ListView    languageList;

    /**
     * These static accessors give outside code the instance's ui, the shared static context and
     * the log tag.
     */
    public static FragmentActivity getFragmentActivity(LanguageSelectionUI ui) {
        return ui.ui;
    }

    public static Context getAppContext() {
        return context;
    }
    public static String getLogTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The activity stays registered with
        // ActivityRegistry until onDestroy removes it.
        setContentView(R.layout.ui_language_selection);
        activity=this;
        ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

    @Override
    protected void initControl() {
        closeButton = (Button) findViewById(R.id.close);
        titleView = (TextView) findViewById(R.id.language_selection_title);
        languageList = (ListView) findViewById(R.id.language_selection_listView);
    }

    @Override
    protected void initControlEvent() {
        closeButton.setOnClickListener(new LanguageBackClickListener(this));
        titleView.setOnClickListener(new LanguageCloseClickListener(this));
        languageList.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    @Override
    protected void init() {
        titleView.setText(R.string.set_language_switching);
        // The download starts as soon as the screen initialises, and 246852 and false are handed
        // to the base class request task unchanged.
        super.executeRequestTask(246852, false);
    }

    @Override
    protected void onRequestPrepared() {
        // Points the base class at this screen's progress view before the request runs.
        super.setProgressViewId(R.id.language_selection_progress_id);
    }

    @Override
    protected byte[] doRequestInBackground(HttpTool tool) {
    	Log.e(TAG, "doRequestInBackground   11111111111111");
        tool.getConfig().getHeader().setCharset("UTF-8");
        // The request goes out as UTF-8 with no session id, and only the token is placed in the
        // parameters.
        tool.getConfig().getHeader().setSessionId(null);
        LanguageSelection1Bean bean = new LanguageSelection1Bean();
        bean.token = UserSession2.getToken();
        Log.e(TAG, "doRequestInBackground   2222222dddddddddd2ddd222222");
        return tool.doGet(ApiUrls.getLangeCateUrl(), new URLParams(bean));
    }

    
    
    @Override
    protected void onRequestFinished(int tag, byte[] bytes, HttpTool tool) {
    	
    	Log.e(TAG, "onRequestFinished   222222DD22ddDD222222");
        String result = tool.bytes2String(bytes);
        Log.w(TAG, "result:" + result);
        LanguageSelection2Bean jsonBean = GJson.fromJson(result, LanguageSelection2Bean.class);
        // A null parse leaves the list without an adapter. handleHttpStatus sees any status, and
        // any status other than "1" is only logged.
        if (jsonBean != null) {
            HttpStatusHandler.handleHttpStatus(ui, jsonBean.status);
            if ("1".equalsIgnoreCase(jsonBean.status)) {
            	Log.w(TAG, "成功");
            	// A new adapter over jsonBean.data, holding this screen and the shared context,
            	// replaces any earlier adapter on the list.
            	LanguageSelectionAdapter adapter = new LanguageSelectionAdapter(this, context, jsonBean.data);
                languageList.setAdapter(adapter);
            }else{
            	Log.w(TAG, "失败");
            }
        }
    }

    @Override
    protected void onSubmitPrepared() {
        
    }

    @Override
    protected byte[] doSubmitInBackground(HttpTool tool) {
        return null;
    }

    @Override
    protected void onSubmitFinished(int tag, byte[] bytes, HttpTool tool) {
        
    }
    
@Override
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back closes the screen through stopUI and still passes the key on to super.onKeyDown, so
        // the default handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	UI.stopUI(ui);
            
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
