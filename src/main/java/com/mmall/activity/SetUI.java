/*
 * Settings screen that shows the user's avatar from the imageUrl extra and routes each row
 * (avatar, password, MePay binding, language, logout, close) to a listener class. A picked image
 * comes back through onActivityResult as a "path" extra; it is shown at once and handed to
 * UploadHeadImgTask. uploadFile is a static helper that posts such a file as a multipart body.
 * requestBindingState starts a submit task that asks the server whether MePay is bound, then opens
 * the binding or unbinding screen based on the answer. The busy and uploadResult flags and the
 * progress bar are touched only through static accessors.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.IsBind1Bean;
import com.mmall.http.bean.IsBind2Bean;
import com.mmall.http.bean.IsBind2Bean.Data;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.ChangePasswordListener;
import unnamed.HttpStatusHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.LanguageSelectionListener;
import unnamed.LogoutClickListener;
import unnamed.SetHeadImgListener;
import unnamed.SetUICloseClickListener;
import unnamed.SetUIExitClickListener;
import unnamed.SetUiActionListener;
import unnamed.UploadHeadImgTask;
import unnamed.UserSession2;

/**
 * 设置页面
 * 
 */
public class SetUI extends UI {
	private static final String TAG = SetUI.class.getSimpleName();
	private Button logoutButton;// 安全退出
	private RelativeLayout headImageLayout; // 头像选择框
	private RelativeLayout changePasswordLayout;// 改变密码
	private RelativeLayout mePayBindingLayout;// 绑定mepay
	private RelativeLayout languageLayout;// 语言
	private RoundImageView headImage;// 头像
	private ProgressBar progressBar;// 在获取绑定状态的时候显示的一个进度条
	private Button closeButton;// 关闭按钮
	private TextView closeText;// 关闭文字
	/**
	 * Avatar URL from the launching Intent; it is shown once, in initControl.
	 */
	private String imageUrl;
	/**
	 * Written and read only through setBusy and isBusy; nothing inside the class checks it.
	 */
	private boolean busy = false;
	/**
	 * Same pattern: set through setUploadResult and read through getUploadResult.
	 */
	private boolean uploadResult = false;

	public static void requestBindingState(SetUI setUI) {
		// Passes the string resource id as the submit task's id; doSubmitInBackground and
		// onSubmitFinished below are this screen's submit hooks.
		setUI.executeSubmitTask(R.string.toast_Get_MePay_binding_state);
	}

	public static Context getAppContext() {
		// Returns the context field inherited from UI.
		return context;
	}

	public static FragmentActivity getHostActivity(com.mmall.activity.SetUI setUI) {
		return setUI.ui;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_set);
		super.onCreate(savedInstanceState);
		ActivityRegistry.reset();
		ActivityRegistry.register(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.reset();
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}



	@Override
	protected void initControl() {
		Intent intent = super.getIntent();
		imageUrl = intent.getStringExtra("imageUrl");//要展示的头像
		closeButton = (Button) findViewById(R.id.close);
		closeText = (TextView) findViewById(R.id.close_tv);
		
		headImageLayout = (RelativeLayout) findViewById(R.id.set_head_image);
		
		changePasswordLayout = (RelativeLayout) findViewById(R.id.set_change_password);
		mePayBindingLayout = (RelativeLayout) findViewById(R.id.set_mepay_binding);
		languageLayout = (RelativeLayout) findViewById(R.id.set_language_switching);
		headImage = (RoundImageView) findViewById(R.id.head_image);
		ImageLoader.getInstance().displayImage(imageUrl, headImage);// 显示用户的头像
		progressBar = (ProgressBar) findViewById(R.id.set_pb);// 进度条
		logoutButton = (Button) findViewById(R.id.set_logout);
	}

	@Override
	protected void initControlEvent() {
		// 关闭事件
		closeButton.setOnClickListener(new SetUIExitClickListener(this));
		// 关闭事件
		closeText.setOnClickListener(new SetUICloseClickListener(this));
		// 头相监听
		headImageLayout.setOnClickListener(new SetHeadImgListener(this));
		
		// 更改密码事件
		changePasswordLayout.setOnClickListener(new ChangePasswordListener(this));
		// 绑定MePay事件
		mePayBindingLayout.setOnClickListener(new SetUiActionListener(this));
		// 语言选择事件
		languageLayout.setOnClickListener(new LanguageSelectionListener(this));
		// 安全退出事件
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}

	// 修改头像的执行代码
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Skips only the pair of request 700 with result 666, and any result without data. For
		// example, request 700 with result 700 and a path extra is shown and uploaded; requestCode
		// is otherwise ignored.
		if ((requestCode != 700 || resultCode != 666) && null != data) {
			String fileSrc = data.getExtras().getString("path");
			Log.w(TAG, "onActivityResult():image path:" + fileSrc);
			// The local file is shown before the upload starts.
			ImageLoader.getInstance().displayImage("file://" + fileSrc, headImage);
			new UploadHeadImgTask(this).execute(fileSrc);
		}
	}

	/**
	 * Posts one file as a multipart body to url plus a query string, and reports whether the
	 * server answered HTTP 200 with JSON status "1". It does blocking network I/O, so on Android
	 * it cannot run on the main thread. An IOException from the request propagates; a body that is
	 * not JSON or lacks status is logged and gives false.
	 */
	public static boolean uploadFile(String url, Map<String, String> queryMap, String filepath) throws IOException {
		Log.w(TAG, "httpUpload():url:" + url);
		if (null != queryMap) Log.w(TAG, "httpUpload():params:" + queryMap.toString());
		Log.w(TAG, "httpUpload():filepath:" + filepath);
		HttpClient httpClient = new DefaultHttpClient();
		StringBuilder queryBuilder = new StringBuilder();
		if (null != queryMap && queryMap.size() > 0) {
			for (Map.Entry<String, String> entry : queryMap.entrySet()) {
				// Example: the map {token=t1, uid=7} builds token=t1&uid=7& here, and the trailing
				// & is cut below; pair order follows the map's iteration.
				queryBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
			}
		}

		String query = null;
		if (queryBuilder.length() > 0) query = queryBuilder.substring(0, queryBuilder.length() - 1);
		url += "?" + query;
		HttpPost httpPost = new HttpPost(url);

		MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
		File imageFile = new File(filepath);
		// The part is named after the file, for example head.jpg, and carries the file's contents.
		multipartEntityBuilder.addPart(imageFile.getName(), new FileBody(imageFile));

		httpPost.setEntity(multipartEntityBuilder.build());

		HttpResponse response = httpClient.execute(httpPost);

		boolean upSuccess = false;
		// Any status other than 200 returns false without reading the body.
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			byte[] resultData = EntityUtils.toByteArray(response.getEntity());
			if (resultData != null) {
				String result = new String(resultData, "utf-8");
				Log.w(TAG, "result:" + result);

				try {
					JSONObject jsObject = new JSONObject(result);
					// Exact match on "1"; getString throws JSONException when status is absent,
					// which leaves upSuccess false.
					upSuccess = "1".equals(jsObject.getString("status"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return upSuccess;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool oHttpTool) {
		return null;
	}

	@Override
	protected void onRequestFinished(int win, byte[] aResultData, HttpTool oHttpTool) {

	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool oHttpTool) {
		IsBind1Bean is1 = new IsBind1Bean();
		// The query carries only the current session token, taken from UserSession2.
		is1.token = UserSession2.getToken();
		byte[] result = null;
		result = oHttpTool.doGet(ApiUrls.getIsBindUrl(), new URLParams(is1));
		return result;
	}

	@Override
	protected void onSubmitFinished(int aResId, byte[] aResultData, HttpTool oHttpTool) {
		String content = oHttpTool.bytes2String(aResultData);
		IsBind2Bean bind2Bean = GJson.fromJson(content, IsBind2Bean.class);
		if(bind2Bean!=null){
			// HttpStatusHandler sees every parsed status before the success check.
			HttpStatusHandler.handleHttpStatus(ui, bind2Bean.status);
			if("1".equalsIgnoreCase(bind2Bean.status)){
				Data data=bind2Bean.data;
				if (null != data) {
					// An isBind of "1" opens the unbinding screen with the bound account, and "0"
					// opens the binding screen; any other value, or null data, opens nothing.
					if ("1".equalsIgnoreCase(data.isBind)) {
						MePayUnBindingUI.launch(context, data.payaccount);
					} else if ("0".equalsIgnoreCase(data.isBind)) {
						UI.startUI(context, MePayBindingUI.class);
					}
				}
			} 
		}
	}
	
	@Override
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
		// On back, a set BaseApplication.ready sends the user to HomeActivity and clears the flag;
		// otherwise this screen is stopped. super.onKeyDown still runs for every key, back
		// included.
		if (aKeyCode == KeyEvent.KEYCODE_BACK) {
			if (BaseApplication.ready) {
				UI.startClearTopUI(this.context, HomeActivity.class);
				BaseApplication.ready = false;
			} else {
				UI.stopUI(this.ui);
			}
		}
		return super.onKeyDown(aKeyCode, aEvent);
	}

	/**
	 * Static accessors for the listener and task classes; each one reads or writes the given
	 * instance's field.
	 */
	public static ProgressBar getProgressBar(SetUI setUI) {
		return setUI.progressBar;
	}

	public static void setBusy(SetUI setUI, boolean b) {
		setUI.busy=b;
	}

	public static boolean isBusy(SetUI setUI) {
		return setUI.busy;
	}

	public static void setUploadResult(SetUI setUI, boolean b) {
		setUI.uploadResult = b;
	}

	public static boolean getUploadResult(SetUI setUI) {
		return setUI.uploadResult;
	}
}
