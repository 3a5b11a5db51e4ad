/*
 * Drives the "my store" screen: on creation it posts the user's token, a fixed kkwords value and
 * the saved locale to the store-info endpoint, and loadShopInfo fills the avatar and store name
 * from a JSON reply. Clicks on the sales list, the two logout views and the avatar go to separate
 * listener classes, each given this instance. A picked image comes back through onActivityResult,
 * and its path goes to an upload task, with uploadFile doing the blocking multipart POST. The
 * static accessors let those helper classes reach the private fields through the instance.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.MeShopBeen;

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
import unnamed.AppPreferences;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.MyStoreBackClickListener;
import unnamed.MyStoreCloseClickListener;
import unnamed.MyStoreHeadImgClickListener;
import unnamed.MyStoreHeadImgUploadTask;
import unnamed.MyStoreOrdersClickListener;
import unnamed.MyStoreUploadResponseHandler;
import unnamed.NetworkUtil;
import unnamed.ProgressBarUtil;
import unnamed.UserSession2;

/**
 * 我的店铺
 * 
 */
public class MyStoreUI extends UI {
	/**
	 * Tag for every log call here, also handed to helpers through getLogTag.
	 */
	private static final String logTag = MyStoreUI.class.getSimpleName();
	private TextView shopName;//商店的名字 
	private RoundImageView shopAvatar;//商店的图像   
	private ImageView logoutButton; //注销用户按钮
	private TextView logoutText;//注销用户的提示文本
	private LinearLayout salesList;//出售列表层
	/**
	 * Set from the "path" extra in onActivityResult, then read by helpers through getFilePath.
	 */
	private String filePath;
	
	//上传头像 的进度条
	private ProgressBar progressBar;
	/**
	 * Always this same instance; used as the owner of the progress bar.
	 */
	private Activity activity;
	/**
	 * Only changed and read through setLoading and isLoading; this class never sets it itself.
	 */
	private boolean loading=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the base class runs.
		setContentView(R.layout.me_my_shop);
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy; both must stay, or the registry keeps a destroyed
		// screen.
		ActivityRegistry.getInstance().addActivity(this);
		activity=MyStoreUI.this;
		
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken());
		String kkwords = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
		params.put("kkwords", kkwords);
		//手机语言环境
		String language=AppPreferences.getPreferences().getString("Key_Locale", "zh-CN");
		params.put("lanage", language);
		// Without a network only a toast is shown and no request goes out.
		if(NetworkUtil.isNetworkAvailable(ui)){
			HttpClientUtil.post("http://testing.shop.example:80/api/shop-info-two.html", params,new MyStoreUploadResponseHandler(this));
		}else{
			CustomToast.showSuccess(ui,this.getResources().getString(R.string.no_network));
		}
		
		// Runs in both branches, so the bar is created even when no request was sent; helpers get
		// it through getProgressBar.
		progressBar=ProgressBarUtil.showProgressBar(activity,null);
	}
	
	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		// These ids must exist in me_my_shop, or the listeners attached in initControlEvent would
		// meet null views.
		shopAvatar = (RoundImageView) this.findViewById(R.id.me_touxiang);//商店图像
		shopName = (TextView) this.findViewById(R.id.me_shopname);  //商店的名称文本
		
		salesList = (LinearLayout) this.findViewById(R.id.sales_list);
		
		logoutButton = (ImageView) this.findViewById(R.id.me_shop_tuichu);
		logoutText = (TextView) this.findViewById(R.id.me_shop_tuichu_tv);
	}

	@Override
	protected void initControlEvent() {
		salesList.setOnClickListener(new MyStoreOrdersClickListener(this));
		logoutButton.setOnClickListener(new MyStoreBackClickListener(this));
		logoutText.setOnClickListener(new MyStoreCloseClickListener(this));
		shopAvatar.setOnClickListener(new MyStoreHeadImgClickListener(this));
	}

	/**
	 * 更新我的店铺页面的数据
	 * @param jsonString
	 * 
	 */
	public final void loadShopInfo(String jsonString){
		// The parsed status must not be null, since equals is called on it. Only "1" changes the
		// page: for example, a reply with status "1" loads data.logo into the avatar and shows
		// data.domain as the store name.
		MeShopBeen been = GJson.fromJson(jsonString, MeShopBeen.class);
		String status = been.status;
		if(status.equals("0")) {
			
		} else if(status.equals("3")) {
			
		} else if(status.equals("1")) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.displayImage(been.data.logo,shopAvatar);
				shopName.setText(been.data.domain);
		}
	}

	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool request) {
		// The base class's request hooks do no work here; store data arrives through
		// HttpClientUtil instead.
		return null;
	}

	@Override
	protected void onRequestFinished(int realRequestType, byte[] result,
			HttpTool request) {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 300 with result 666 does nothing. Any other pair with non-null data starts an
		// upload, and a null intent, as from a cancelled picker, is ignored.
		if(requestCode == 300 && resultCode == 666) {
			
		} else {
			if(data!=null) {
				// The intent must carry extras holding "path", or bd is null here.
				Bundle bd = data.getExtras();
				filePath = bd.getString("path");
				
				Log.i(logTag, "mFilePathResult1 = "+filePath);
				new MyStoreHeadImgUploadTask(this).execute(filePath);
			}
		}

	}
	/**
	 * 头像的上传方法
	 * 
	 * @param actionUrl
	 * @param params
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static boolean uploadFile(String actionUrl,
			Map<String, String> params, String file) throws IOException {
		Log.w(logTag, "httpUpload():url:" + actionUrl);
		if (params != null) {
			Log.w(logTag, "httpUpload():params:" + params.toString());
		}
		Log.w(logTag, "httpUpload():filepath:" + file);

		HttpClient client = new DefaultHttpClient();
		StringBuilder param = new StringBuilder();
		// Builds the query string. For example, params {a=1, b=2} give "a=1&b=2&", and the
		// trailing "&" is cut to form url?a=1&b=2. The order follows the map's own iteration
		// order.
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				param.append(entry.getKey()).append("=")
						.append(entry.getValue()).append("&");
			}
		}
		{
			String temp = null;
			if (param.length() > 0)
				temp = param.substring(0, param.length() - 1);
			param = new StringBuilder(String.valueOf(actionUrl)).append("?").append(temp);
		}

		String tempactionurl = param.toString();
		HttpPost httppost = new HttpPost(tempactionurl);

		MultipartEntityBuilder multEntityBuilder = MultipartEntityBuilder.create();

		Log.i(logTag, "actionurl = " +tempactionurl);
		{

			// The part is named after the file itself, so "/sdcard/x.jpg" is sent as part "x.jpg".
			File f = new File(file);
			FileBody fb = new FileBody(f);
			multEntityBuilder.addPart(f.getName(), fb);
		}

		httppost.setEntity(multEntityBuilder.build());

		// Blocking call, so it must run off the Android main thread.
		HttpResponse response = client.execute(httppost);
		boolean resultFlag = false;
		// Any status other than 200 returns false without reading the body.
		if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
			byte[] content = EntityUtils.toByteArray(response.getEntity());
			if (content != null) {
				String result = new String(content, "utf-8");
				Log.w(logTag, "result:" + result);
				try {
					JSONObject resultObj = new JSONObject(result);
					// A missing status key throws JSONException, which is caught, so the result
					// stays false.
					String statusStr = resultObj.getString("status");
					resultFlag = "1".equals(statusStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return resultFlag;
	}
	
	/**
	 * 静态方法 得到context
	 * @return
	 */
	public static Context getAppContext() {
		// Returns the context field inherited from UI.
		return MyStoreUI.context;
	}

	@Override
	protected void onSubmitPrepared() {
		
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool request) {
		// Submit hooks are likewise unused; the upload goes through uploadFile.
		return null;
	}

	@Override
	protected void onSubmitFinished(int realRequestType, byte[] result,
			HttpTool request) {
		
	}

	/**
	 * These accessors exist so the listener, task and handler classes can reach private state.
	 */
	public static FragmentActivity getFragmentActivity(MyStoreUI myStoreUI) {
		return myStoreUI.ui;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static RoundImageView getShopAvatar(MyStoreUI myStoreUI) {
		return myStoreUI.shopAvatar;
	}

	public static String getFilePath(MyStoreUI myStoreUI) {
		return myStoreUI.filePath;
	}

	public static ProgressBar getProgressBar(MyStoreUI myStoreUI) {
		return myStoreUI.progressBar;
	}

	public static void setLoading(MyStoreUI myStoreUI, boolean b) {
		myStoreUI.loading=b;
	}

	public static boolean isLoading(MyStoreUI myStoreUI) {
		return myStoreUI.loading;
	}

	/**
	 * No extra setup is needed here; the views are found in initControl.
	 */
	@Override
	protected void init() {
		
	}
}
