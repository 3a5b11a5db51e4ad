/*
 * Runs the first shop-opening screen, where the user picks a logo and enters a shop name and
 * introduction. On creation it resets BaseApplication.upShopBean and joins shopList. When the
 * network is available, it also posts the session token, a fixed kkwords value and the saved
 * locale to fetch existing shop data through CarteShopHandler. fillFromShop copies
 * BaseApplication.carteShopBean into the views. The listeners built in initControlEvent read the
 * inputs and the validation result through the static accessors, and onDestroy drops upShopBean,
 * which the second screen also reads.
 */
package com.mmall.activity;

import android.content.Context;
import android.content.Intent;
import com.zalritor.share.SharePresORM;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.UpShopBean;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CarteShopHandler;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.MaxLengthTextWatcher2;
import unnamed.NetworkUtil;
import unnamed.SelectPicClickListener;
import unnamed.StopUIClickListener;
import unnamed.StoreNameFocusListener;
import unnamed.UpShopNextClickListener;
import unnamed.UserSession2;

public class UpShopUI extends UI{
	
	/** 返回按钮 */
	private Button closeButton;
	/** 下一个按钮 */
	private TextView nextView;
	/** 商铺logo展示 */
	private RoundImageView logoView;
	/**{商铺名称编辑}*/
	private EditText domainEdit;
	/**{商铺介绍编辑}*/
	private EditText interestEdit;
	
	
	/**
	 * The static accessors let the listener classes reach this activity's private fields and
	 * views; obj must be non-null.
	 */
	public static Context getAppContext() {
		return context;
	}

	public static FragmentActivity getHostActivity(UpShopUI obj) {
		return obj.ui;
	}
	
	/**自己logo路径地址*/
	private String logoPath = "";
	
	
	/**
	 * Stays "" until onActivityResult receives a picked path.
	 */
	public static String getLogoPath(UpShopUI obj) {
		return obj.logoPath;
	}

	/**提交商铺姓名编辑区域与验证规则*/

	public static EditText getDomainEdit(UpShopUI obj) {
		return obj.domainEdit;
	}

	/**提交商品的姓名**/
	private String domainText;

	public static String getDomainText(UpShopUI obj) {
		return obj.domainText;
	}

	/**{商铺介绍}的内容*/
	private String interestText;
	
	public static String getInterestText(UpShopUI obj) {
		return obj.interestText;
	}

	public static boolean hasError(UpShopUI obj) {
		return obj.hasError;
	}

	private boolean hasError = false;
	
	private String errorMessage = "";
	
	public static String getErrorMessage(UpShopUI obj) {
		return obj.errorMessage;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.up_shop);
		super.onCreate(savedInstanceState);
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		// A new UpShopBean replaces any earlier one on every creation, so values left from an
		// earlier pass through the flow are dropped.
		BaseApplication.upShopBean = new UpShopBean();
		BaseApplication.shopList.add(this);
		
		/**签名*/
		RequestParams params = new RequestParams();
		params.put("token",UserSession2.getToken());
		// The same fixed value is sent on every request; it does not depend on the signed-in user.
		String userId = "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp";
		params.put("kkwords",userId);
		SharePresORM preferences = AppPreferences.getPreferences();
		// The locale is read from the "Key_Locale" preference, falls back to "zh-CN" when unset,
		// and is sent as "lanage".
		String language = preferences.getString("Key_Locale", "zh-CN");
		params.put("lanage",language);
		// When offline, the request is skipped and only a toast is shown, so carteShopBean keeps
		// whatever it held before.
		if(NetworkUtil.isNetworkAvailable(ui)){
			HttpClientUtil.post("http://testing.shop-service.example:80/api/create-shop-info.html", params, new CarteShopHandler(this));
		}else{
			CustomToast.showSuccessRes(context, R.string.no_network);
		}
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected void initControl() {
		//下一个
		nextView = (TextView) this.findViewById(R.id.next);
		//返回按钮
		closeButton = (Button) this.findViewById(R.id.close);
		//商铺logo展示
		logoView = (RoundImageView) this.findViewById(R.id.logo);
		//商铺姓名展示
		domainEdit = (EditText) this.findViewById(R.id.domain);
		//商铺详细介绍展示
		interestEdit = (EditText) this.findViewById(R.id.interstend);
		
		// Caps the name at 50 and the introduction at 200, and passes the same strings that
		// validateInput uses as empty-field messages.
		domainEdit.addTextChangedListener(new MaxLengthTextWatcher2(UpShopUI.this, domainEdit, this.getResources().getString(R.string.store_name1), 50));
		interestEdit.addTextChangedListener(new MaxLengthTextWatcher2(UpShopUI.this, interestEdit, this.getResources().getString(R.string.store_infos1), 200));
	}

	/**
	 * 商铺名称与介绍验证
	 */
	public static void validateInput(UpShopUI obj){
		
		obj.domainText = obj.domainEdit.getText().toString();
		obj.interestText = obj.interestEdit.getText().toString();
	
			// 商铺姓名为空判断
			 if ("".equalsIgnoreCase(obj.domainText) ) {
				// The name is checked before the introduction, so only one message is kept. A
				// successful pass clears hasError but leaves the old errorMessage in place.
				obj.hasError = true;
				obj.errorMessage = obj.getResources().getString(R.string.store_name1);
	
			}  
			 else if ("".equalsIgnoreCase(obj.interestText) ) {
				obj.hasError = true;
				obj.errorMessage = obj.getResources().getString(R.string.store_infos1);
	
			} else {

				obj.hasError = false;
			}
			
	}

	@Override
	protected void initControlEvent() {
		domainEdit.setOnFocusChangeListener(new StoreNameFocusListener(this));
		//点击下一个按钮
		nextView.setOnClickListener(new UpShopNextClickListener(this));
		//点击返回按钮
		closeButton.setOnClickListener(new StopUIClickListener(this));
		//点击选择照片
		logoView.setOnClickListener(new SelectPicClickListener(this));
	}
	
	/**
	 * activity回执
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Every request code and result code is accepted, and the returned path is stored as
			// is, without compression.
			if (null != data) {
				Bundle bundle = data.getExtras();
				String path = bundle.getString("path");
				logoPath = path;
				ImageLoader.getInstance().displayImage("file:///"+path, logoView);
			}
	}

	@Override
	protected void onRequestFinished(int actionCode, byte[] bytes, HttpTool tool) {
		
	}

	@Override
	protected void onRequestPrepared() {
		
	}

	@Override
	protected byte[] doRequestInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool tool) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int actionCode, byte[] bytes, HttpTool tool) {
		
	}

	@Override
	protected void onSubmitPrepared() {
		
	}

	/**
	 * Does nothing until shop data has been loaded; once it has, getData() must be non-null.
	 */
	public static void fillFromShop(UpShopUI obj){
		if(BaseApplication.carteShopBean!=null){
			ImageLoader.getInstance().displayImage(BaseApplication.carteShopBean.getData().getLogo(), obj.logoView);
			obj.domainEdit.setText(BaseApplication.carteShopBean.getData().getDomain());
			obj.interestEdit.setText(BaseApplication.carteShopBean.getData().getInterested());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once upShopBean is cleared, UpShopSubmitUI's prefill from it finds nothing after this
		// screen is destroyed.
		BaseApplication.upShopBean = null;
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
	}

}
