/*
 * Shows the account page of a shopping app: a login link or the user's email, avatar, order counts
 * and shop-application state, plus entries for orders, favourites, addresses, refunds, shop setup
 * and customer service. Most taps first post the token, the fixed kkwords value and the saved
 * locale to a server endpoint, passing a handler built with this fragment. The protected handle
 * methods parse a JSON result string and act on its status: "0" or "3" means signed out and starts
 * the login screen for a result, while "1" means signed in and opens the target screen.
 * onActivityResult maps each request code back to that target after a successful login. The tab
 * index field remembers which order tab was tapped across that round trip.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import com.zalritor.share.SharePresORM;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.activity.Allorders;
import com.mmall.activity.CustomerServiceCenterActivity;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.MeTuiKuanActivity;
import com.mmall.activity.MyAddressUI;
import com.mmall.activity.MyCollectionActivity;
import com.mmall.activity.SetUI;
import com.mmall.base.BaseApplication;
import com.mmall.common.json.GJson;
import com.mmall.customview.RoundImageView;
import com.mmall.http.bean.AddressList1Bean;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.http.bean.CollectionGoodsBeen;
import com.mmall.http.bean.MemberBeen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MeFragment extends BaseFragment implements View.OnClickListener {

	private View rootView9;
	/**
	 * Cached in onCreate and used as the context for every intent, dialog, toast and the receiver
	 * registration; it is null until then.
	 */
	Activity activity = null;
	private String userToken;
	/**
	 * Request code for a plain login from the login text; onActivityResult only refreshes member
	 * info for it, while codes 111 to 122 also open a follow-up screen.
	 */
	private int loginRequestCode = 1;
	private MemberBeen memberBean;
	TextView resultText;
	/**
	 * Registered for the "createShop" broadcast action in onCreate and unregistered in onDestroy,
	 * so those two calls must stay paired.
	 */
	BroadcastReceiver shopNameReceiver = new ShopNameReceiver(this);

	/**
	 * 设置按钮
	 */
	private Button settingsButton;

	/**
	 * 开店审核状态
	 */
	private TextView resultStatusText;
	private TextView emailText;
	private RoundImageView avatarView;
	TextView loginText;
	LinearLayout userInfoLayout;
	private TextView unpaidText;
	private TextView unshippedText;
	private TextView unreceivedText;
	private TextView unreviewedText;
	/**
	 * Raw is_create value from the member response; bindMemberInfo treats "1", in any letter case,
	 * as a shop having been created.
	 */
	String isCreate;

	/**
	 * Shop review state from user_info.chkstatus: "0", "1" and "2" each pick labels in
	 * bindMemberInfo, and any other value leaves the labels as they were.
	 */
	String checkStatus;

	private TextView refundText;
	private RelativeLayout myCollectionLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout upShopLayout;
	private ProgressBar spinner;
	private RelativeLayout allOrdersLayout;
	private LinearLayout unpaidLayout;
	private LinearLayout unshippedLayout;
	private LinearLayout unreceivedLayout;
	private LinearLayout pendingReviewLayout;
	private LinearLayout refundLayout;
	/**
	 * Set by the order-count taps (unpaid 1, unreceived 2, unshipped 3, pending review 4) or to 5
	 * by request code 122, and read when the member reply arrives; 0, the start value, makes that
	 * reply only update the header. It is never reset, so it keeps the last value until one of
	 * those sets it again.
	 */
	private int tabIndex = 0;// 区别不同的页签
	private RelativeLayout customerServiceLayout;
	private RelativeLayout addressManagementLayout;
	String headImageUrl;
	/**
	 * Built once in onCreate and used by bindMemberInfo when loading the avatar.
	 */
	DisplayImageOptions imageOptions;

	Dialog loadingDialog;
	private ProgressBar loadingProgress;

	/**
	 * Copy of user_info.mmreason taken in bindMemberInfo; showBannedDialog reads the same value
	 * straight from memberBean.
	 */
	private String banReason;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * BEGIN HEAD IMAGE SETTINGS
		 */
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		// An empty URI and a failed load both fall back to the default avatar drawable; loaded
		// images are cached in memory and on disk, and EXIF data is taken into account when
		// decoding.
		imageOptionsBuilder.showImageForEmptyUri(R.drawable.me_user_moren_touxiang);
		imageOptionsBuilder.showImageOnFail(R.drawable.me_user_moren_touxiang);
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		imageOptions = imageOptionsBuilder.build();
		/*
		 * END HEAD IMAGE SETTINGS
		 */
		activity = getActivity();
		// Registered before any request so the receiver is active for the fragment's whole life;
		// onDestroy undoes it.
		activity.registerReceiver(shopNameReceiver, new IntentFilter("createShop"));

		// Member info is fetched only while the saved first-login flag is true; when it is false,
		// neither this nor onResume sends the member request.
		if (PrefsUtil.getBoolean(UserSession2.FIRST_LOGIN_KEY)) {
			requestMemberInfo();
		}

		// 加载progressDialog!
		loadingDialog = new Dialog(activity, R.style.Translucent_NoTitle);
		loadingDialog.setTitle("ceshi");
		loadingDialog.setContentView(R.layout.activity_loading);
		loadingProgress = ProgressBarUtil.showProgressBar(activity, null);
		// 加载progressDialog!
	}

	/**
	 * Posts the member request with a MemberLoginHandler; the token is read fresh from
	 * UserSession2 and stored in userToken. Without a network nothing is sent, and a no-network
	 * toast appears only if the fragment is attached, because getResources throws on a detached
	 * fragment.
	 */
	private void requestMemberInfo() {
		RequestParams httpParams = new RequestParams();
		userToken = UserSession2.getToken();
		// Masks the token so only its presence, "***" or null, reaches the log.
		Log.i(TAG, "userToken = " + (userToken != null ? "***" : null));
		httpParams.add("token", userToken);
		// Every request in this class sends the same three fields: token, this fixed kkwords
		// value, and lanage, the locale saved under Key_Locale with "zh-CN" as the fallback.
		httpParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		SharePresORM pre = AppPreferences.getPreferences();
		String language = pre.getString("Key_Locale", "zh-CN");
		httpParams.put("lanage", language);
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("https://stage.shop.example/api/member.html", httpParams, new MemberLoginHandler(MeFragment.this));
		} else {
			if (isAdded()) {
				CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
			}
		}
	}

	static final String TAG = MeFragment.class.getSimpleName();

	@Override
	public final void initData() {
	}

	@Override
	public final View createContentView(LayoutInflater inflater) {
		rootView9 = inflater.inflate(R.layout.me_fragment, null);
		Log.i(TAG, "findViewById = ");
		loginText = (TextView) rootView9.findViewById(R.id.me_login_regiest);
		userInfoLayout = (LinearLayout) rootView9.findViewById(R.id.me_touxiang_youxiang);
		emailText = (TextView) rootView9.findViewById(R.id.me_email);
		avatarView = (RoundImageView) rootView9.findViewById(R.id.me_touxiang);
		unpaidText = (TextView) rootView9.findViewById(R.id.me_daifukuan);
		unshippedText = (TextView) rootView9.findViewById(R.id.me_daifahuo);
		unreceivedText = (TextView) rootView9.findViewById(R.id.me_daishuohuo);
		unreviewedText = (TextView) rootView9.findViewById(R.id.me_daipingjia);
		resultText = (TextView) rootView9.findViewById(R.id.jieguo);
		resultStatusText = (TextView) rootView9.findViewById(R.id.jieguo_status);
		upShopLayout = (RelativeLayout) rootView9.findViewById(R.id.up_shop);
		refundText = (TextView) rootView9.findViewById(R.id.me_tuikuan_huanhuo);
		myCollectionLayout = (RelativeLayout) rootView9.findViewById(R.id.me_my_collection);
		spinner = (ProgressBar) rootView9.findViewById(R.id.me_progressBar);
		allOrdersLayout = (RelativeLayout) rootView9.findViewById(R.id.me_show_all_orders);
		aboutLayout = (RelativeLayout) rootView9.findViewById(R.id.me_guanyu_mmall);
		settingsButton = (Button) rootView9.findViewById(R.id.me_shezhi);
		unpaidLayout = (LinearLayout) rootView9.findViewById(R.id.me_daifukuan_layout);
		unshippedLayout = (LinearLayout) rootView9.findViewById(R.id.me_daifahuo_layout);
		unreceivedLayout = (LinearLayout) rootView9.findViewById(R.id.me_daishuohuo_layout);
		pendingReviewLayout = (LinearLayout) rootView9.findViewById(R.id.me_daipingjia_layout);
		refundLayout = (LinearLayout) rootView9.findViewById(R.id.me_tuikuan_huanhuo_layout);
		customerServiceLayout = (RelativeLayout) rootView9.findViewById(R.id.kefudianhua);
		addressManagementLayout = (RelativeLayout) rootView9.findViewById(R.id.goods_address_management);

		// 关于页和设置按钮
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		settingsButton.setOnClickListener(new ImageClickListener(this));

		// 会员登录
		loginText.setOnClickListener(this);
		// 我的收藏
		myCollectionLayout.setOnClickListener(this);

		// 门店入驻
		upShopLayout.setOnClickListener(this);

		// 显示所有订单的按钮
		allOrdersLayout.setOnClickListener(this);
		unpaidLayout.setOnClickListener(this);
		unshippedLayout.setOnClickListener(this);
		unreceivedLayout.setOnClickListener(this);
		pendingReviewLayout.setOnClickListener(this);
		refundLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		addressManagementLayout.setOnClickListener(this);

		return rootView9;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.me_login_regiest:
				startActivityForResult(new Intent(activity, LoginActivity.class), loginRequestCode);
				break;
			case R.id.me_daifukuan_layout:
				tabIndex = 1;
				requestMemberInfoForTab();
				break;
			// Example: tapping the unshipped count sets tabIndex 3; a signed-in reply then opens
			// Allorders with Index 2, and a signed-out one starts login with code 116, whose
			// success also opens Index 2.
			case R.id.me_daifahuo_layout:
				tabIndex = 3;
				requestMemberInfoForTab();
				break;
			case R.id.me_daishuohuo_layout:
				tabIndex = 2;
				requestMemberInfoForTab();
				break;
			case R.id.me_daipingjia_layout:
				tabIndex = 4;
				requestMemberInfoForTab();
				break;
			case R.id.me_tuikuan_huanhuo_layout:
				// Refund and shop-setup taps post to the same status endpoint and differ only in
				// the handler that receives the reply.
				RequestParams requestParams1 = new RequestParams();
				requestParams1.put("token", UserSession2.getToken());
				requestParams1.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				SharePresORM pre1 = AppPreferences.getPreferences();
				String language1 = pre1.getString("Key_Locale", "zh-CN");
				requestParams1.put("lanage", language1);
				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://stage.shop.example:80/api/status.html", requestParams1, new RefundCheckHandler(MeFragment.this));
				} else {
					if (isAdded()) {
						CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
					}
				}
				break;
			case R.id.me_show_all_orders:

				RequestParams params = new RequestParams();
				// This token comes from UserSession2.getToken, while favourites and addresses read
				// TOKEN_KEY from PrefsUtil directly with a null default.
				String token = UserSession2.getToken();
				Log.w(TAG, "token = " + (token != null ? "***" : null));
				params.put("token", token);
				params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				SharePresORM pre = AppPreferences.getPreferences();
				String language = pre.getString("Key_Locale", "zh-CN");
				params.put("lanage", language);
				// Logs the endpoint with the token masked instead of its real value.
				Log.w(TAG, "url:http://stage.shop.example:80/api/order-list.html?token=***");
				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://stage.shop.example:80/api/order-list.html", params, new AllOrdersHandler(MeFragment.this));
				} else {
					if (isAdded()) {
						CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
					}
				}
				break;
			case R.id.me_my_collection:
				RequestParams requestParams3 = new RequestParams();
				// Reads the stored token key directly; a missing token is sent as null.
				String token3 = PrefsUtil.getString(UserSession2.TOKEN_KEY, null);
				requestParams3.put("token", token3);
				requestParams3.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				SharePresORM pre3 = AppPreferences.getPreferences();
				String language3 = pre3.getString("Key_Locale", "zh-CN");
				requestParams3.put("lanage", language3);
				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://stage.shop.example:80/api/my-collect-product.html", requestParams3, new CollectionHandler(MeFragment.this));
				} else {
					if (isAdded()) {
						CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
					}
				}
				break;
			case R.id.up_shop:
				RequestParams requestParams2 = new RequestParams();
				requestParams2.put("token", UserSession2.getToken());
				requestParams2.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				SharePresORM pre2 = AppPreferences.getPreferences();
				String language2 = pre2.getString("Key_Locale", "zh-CN");
				requestParams2.put("lanage", language2);
				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://stage.shop.example:80/api/status.html", requestParams2, new UpShopCheckHandler(MeFragment.this));
				} else {
					if (isAdded()) {
						CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
					}
				}
				break;
			case R.id.goods_address_management:
				RequestParams requestParams4 = new RequestParams();
				String token4 = PrefsUtil.getString(UserSession2.TOKEN_KEY, null);
				requestParams4.put("token", token4);
				requestParams4.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
				SharePresORM pre4 = AppPreferences.getPreferences();
				String language4 = pre4.getString("Key_Locale", "zh-CN");
				requestParams4.put("lanage", language4);

				if (NetworkUtil.isNetworkAvailable(activity)) {
					HttpClientUtil.post("http://stage.shop.example:80/api/address-list.html", requestParams4, new AddressListHandler(MeFragment.this));
				} else {
					if (isAdded()) {
						CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
					}
				}
				break;
			case R.id.kefudianhua:
				startActivity(new Intent(activity, CustomerServiceCenterActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a two-button alert whose message is the mmreason text from the last member response,
	 * so memberBean, its data and user_info must already be set. The confirm button uses
	 * GoUpShopDialogListener and the cancel button DismissDialogListener2, both built with this
	 * fragment.
	 */
	protected final void showBannedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.prompt_message_yy);
		builder.setMessage(memberBean.data.user_info.mmreason);
		builder.setPositiveButton(R.string.prompt_true, new GoUpShopDialogListener(this));
		builder.setNegativeButton(R.string.prompt_cancel, new DismissDialogListener2(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Same request as requestMemberInfo but with a ShopInfoHandler and without the token log line.
	 */
	private void requestMemberInfoForTab() {
		RequestParams httpParams = new RequestParams();
		userToken = UserSession2.getToken();
		httpParams.add("token", userToken);
		httpParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		SharePresORM pre = AppPreferences.getPreferences();
		String language = pre.getString("Key_Locale", "zh-CN");
		httpParams.put("lanage", language);
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://stage.shop.example:80/api/member.html", httpParams, new ShopInfoHandler(MeFragment.this));
		} else {
			if (isAdded()) {
				CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
			}
		}
	}

	/**
	 * Stores the parsed member reply, sets the header for the signed-out or signed-in state, then
	 * acts on tabIndex. A null parse returns early with memberBean null; a status other than "0",
	 * "3" or "1" changes nothing else.
	 */
	protected final void handleMemberResponse(String result) {
		memberBean = GJson.fromJson(result, MemberBeen.class);
		if (memberBean == null) {
			return;
		}
		String status = memberBean.status;
		// Signed out: show the login text, hide the user info and start LoginActivity with a code
		// from 114 to 117 chosen by tabIndex, so onActivityResult can reopen the same order tab.
		if (status.equals("0") || status.equals("3")) {
			BaseApplication.debugMode = false;
			// 8 and 4 are View.GONE and View.INVISIBLE, so the login text becomes visible whatever
			// hidden state it was in.
			if (loginText.getVisibility() == 8 || loginText.getVisibility() == 4) {
				loginText.setVisibility(View.VISIBLE);
			}
			userInfoLayout.setVisibility(View.INVISIBLE);
			if (tabIndex == 1) {
				// 登陆页面
				startActivityForResult(new Intent(activity, LoginActivity.class), 114);
			} else if (tabIndex == 2) {
				startActivityForResult(new Intent(activity, LoginActivity.class), 115);
			} else if (tabIndex == 3) {
				startActivityForResult(new Intent(activity, LoginActivity.class), 116);
			} else if (tabIndex == 4) {
				startActivityForResult(new Intent(activity, LoginActivity.class), 117);
			}
		} else if (status.equals("1")) {
			if (userInfoLayout.getVisibility() == 8 || userInfoLayout.getVisibility() == 4) {
				userInfoLayout.setVisibility(View.VISIBLE);
			}
			loginText.setVisibility(View.INVISIBLE);
			bindMemberInfo();
			if (tabIndex == 1) {
				Intent in1 = new Intent(activity, Allorders.class);
				in1.putExtra("Index", 1);
				startActivity(in1);
			} else if (tabIndex == 2) {
				// Tab 2 (unreceived) maps to Index 3 and tab 3 (unshipped) to Index 2; the login
				// codes 115 and 116 keep this same mapping in onActivityResult.
				Intent in1 = new Intent(activity, Allorders.class);
				in1.putExtra("Index", 3);
				startActivity(in1);
			} else if (tabIndex == 3) {
				Intent in1 = new Intent(activity, Allorders.class);
				in1.putExtra("Index", 2);
				startActivity(in1);
			} else if (tabIndex == 4) {
				Intent in1 = new Intent(activity, Allorders.class);
				in1.putExtra("Index", 4);
				startActivity(in1);
			} else if (tabIndex == 5) {
				upShopLayout.performClick();
			}
		}
	}

	/**
	 * Opens login with code 118 when signed out, or MyAddressUI with ToMyAddressFlag -1 when
	 * signed in; a null parse does nothing.
	 */
	protected final void handleAddressResponse(String result) {
		AddressList1Bean addressBean = GJson.fromJson(result, AddressList1Bean.class);
		if (addressBean != null) {
			String status = addressBean.getStatus();
			if (status.equals("0") || status.equals("3")) {
				startActivityForResult(new Intent(activity, LoginActivity.class), 118);
			} else if (status.equals("1")) {
				Intent intent = new Intent(activity, MyAddressUI.class);
				intent.putExtra("ToMyAddressFlag", -1);
				startActivity(intent);
			}
		}
	}

	protected final void handleAllOrdersResponse(String result) {
		// Logs the raw reply and its re-serialized form, which shows which fields were parsed into
		// AllOrdersBeen.
		Log.w(TAG, "result:" + result);
		AllOrdersBeen responseBean = GJson.fromJson(result, AllOrdersBeen.class);
		Log.w(TAG, "result toJsonString:" + GJson.toJson(responseBean));
		if (responseBean != null) {
			String status = responseBean.status;
			// Signed out goes to login with code 112, whose success opens Allorders without an
			// Index extra; signed in opens it directly, also without one.
			if (status.equals("0") || status.equals("3")) {
				startActivityForResult(new Intent(activity, LoginActivity.class), 112);
			} else if (status.equals("1")) {
				startActivity(new Intent(activity, Allorders.class));
			}
		}
	}

	/**
	 * Same pattern for favourites: code 113 when signed out, MyCollectionActivity when signed in,
	 * and nothing for other statuses or a null parse.
	 */
	protected final void handleCollectionResponse(String result) {
		Log.i(TAG, "reslult = " + result);
		CollectionGoodsBeen collectionBean = GJson.fromJson(result, CollectionGoodsBeen.class);
		if (collectionBean == null) {
			return;
		}

		String status = collectionBean.status;
		if (status.equals("0") || status.equals("3")) {
			startActivityForResult(new Intent(activity, LoginActivity.class), 113);
		} else if (status.equals("1")) {
			startActivity(new Intent(activity, MyCollectionActivity.class));
		}
	}

	// 从登陆页面或者是设置页面登陆成功之后的回调成功信息处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each code is tested in its own if, and every branch needs RESULT_OK, so a cancelled
		// login leaves the screen unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			Log.i(TAG, "data.getStringExtra = " + userToken);
			// requestMemberInfo reloads userToken from UserSession2 before posting, so the request
			// uses the session token, not the extra read above.
			requestMemberInfo();
		}

		if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			UI.startUI(activity, SetUI.class);
		}
		if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			startActivity(new Intent(activity, Allorders.class));
		}
		if (requestCode == 113 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			startActivity(new Intent(activity, MyCollectionActivity.class));
		}

		if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			Intent in1 = new Intent(activity, Allorders.class);
			in1.putExtra("Index", 1);
			startActivity(in1);
		}

		if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			Intent in1 = new Intent(activity, Allorders.class);
			in1.putExtra("Index", 3);
			startActivity(in1);
		}

		if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			Intent in1 = new Intent(activity, Allorders.class);
			in1.putExtra("Index", 2);
			startActivity(in1);
		}

		if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			Intent in1 = new Intent(activity, Allorders.class);
			in1.putExtra("Index", 4);
			startActivity(in1);
		}

		if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			Intent in1 = new Intent(activity, MyAddressUI.class);
			in1.putExtra("ToMyAddressFlag", -1);
			startActivity(in1);
		}
		if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			startActivity(new Intent(activity, MeTuiKuanActivity.class));
		}

		if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			requestMemberInfo();
			startActivity(new Intent(activity, MeTuiKuanActivity.class));
		}

		// Code 122 opens no screen itself: it sets tabIndex 5 and sends the tab request, and a
		// signed-in reply then taps the shop-setup entry.
		if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
			userToken = data.getStringExtra("KEY_USER_ID");
			tabIndex = 5;
			requestMemberInfoForTab();
		}
	}

	/**
	 * Handles the refresh sent from onResume: like handleMemberResponse it toggles the login text
	 * and header and binds the data, but it never navigates, and it also shows the settings button
	 * when signed in.
	 */
	protected final void handleMemberRefresh(String result) {
		Log.i(TAG, result);
		memberBean = GJson.fromJson(result, MemberBeen.class);
		if (memberBean != null) {
			String status = memberBean.status;
			Log.i(TAG, status);
			if (status.equals("0") || status.equals("3")) { // 未登录
				BaseApplication.debugMode = false;
				// Both branches hide the user info; the login text is shown only if it was GONE or
				// INVISIBLE.
				if (loginText.getVisibility() == 8 || loginText.getVisibility() == 4) {
					loginText.setVisibility(View.VISIBLE);
					userInfoLayout.setVisibility(View.INVISIBLE);
				} else {
					userInfoLayout.setVisibility(View.INVISIBLE);
				}
			} else if (status.equals("1")) {
				if (userInfoLayout.getVisibility() == 8 || userInfoLayout.getVisibility() == 4) {
					userInfoLayout.setVisibility(View.VISIBLE);
				}
				loginText.setVisibility(View.INVISIBLE);
				settingsButton.setVisibility(View.VISIBLE);
				bindMemberInfo();
			}
		}
	}

	/**
	 * Copies the member payload into the header and saves the favourite goods and shop counts in
	 * preferences, so memberBean.data and user_info must be present. It sets
	 * BaseApplication.debugMode to true; the signed-out branches set it back to false.
	 */
	private void bindMemberInfo() {
		BaseApplication.debugMode = true;

		String email = memberBean.data.user_info.email;
		headImageUrl = memberBean.data.user_info.headimg;
		PrefsUtil.putString2(UserSession2.COLLECTION_GOODS_COUNT_KEY, memberBean.data.product_count);
		PrefsUtil.putString2(UserSession2.COLLECTION_SHOP_COUNT_KEY, memberBean.data.shop_count);
		isCreate = memberBean.data.is_create;
		checkStatus = memberBean.data.user_info.chkstatus;
		banReason = memberBean.data.user_info.mmreason;
		String confirm_count = memberBean.data.confirm_count;
		String finish_count = memberBean.data.finish_count;
		String hout_count = memberBean.data.hout_count;
		String nopay_count = memberBean.data.nopay_count;
		String send_count = memberBean.data.send_count;
		// A user with no shop gets the apply text and an empty status. With a shop, chkstatus "0"
		// shows apply plus shenhezhong, "1" shows my-shop, and "2" shows apply plus shenhe_no; for
		// example, is_create "1" with chkstatus "2" shows apply text and shenhe_no.
		if ("1".equalsIgnoreCase(isCreate)) {
			if ("0".equals(checkStatus)) {
				resultText.setText(R.string.me_apply_shop);
				resultStatusText.setText(R.string.shenhezhong);
			} else if ("1".equals(checkStatus)) {
				resultText.setText(R.string.me_my_shop);
				resultStatusText.setText("");
			} else if ("2".equals(checkStatus)) {
				resultText.setText(R.string.me_apply_shop);
				resultStatusText.setText(R.string.shenhe_no);
			}
		} else {
			resultText.setText(R.string.me_apply_shop);
			resultStatusText.setText("");
		}

		emailText.setText(email);
		// Counts are shown as the server's strings without parsing: nopay goes to unpaid, send to
		// unshipped, confirm to unreceived, finish to unreviewed and hout to refund.
		unpaidText.setText(nopay_count);
		unshippedText.setText(send_count);
		unreceivedText.setText(confirm_count);
		unreviewedText.setText(finish_count);
		refundText.setText(hout_count);
		// Uses the shared ImageLoader with imageOptions, so a null or failing headimg shows the
		// default avatar.
		ImageLoader.getInstance().displayImage(headImageUrl, avatarView, imageOptions);
	}

	@Override
	public void onDestroy() {
		// Unregisters before the superclass teardown, mirroring the registration in onCreate.
		activity.unregisterReceiver(shopNameReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-fetches member info on every resume while the first-login flag is true, through a
		// MemberRefreshHandler; because onResume follows onCreate, the first display sends this
		// request and the onCreate one back to back.
		if (PrefsUtil.getBoolean(UserSession2.FIRST_LOGIN_KEY)) {
			RequestParams httpParams = new RequestParams();
			userToken = UserSession2.getToken();
			httpParams.add("token", userToken);
			httpParams.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			SharePresORM pre = AppPreferences.getPreferences();
			String language = pre.getString("Key_Locale", "zh-CN");
			httpParams.put("lanage", language);
			if (NetworkUtil.isNetworkAvailable(activity)) {
				HttpClientUtil.post("https://stage.shop.example/api/member.html", httpParams, new MemberRefreshHandler(MeFragment.this));
			} else {
				if (isAdded()) {
					CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
				}
			}
		}
	}

	/**
	 * Fuller reset variant: when signed out it also clears the shop status text, sets all five
	 * counts to "0" and hides settings. isCreate is read with a null check on data, so it becomes
	 * null when data is absent.
	 */
	protected final void handleMemberReset(String result) {
		memberBean = GJson.fromJson(result, MemberBeen.class);
		if (memberBean != null) {
			String status = memberBean.status;
			isCreate = memberBean.data != null ? memberBean.data.is_create : null;
			if (status.equals("0") || status.equals("3")) { // 未登录
				BaseApplication.debugMode = false;
				if (loginText.getVisibility() == 8 || loginText.getVisibility() == 4) {
					loginText.setVisibility(View.VISIBLE);
				}
				userInfoLayout.setVisibility(View.INVISIBLE);
				Log.i(TAG, "secondprocessHuiYuanData1");
				resultStatusText.setText("");
				unpaidText.setText("0");
				unshippedText.setText("0");
				unreceivedText.setText("0");
				unreviewedText.setText("0");
				refundText.setText("0");
				settingsButton.setVisibility(View.INVISIBLE);
			} else if (status.equals("1")) {
				if (userInfoLayout.getVisibility() == 8 || userInfoLayout.getVisibility() == 4) {
					userInfoLayout.setVisibility(View.VISIBLE);
				}
				loginText.setVisibility(View.INVISIBLE);

				settingsButton.setVisibility(View.VISIBLE);
				bindMemberInfo();
			}
		}
	}
}
