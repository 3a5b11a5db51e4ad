/*
 * Lists the user's delivery addresses. init reads the ToMyAddressFlag mode and the AddressFlag to
 * mark, then loadAddresses posts the token, the kkwords value and the locale, with
 * MyAddressResponseHandler as the reply handler. Static accessors at the bottom expose the views,
 * mode, flag and address list to other classes. When the add or edit screen returns success, the
 * list is fetched again. The HttpTool request and submit hooks inherited from UI are left empty,
 * and the requests go through HttpClientUtil instead.
 */
package com.mmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.http.bean.AddressFlag;

import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import unnamed.MyAddressAddClickListener;
import unnamed.MyAddressBackClickListener;
import unnamed.MyAddressCloseClickListener;
import unnamed.MyAddressResponseHandler;
import unnamed.NetworkUtil;
import unnamed.UserSession2;

/**
 * 收货地址列表
 * ToMyAddressFlag 为 -1 时管理地址，为 2 或其他值时点击条目返回所选地址（其他值时高亮 AddressFlag 对应的地址）
 */
public class MyAddressUI extends UI {
	private static final String logTag = MyAddressUI.class.getSimpleName();
	private ListView addressList;//地址列表
	private TextView emptyView;//没有地址时的提示
	private TextView addButton;//新增地址
	private TextView backButton;//返回
	private TextView closeText;//关闭
	/**
	 * A raw list that is filled only through setAddresses, and it stays null until that is called.
	 */
	private List addresses;
	/**
	 * A value of -1 means manage mode. init replaces it with the ToMyAddressFlag extra, which also
	 * falls back to -1 when the extra is absent.
	 */
	private int flagType = -1;
	private AddressFlag addressFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup done during the base class's
		// setup finds these views.
		setContentView(R.layout.ui_my_address);
		super.onCreate(savedInstanceState);
		ActivityRegistry.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void initControl() {
		addressList = (ListView) this.findViewById(R.id.my_address_listview);
		emptyView = (TextView) this.findViewById(R.id.my_address_empty);
		addButton = (TextView) this.findViewById(R.id.my_address_add);
		backButton = (TextView) this.findViewById(R.id.my_address_tuichu);
		closeText = (TextView) this.findViewById(R.id.my_address_close);
	}

	@Override
	protected void initControlEvent() {
		addButton.setOnClickListener(new MyAddressAddClickListener(this));
		backButton.setOnClickListener(new MyAddressBackClickListener(this));
		closeText.setOnClickListener(new MyAddressCloseClickListener(this));
	}

	@Override
	protected void init() {
		flagType = getIntent().getIntExtra("ToMyAddressFlag", -1);
		// This is null when the caller passed no AddressFlag.
		addressFlag = (AddressFlag) getIntent().getSerializableExtra("AddressFlag");
		loadAddresses();
	}

	/** 读取地址列表 */
	private void loadAddresses() {
		RequestParams params = new RequestParams();
		// Each request carries the session token, the fixed kkwords value and the stored locale,
		// which falls back to zh-CN when none is saved.
		params.put("token", UserSession2.getToken());
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// With no network no request is made; only a toast is shown, and the list keeps its
		// current contents.
		if (NetworkUtil.isNetworkAvailable(ui)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/address-list.html", params, new MyAddressResponseHandler(this));
		} else {
			CustomToast.showSuccess(ui, this.getResources().getString(R.string.no_network));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新增或修改地址后重新读取列表，取得服务器上完整的地址
		if ((requestCode == ShoppingCarAddShohuoAddress.REQUEST_ADD && resultCode == ShoppingCarAddShohuoAddress.RESULT_ADD)
				|| (requestCode == ShoppingCarAddShohuoAddress.REQUEST_EDIT && resultCode == ShoppingCarAddShohuoAddress.RESULT_EDIT)) {
			// The empty hint is hidden before the reload, because after an add or an edit at least
			// one address exists.
			emptyView.setVisibility(View.GONE);
			loadAddresses();
		}
	}

	/**
	 * These HttpTool hooks required by UI do nothing here, since loading goes through
	 * HttpClientUtil.
	 */
	@Override
	protected void onRequestPrepared() {

	}

	@Override
	protected byte[] doRequestInBackground(HttpTool request) {
		return null;
	}

	@Override
	protected void onRequestFinished(int realRequestType, byte[] result, HttpTool request) {

	}

	@Override
	protected void onSubmitPrepared() {

	}

	@Override
	protected byte[] doSubmitInBackground(HttpTool request) {
		return null;
	}

	@Override
	protected void onSubmitFinished(int realRequestType, byte[] result, HttpTool request) {

	}

	public static String getTag() {
		return logTag;
	}

	/**
	 * Returns ui, the FragmentActivity field inherited from UI, for code outside this class.
	 */
	public static FragmentActivity getUi(MyAddressUI myAddressUI) {
		return myAddressUI.ui;
	}

	public static TextView getEmptyView(MyAddressUI myAddressUI) {
		return myAddressUI.emptyView;
	}

	public static void setAddresses(MyAddressUI myAddressUI, List addresses) {
		myAddressUI.addresses = addresses;
	}

	public static List getAddresses(MyAddressUI myAddressUI) {
		return myAddressUI.addresses;
	}

	public static int getFlagType(MyAddressUI myAddressUI) {
		return myAddressUI.flagType;
	}

	public static ListView getAddressList(MyAddressUI myAddressUI) {
		return myAddressUI.addressList;
	}

	public static AddressFlag getAddressFlag(MyAddressUI myAddressUI) {
		return myAddressUI.addressFlag;
	}
}
