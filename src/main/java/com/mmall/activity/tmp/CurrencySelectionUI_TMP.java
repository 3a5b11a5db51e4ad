/*
 * Currency picker whose list comes from the server. init sets the title and calls
 * executeRequestTask. doRequestInBackground sets the header charset and session id, then sends a
 * GET to ApiUrls.getCoinCateUrl() with a CurrencySelection1Bean as URL parameters and returns the
 * raw body. onRequestFinished decodes the bytes and parses them into CurrencySelection2Bean. It
 * passes the status to HttpStatusHandler, and on "1" fills the ListView with a
 * CurrencyListAdapter. Close and item clicks go to CurrencyCloseListener and
 * CurrencyItemClickListener, which receive this screen.
 */
package com.mmall.activity.tmp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CurrencySelection1Bean;
import com.mmall.http.bean.CurrencySelection2Bean;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.CurrencyCloseListener;
import unnamed.CurrencyItemClickListener;
import unnamed.CurrencyListAdapter;
import unnamed.HttpStatusHandler;

public class CurrencySelectionUI_TMP extends UI {
	private static final String TAG = CurrencySelectionUI_TMP.class.getSimpleName();
	
	private Button closeButton;
	private TextView titleText;
	private ListView currencyListView;
	
	/**
	 * Exposes the log tag so helper classes can log under this screen's name.
	 */
	public static String getLogTag() {
		return TAG;
	}
	
	/**
	 * Static accessor that returns the base class's ui field to helpers such as the listeners
	 * built in initControlEvent.
	 */
	public static FragmentActivity getHostActivity(CurrencySelectionUI_TMP currencySelectionUI) {
		return currencySelectionUI.ui;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_currency_selection);
		
		ActivityRegistry.init();  		
		ActivityRegistry.register(this);  	
				
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		ActivityRegistry.init();  		
		ActivityRegistry.unregister(this); 
		
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		closeButton = (Button) findViewById(R.id.close);
		titleText = (TextView) findViewById(R.id.currency_selection_title);
		currencyListView = (ListView) findViewById(R.id.currency_selection_listView);
	}

	@Override
	protected void initControlEvent() {
		closeButton.setOnClickListener(new CurrencyCloseListener(this));
		
		currencyListView.setOnItemClickListener(new CurrencyItemClickListener(this));
	}

	@Override
	protected void init() {
		titleText.setText(R.string.set_currency_switches);
		
		// Starts the list request; onRequestPrepared is empty here, so unlike the language screen
		// no progress view is set.
		super.executeRequestTask(2444005, false);
	}

	@Override
	protected void onRequestPrepared() {
		
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool httpTool) {
		Log.e(TAG, "doRequestInBackground   11111111111111");
		
		// Header settings are applied before doGet, because doGet is the call that sends the
		// request.
		httpTool.getConfig().getHeader().setCharset("UTF-8");
		httpTool.getConfig().getHeader().setSessionId(null);
		
		CurrencySelection1Bean object = new CurrencySelection1Bean();
		Log.e(TAG, "doRequestInBackground   2222222dddddddddd2ddd222222");
		// The bean's fields become query parameters through URLParams; the returned bytes are this
		// task's result.
		return httpTool.doGet(ApiUrls.getCoinCateUrl(), new URLParams(object));
	}

	@Override
	protected void onRequestFinished(int requestId, byte[] requestResultBuffer, HttpTool httpTool) {
		Log.e(TAG, "onRequestFinished 222222DD22ddDD222222");
		
		String s = httpTool.bytes2String(requestResultBuffer);
		Log.w(TAG, "result:"+s);
		
		CurrencySelection2Bean object = GJson.fromJson(s, CurrencySelection2Bean.class);
		
		// When parsing gives null, no status is handled and the list keeps whatever adapter it
		// had.
		if (object != null) {
			// HttpStatusHandler sees every parsed status, "1" included, before the success test.
			HttpStatusHandler.handleHttpStatus(ui, object.status);
			// Success is only the string "1", ignoring case; any other value, including null, just
			// logs failure.
			if ("1".equalsIgnoreCase(object.status)) {
				Log.w(TAG, "成功");
				// A new adapter over object.data replaces any earlier one, so a repeated request
				// redraws the whole list.
				CurrencyListAdapter adapter = new CurrencyListAdapter(this, context, object.data);
				currencyListView.setAdapter(adapter);
			} else {
				Log.w(TAG, "失败");
			}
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
	protected void onSubmitFinished(int requestId, byte[] requestResultBuffer, HttpTool httpTool) {
		
	}

	

}
