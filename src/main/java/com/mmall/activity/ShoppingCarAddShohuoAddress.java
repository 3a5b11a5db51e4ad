/*
 * Lets the user add a new delivery address or edit an existing one, then hands the saved address
 * back to the screen that opened it. The static startAdd and startEdit launch this screen for a
 * result with a flag, and startEdit also passes a serialized MyAddress that initView copies into
 * the form. A region picker reports the chosen country, province, city and district through
 * onActivityResult, which overwrites the region names and IDs held in fields. Saving validates the
 * form and posts either an update or an add request. handleEditResponse and handleAddResponse
 * parse a JSON reply and, when its status is "1", rebuild a MyAddress from those same fields and
 * return it with RESULT_EDIT or RESULT_ADD.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AddShouHuoAddressOver;
import com.mmall.http.bean.ShoppingCarEditAddress;
import com.mmall.sqlite.bean.MyAddress;

import unnamed.MaxLengthTextWatcher;
import unnamed.UpdateAddressHandler;
import unnamed.AddAddressHandler;
import unnamed.CustomToast;
import unnamed.UserSession2;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;

public class ShoppingCarAddShohuoAddress extends Activity implements View.OnClickListener {
	private String tag = "ShoppingCarAddShohuoAddress";
	private ImageView backButton;
	/**
	 * These edit fields are static, so they always hold the views from the most recently created
	 * instance; getPostcodeEdit exposes the postcode field to code outside this class.
	 */
	private static EditText receiverEdit;
	private static EditText mobileEdit;
	private static EditText postcodeEdit;
	private static EditText detailEdit;
	private TextView countryText;
	private TextView saveButton;
	private LinearLayout countryLayout;
	/** 国家名称 */
	private String country = "";
	/** 省名称 */
	private String province = "";
	/** 市名称 */
	private String city = "";
	/** 区名称 */
	private String district = "";

	private Activity activity;
	/** 修改地址响应码 */
	public static int REQUEST_EDIT = 200;
	/**
	 * RESULT_EDIT is set only by handleEditResponse after a successful update, and it answers the
	 * REQUEST_EDIT used by startEdit.
	 */
	public static int RESULT_EDIT = 201;
	/** 添加地址响应码 */
	public static int REQUEST_ADD = 202;
	/**
	 * RESULT_ADD is returned only by handleAddResponse and only when addFlag is 1, in answer to
	 * the REQUEST_ADD used by startAdd.
	 */
	public static int RESULT_ADD = 203;

	/** Intent序列化key */
	public static String KEY_ADDRESS = "MYADDRESS";
	/**
	 * Extra key for the updated MyAddress in the RESULT_EDIT intent, while KEY_ADDRESS carries the
	 * newly added address in the RESULT_ADD intent.
	 */
	public static String KEY_EDIT_ADDRESS = "EDITMYADDRESS";

	/** 收件人 */
	private String receiver;
	/** 手机号 */
	private String mobile;
	/** 详细地址 */
	private String detail;
	/** 地址ID */
	private String addressId;
	/** 是否为默认地址 */
	private String isDefault;
	/** 国家ID */
	private String countryId;
	/** 省ID */
	private String provinceId;
	/** 市ID */
	private String cityId;
	/** 区ID */
	private String districtId;
	/** 国家、省、市、区地址 */
	private String fullAddress = "";

	/**
	 * Set only on the add path; the edit path keeps the postcode in a local variable, and
	 * handleEditResponse reads it back from the text field.
	 */
	private String postcode;
	/**
	 * Starts as a single space and is replaced by the stored receiver only when initView runs.
	 */
	private String receiverName = " ";
	/** 标记进入编辑界面，不为0时标识是进入编辑界面，可依此标识进入编辑界面类别 */
	private int editFlag = 0;
	/** 标记进入添加界面，不为0时标识是进入添加界面，可依此标识进入添加界面类别 */
	private int addFlag = 0;

	/**
	 * Read from the "ADDRESSBEEN" extra, so it is null when the screen is opened by startAdd, and
	 * the form then starts empty.
	 */
	private MyAddress address;

	public static String getTag(ShoppingCarAddShohuoAddress shoppingCarAddShohuoAddress) {
		return shoppingCarAddShohuoAddress.tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcar_add_shohuo_address);
		ActivityRegistry.getInstance();
		// Registers this screen in ActivityRegistry, and onDestroy removes it, so these two calls
		// must stay paired.
		ActivityRegistry.addActivity(this);
		// Kept so that the toasts, intents and setResult calls in the response handlers refer to
		// this screen.
		activity = this;
		// 注册控件
		backButton = (ImageView) findViewById(R.id.confirm_order_bianji_tuichu);
		receiverEdit = (EditText) findViewById(R.id.add_address_shoujianren_edit);
		mobileEdit = (EditText) findViewById(R.id.add_address_shouji_number_edit);
		postcodeEdit = (EditText) findViewById(R.id.add_address_youzheng_bianma_edit);
		detailEdit = (EditText) findViewById(R.id.add_address_xiangxi_dizhi_edit);
		countryText = (TextView) findViewById(R.id.add_address_guojia_diqu_edit);
		saveButton = (TextView) findViewById(R.id.add_over);
		countryLayout = (LinearLayout) findViewById(R.id.add_address_guojia_linear);
		// 邮政编码输入监听
		postcodeEdit.addTextChangedListener(new MaxLengthTextWatcher(this));
		// 绑定点击事件
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		countryLayout.setOnClickListener(this);
		// 获取地址实体类对象
		address = (MyAddress) getIntent().getSerializableExtra("ADDRESSBEEN");
		// 获取是否进入编辑地址界面标志
		Intent intent = getIntent();
		// An editFlag of 2 selects the update path in onClick, and any other value, including the
		// default 0 from startAdd, selects the add path. An addFlag of 1 is needed for
		// handleAddResponse to return a result.
		editFlag = intent.getIntExtra("EDIT_FLAG", 0);
		addFlag = intent.getIntExtra("ADD_FLAG", 0);
		// 编辑地址时回填已有信息
		if (address != null) {
			// The form is filled only when an address was passed in, which in practice means edit
			// mode.
			initView();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Does nothing when address is null, so no screen opens; otherwise it marks edit mode with
	 * EDIT_FLAG 2.
	 */
	public static void startEdit(FragmentActivity activity, MyAddress address) {
		if (address != null) {
			Intent intent = new Intent(activity, ShoppingCarAddShohuoAddress.class);
			intent.putExtra("ADDRESSBEEN", address);
			intent.putExtra("EDIT_FLAG", 2);
			activity.startActivityForResult(intent, ShoppingCarAddShohuoAddress.REQUEST_EDIT);
		}
	}

	/**
	 * Opens an empty form with ADD_FLAG 1, so a successful add is returned under REQUEST_ADD and
	 * RESULT_ADD.
	 */
	public static void startAdd(FragmentActivity activity) {
		Intent intent = new Intent(activity, ShoppingCarAddShohuoAddress.class);
		intent.putExtra("ADD_FLAG", 1);
		activity.startActivityForResult(intent, REQUEST_ADD);
	}

	/** 初始化Activity信息 */
	private void initView() {
		// isDefault is saved only to be copied into the result by handleEditResponse, because the
		// update request does not send it.
		isDefault = address.isdefault;
		// 收货人
		receiverName = address.receiver;
		receiverEdit.setText(receiverName);
		// 手机号
		String mobile = address.mobile;
		mobileEdit.setText(mobile);
		// 详细地址
		String detail = address.address_details;
		detailEdit.setText(detail);
		// 邮政编码
		String postcode = address.postcode;
		Log.i(tag, "postcode = " + postcode);
		postcodeEdit.setText(postcode);
		// 国家
		country = address.address_rececoun;
		province = address.address_receprov;
		city = address.address_rececity;
		district = address.address_recedist;
		fullAddress = country;
		Log.i(tag, " mGuoJiaContent  initView = " + country);
		Log.i(tag, " mShengContent  initView = " + province);
		Log.i(tag, " mShiContent  initView = " + city);
		Log.i(tag, " mQuContent  initView = " + district);
		// 拼合国家，省，市，区地址 用于页面第一次进入时显示
		if (province != null) {
			fullAddress += province;
			Log.i(tag, "sheng = " + fullAddress);
		}
		if (city != null) {
			fullAddress += city;
			Log.i(tag, "shi = " + fullAddress);
		}
		if (district != null) {
			fullAddress += district;
			Log.i(tag, "qu = " + fullAddress);
		}
		// 国家地址
		Log.i(tag, "mGuoJiaContent = " + fullAddress);
		// 国家ID
		countryId = address.address_rececoun_id;
		// 省ID
		provinceId = address.address_receprov_id;
		// 市ID
		cityId = address.address_rececity_id;
		// 区ID
		districtId = address.address_recedist_id;
		// 地址ID
		addressId = address.aid;
		// The saved region IDs are sent unchanged on update unless the picker replaces them
		// through onActivityResult.
		countryText.setText(fullAddress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 结束当前页面
		case R.id.confirm_order_bianji_tuichu: {
			this.finish();
		}
			break;
		// 选择国家地区
		case R.id.add_address_guojia_linear: {
			Intent intent = new Intent(activity, ShoppingCarChouseGuoJia.class);
			// Request code 111 is the only code that onActivityResult handles.
			startActivityForResult(intent, 111);
		}
			break;
		// 按照编辑界面还是添加界面分流同时传参到网络调用
		case R.id.add_over: {
			// 编辑界面提交
			if (editFlag == 2) {
				Log.i(tag, "tiJiaoBianJiShouHuoDiZhi");
				receiver = receiverEdit.getText().toString().trim();
				mobile = mobileEdit.getText().toString().trim();
				String postCode = postcodeEdit.getText().toString().trim();
				detail = detailEdit.getText().toString().trim();
				// 手机号判定
				boolean isMobile = true;
				// A valid mobile number has 1 to 49 digits and nothing else; "138a" fails the
				// pattern, and an empty string fails the length check.
				if (mobile.length() > 0 && mobile.length() < 50 && mobile.matches("[0-9]+")) {
					isMobile = true;
				} else {
					isMobile = false;
				}
				// 邮政编码判定
				boolean isPostCode = true;
				// A valid postcode has 1 to 7 digits; "1234567" passes and "12345678" fails.
				if (postCode.length() > 0 && postCode.length() <= 7 && postCode.matches("[0-9]+")) {
					isPostCode = true;
				} else {
					isPostCode = false;
				}
				// 各个条件判定提示
				if (receiver.isEmpty()) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_shoujianren_notnull));
				} else if (isMobile == false) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_shouji_number_notnull));
				} else if (isPostCode == false) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_youzhengbianma_notnull));
				} else if (detail.isEmpty()) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_xiangxidizhi_notnull));
				} else if (NetworkUtil.isNetworkAvailable(activity)) {
					RequestParams params = new RequestParams();
					params.add("token", UserSession2.getToken());
					params.add("receiver", receiver);
					params.add("mobile", mobile);
					params.add("postcode", postCode);
					params.add("rececoun", countryId);
					params.add("aid", addressId);
					// A fixed value that is sent with both the update and the add request.
					params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
					// The language comes from the "Key_Locale" preference and defaults to "zh-CN"
					// when it is unset.
					params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

					Log.i(tag, "params.add aid = " + addressId);
					if (provinceId != "") {
						params.add("receprov", provinceId);
					}
					if (cityId != "") {
						params.add("rececity", cityId);
					}
					if (districtId != "") {
						params.add("recedist", districtId);
					}
					params.add("address", detail);
					// The reply is handled by an UpdateAddressHandler, which is given this screen.
					HttpClientUtil.post("https://testing.shop.example/api/update-address.html", params, new UpdateAddressHandler(this));
				} else {
					CustomToast.showErrorRes(activity, R.string.no_network);
				}
			} else {
				receiver = receiverEdit.getText().toString().trim();
				mobile = mobileEdit.getText().toString().trim();
				// On the add path the postcode is stored in the field so that handleAddResponse
				// can copy it into the result.
				postcode = postcodeEdit.getText().toString().trim();
				detail = detailEdit.getText().toString().trim();
				// 手机号判定
				boolean isMobile = true;
				if (mobile.length() > 0 && mobile.length() < 50 && mobile.matches("[0-9]+")) {
					isMobile = true;
				} else {
					isMobile = false;
				}
				// 邮政编码判定
				boolean isPostCode = true;
				if (postcode.length() > 0 && postcode.length() <= 7 && postcode.matches("[0-9]+")) {
					isPostCode = true;
				} else {
					isPostCode = false;
				}
				// 各个条件判定提示
				if (receiver.isEmpty()) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_shoujianren_notnull));
				} else if (isMobile == false) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_shouji_number_notnull));
				} else if (isPostCode == false) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_youzhengbianma_notnull));
				} else if (PrefsUtil.getBoolean(UserSession2.DEFAULT_REGION_KEY) == false) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_guojiadiqu_notnull));
				} else if (detail.isEmpty()) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.add_address_xiangxidizhi_notnull));
				} else if (NetworkUtil.isNetworkAvailable(activity)) {
					RequestParams params = new RequestParams();
					params.add("token", UserSession2.getToken());
					params.add("receiver", receiver);
					params.add("mobile", mobile);
					params.add("postcode", postcode);
					params.add("rececoun", countryId);
					params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
					params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
					if (provinceId != "") {
						params.add("receprov", provinceId);
					}
					if (cityId != "") {
						params.add("rececity", cityId);
					}
					if (districtId != "") {
						params.add("recedist", districtId);
					}
					params.add("address", detail);
					// The reply is handled by an AddAddressHandler, which is given this screen.
					HttpClientUtil.post("https://testing.shop.example/api/add-address.html", params, new AddAddressHandler(this));
				} else {
					CustomToast.showErrorRes(activity, R.string.no_network);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	public final void handleEditResponse(String result) {
		Log.i(tag, "result = " + result);
		// A status of "1" counts as success, and any other value only shows an error toast while
		// the screen stays open.
		ShoppingCarEditAddress editResult = GJson.fromJson(result, ShoppingCarEditAddress.class);
		String status = editResult.status;
		if (status.equals("1")) {
			Intent intent = new Intent();
			MyAddress address = new MyAddress();
			address.receiver = receiver;
			address.mobile = mobile;
			address.isdefault = isDefault;
			MyAddress.Address address_new = new MyAddress.Address();
			address_new.address = detail;
			// The address ID stays the one loaded in initView, because an update does not create a
			// new ID.
			address.aid = addressId;
			address_new.rececoun = country;
			address_new.receprov = province;
			address_new.rececity = city;
			address_new.recedist = district;
			address.address = address_new;

			Log.i(tag, "address.rececoun = " + address_new.rececoun);
			Log.i(tag, "address.receprov = " + address_new.receprov);
			Log.i(tag, "address.rececity = " + address_new.rececity);
			Log.i(tag, "address.recedist = " + address_new.recedist);

			// The postcode is read again from the text field, because the edit path never stored
			// it in the postcode field.
			address.postcode = postcodeEdit.getText().toString();
			intent.putExtra(KEY_EDIT_ADDRESS, address);
			Log.e(tag, "edit setResult");
			// setResult must come before finish, otherwise the caller does not receive RESULT_EDIT
			// and the KEY_EDIT_ADDRESS extra.
			activity.setResult(RESULT_EDIT, intent);
			activity.finish();
		} else {
			CustomToast.showError(activity, getResources().getString(R.string.edit_address_error));
		}
	}

	/**
	 * Activity跳转返回
	 * 
	 * @param requestCode
	 *            启动Activity时的Request码
	 * @param resultCode
	 *            获取Activity返回的Result码
	 * @param data
	 *            返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 111 to 114 report how deep the choice went: country only, then adding
		// province, city and district. Each case clears the deeper levels to "" so that names and
		// IDs from an earlier pick are not left behind.
		if (requestCode == 111 && resultCode == 111) {
			String countryPath1 = data.getStringExtra("GUOJIA");
			countryId = data.getStringExtra("GUOJIAID1");
			// Only the first part of the "#"-separated path is used here, as the country name.
			String[] couPath1 = countryPath1.split("#");
			provinceId = "";
			cityId = "";
			districtId = "";
			province = "";
			city = "";
			district = "";
			country = couPath1[0];
			countryText.setText(couPath1[0]);
		} else if (requestCode == 111 && resultCode == 112) {
			String countryPath2 = data.getStringExtra("GUOJIASHENG");
			countryId = data.getStringExtra("GUOJIAID2");
			provinceId = data.getStringExtra("SHENGID2");
			String[] couPath2 = countryPath2.split("#");
			// For example, the path "A#B" sets country "A" and province "B" and displays "AB".
			String address = couPath2[0] + couPath2[1];
			cityId = "";
			districtId = "";
			city = "";
			district = "";
			country = couPath2[0];
			province = couPath2[1];
			countryText.setText(address);
		} else if (requestCode == 111 && resultCode == 113) {
			String countryPath3 = data.getStringExtra("GUOJIASHENGSHI");
			countryId = data.getStringExtra("GUOJIAID3");
			provinceId = data.getStringExtra("SHENGID3");
			cityId = data.getStringExtra("SHIID3");
			String[] couPath3 = countryPath3.split("#");
			// The first three parts of the path become the country, province and city, joined
			// together for display.
			String address = couPath3[0] + couPath3[1] + couPath3[2];
			districtId = "";
			district = "";
			country = couPath3[0];
			province = couPath3[1];
			city = couPath3[2];
			countryText.setText(address);
		} else if (requestCode == 111 && resultCode == 114) {
			String countryPath4 = data.getStringExtra("GUOJIASHENGSHIQU");
			countryId = data.getStringExtra("GUOJIAID4");
			provinceId = data.getStringExtra("SHENGID4");
			cityId = data.getStringExtra("SHIID4");
			districtId = data.getStringExtra("QUID4");
			String[] couPath4 = countryPath4.split("#");
			// All four parts are used; for example, "A#B#C#D" shows "ABCD" and fills every level.
			String address = couPath4[0] + couPath4[1] + couPath4[2] + couPath4[3];
			country = couPath4[0];
			province = couPath4[1];
			city = couPath4[2];
			district = couPath4[3];
			countryText.setText(address);
		}
	}

	/**
	 * 处理网络返回结果
	 * 
	 * @param result
	 *            添加地址网络返回结果
	 */
	public final void handleAddResponse(String result) {
		Log.i(tag, result);
		AddShouHuoAddressOver addResult = GJson.fromJson(result, AddShouHuoAddressOver.class);
		String status = addResult.status;
		// 获取结果，返回Intent给上一界面
		if (status.equals("1")) {
			// The new address ID comes from the reply's data, not from anything held on this
			// screen.
			String aidString = addResult.data.aid;
			// When addFlag is not 1, nothing is returned and the screen stays open.
			if (addFlag == 1) {
				Intent intent = new Intent();
				MyAddress address = new MyAddress();
				address.receiver = receiver;
				address.mobile = mobile;
				address.postcode = postcode;
				address.aid = aidString;
				// The default-address flag is taken from the reply, because the add request does
				// not send one.
				address.isdefault = addResult.data.isdefault;
				MyAddress.Address address_new = new MyAddress.Address();
				address_new.address = detail;
				address_new.rececoun = country;
				address_new.receprov = province;
				address_new.rececity = city;
				address_new.recedist = district;
				address_new.rececoun_id = countryId;
				// addrdesc joins the region names and the street address with no separators; for
				// example, "A", "B", "", "" and "Street 1" give "ABStreet 1".
				address_new.addrdesc = country + province + city + district + detail;
				address.address = address_new;
				intent.putExtra(KEY_ADDRESS, address);
				Log.e(tag, "add setResult");
				activity.setResult(RESULT_ADD, intent);
				activity.finish();
			}
			// This reset runs on every successful add, whatever the value of addFlag, so the
			// region check in onClick fails again until the preference is set to true elsewhere.
			PrefsUtil.putBoolean2(UserSession2.DEFAULT_REGION_KEY, false);
		} else {
			CustomToast.showErrorRes(activity, R.string.add_address_error);
		}
	}

	/** 获取邮政编码输入框 */
	public static EditText getPostcodeEdit() {
		return postcodeEdit;
	}

}
