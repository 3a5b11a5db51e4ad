/*
 * Drives a stepwise address picker: onCreate shows a loading dialog, wires the list view and back
 * button, and posts a country-list request whose GuoJiaResponseHandler receives this activity. The
 * province, city and district loaders each post the next level's request with a matching handler,
 * passing along the chosen name, while bindListItemClick swaps the list's click listener for a
 * given phase. The handlers and listeners reach the private selection state and item lists only
 * through the static accessors that take the instance. loadCities and loadDistricts send the
 * stored countryId, so setCountryId must run before them.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FinishClickListener;
import unnamed.GuoJiaResponseHandler;
import unnamed.ShengResponseHandler;
import unnamed.ShiResponseHandler;
import unnamed.QuResponseHandler;
import unnamed.RegionItemClickListener;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;

/**
 * Holds the whole selection in instance fields; the static getters and setters below exist so that
 * handler and listener classes outside this one can read and change those private fields on a
 * given instance.
 */
public class ShoppingCarChouseGuoJia extends Activity {
	private String tag = "ShoppingCarChouseGuoJia"; // 设置调试用TAG标签
	private Activity activity;
	private ListView listView;
	private TextView choosedText;
	private Dialog loadingDialog; // 加载等待提示
	/**
	 * Read by loadCities and loadDistricts rather than passed to them, so it must be set through
	 * setCountryId before either is called.
	 */
	private String countryId;
	private String countryName;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String districtId;
	private String districtName;
	private String streetName;
	private String areaName;

	public static TextView getChoosedText(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.choosedText;
	}

	public static ListView getListView(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.listView;
	}

	public static Activity getActivity(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.activity;
	}

	/**
	 * The item lists are raw-typed but handed out as List<String>; nothing in this class adds to
	 * them, so callers fill and read them through these accessors.
	 */
	private List countryItems = new ArrayList<>();

	public static List<String> getCountryItems(ShoppingCarChouseGuoJia s) {
		return s.countryItems;
	}

	private List provinceItems = new ArrayList<>();

	public static List<String> getProvinceItems(ShoppingCarChouseGuoJia s) {
		return s.provinceItems;
	}

	private List cityItems = new ArrayList<>();

	public static List<String> getCityItems(ShoppingCarChouseGuoJia s) {
		return s.cityItems;
	}

	private List districtItems = new ArrayList<>();

	public static List<String> getDistrictItems(ShoppingCarChouseGuoJia s) {
		return s.districtItems;
	}

	private List streetItems = new ArrayList<>();

	public static List<String> getStreetItems(ShoppingCarChouseGuoJia s) {
		return s.streetItems;
	}

	private List areaItems = new ArrayList<>();

	public static List<String> getAreaItems(ShoppingCarChouseGuoJia s) {
		return s.areaItems;
	}

	private List regionItems = new ArrayList<>();

	public static List<String> getRegionItems(ShoppingCarChouseGuoJia s) {
		return s.regionItems;
	}

	private List zoneItems = new ArrayList<>();

	public static List<String> getZoneItems(ShoppingCarChouseGuoJia s) {
		return s.zoneItems;
	}

	public static String getTag(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.tag;
	}

	public static String getCountryName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.countryName;
	}

	public static void setProvinceName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String provinceName) {
		shoppingCarChouseGuoJia.provinceName = provinceName;
	}

	public static String getProvinceName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.provinceName;
	}

	public static void setProvinceId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String provinceId) {
		shoppingCarChouseGuoJia.provinceId = provinceId;
	}

	public static String getProvinceId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.provinceId;
	}

	public static void setCityId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String cityId) {
		shoppingCarChouseGuoJia.cityId = cityId;
	}

	public static String getCityId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.cityId;
	}

	public static void setCityName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String cityName) {
		shoppingCarChouseGuoJia.cityName = cityName;
	}

	public static String getCityName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.cityName;
	}

	public static void setDistrictName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String districtName) {
		shoppingCarChouseGuoJia.districtName = districtName;
	}

	public static String getDistrictName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.districtName;
	}

	public static void setDistrictId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String districtId) {
		shoppingCarChouseGuoJia.districtId = districtId;
	}

	public static String getDistrictId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.districtId;
	}

	public static void setStreetName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String streetName) {
		shoppingCarChouseGuoJia.streetName = streetName;
	}

	public static String getStreetName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.streetName;
	}

	public static void setAreaName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String areaName) {
		shoppingCarChouseGuoJia.areaName = areaName;
	}

	public static String getAreaName(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.areaName;
	}

	public static Dialog getLoadingDialog(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.loadingDialog;
	}

	public static void setCountryId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia, String countryId) {
		shoppingCarChouseGuoJia.countryId = countryId;
	}

	public static String getCountryId(ShoppingCarChouseGuoJia shoppingCarChouseGuoJia) {
		return shoppingCarChouseGuoJia.countryId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_chouse_guo_jia);
		// getInstance is called only for its effect and its result is dropped; the registration is
		// undone in onDestroy.
		ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		activity = this;
		// 注册控件
		loadingDialog = LaterDialog.show(activity);
		choosedText = (TextView) findViewById(R.id.choosed_address);
		listView = (ListView) findViewById(R.id.choose_guojia_listview);
		ImageView back = (ImageView) findViewById(R.id.address_tuichu);
		// The back image closes the picker through FinishClickListener, which is given this
		// activity.
		back.setOnClickListener(new FinishClickListener(this));

		// 加载国家列表信息
		RequestParams params = new RequestParams();
		// Every request in this class carries the same fixed kkwords value.
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		// The language sent with each request comes from the Key_Locale preference, falling back
		// to zh-CN when it is unset.
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// Without a network the request is never posted; only the no_network error toast is shown.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			HttpClientUtil.post("http://testing.shop.example:80/api/country-list.html", params, new GuoJiaResponseHandler(this));
		} else {
			CustomToast.showErrorRes(activity, R.string.no_network);
		}
	}

	@Override
	protected void onDestroy() {
		// Removal mirrors the addActivity call in onCreate and happens before super.onDestroy.
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 获取省列表信息
	 * 
	 * @param shengId
	 *            国家ID
	 * @param countryName
	 *            国家名称
	 */
	public final void loadProvinces(String shengId, String countryName) {
		// 读取省列表
		this.countryName = countryName;
		// countryName is stored before this check, so it is updated even when no request goes out.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			RequestParams params = new RequestParams();
			// The country id here comes from the argument, not from the countryId field, so this
			// call works before setCountryId has run.
			params.add("country_id", shengId);
			params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			// The handler gets the country name so it can use it alongside the province results it
			// receives.
			HttpClientUtil.post("http://testing.shop.example:80/api/shen-list.html", params, new ShengResponseHandler(this, countryName));
		} else {
			CustomToast.showErrorRes(activity, R.string.no_network);
		}
	}

	/**
	 * 获取市列表信息
	 * 
	 * @param shiId
	 *            省ID
	 * @param cityName
	 *            已选地址名称
	 */
	public final void loadCities(String shiId, String cityName) {
		// As in loadProvinces, the name is stored even when the network check then fails.
		this.cityName = cityName;
		if (NetworkUtil.isNetworkAvailable(activity)) {
			RequestParams shi = new RequestParams();
			// The first argument is sent as shen_id, the id of the level above the cities being
			// requested.
			shi.add("shen_id", shiId);
			// Taken from the countryId field, so a country must already have been chosen and
			// stored.
			shi.add("country_id", countryId);
			shi.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			shi.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			HttpClientUtil.post("http://testing.shop.example:80/api/city-list.html", shi, new ShiResponseHandler(this, cityName));
		} else {
			CustomToast.showErrorRes(activity, R.string.no_network);
		}
	}

	/**
	 * 获取区列表信息
	 * 
	 * @param quId
	 *            市ID
	 * @param districtName
	 *            已选地址名称
	 */
	public final void loadDistricts(String quId, String districtName) {
		// Unlike the other loaders, nothing is stored on the activity here; districtName is only
		// forwarded to QuResponseHandler.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			RequestParams qu = new RequestParams();
			// The first argument is sent as city_id and paired with the stored countryId.
			qu.add("city_id", quId);
			qu.add("country_id", countryId);
			qu.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
			qu.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
			HttpClientUtil.post("http://testing.shop.example:80/api/district.html", qu, new QuResponseHandler(this, districtName));
		} else {
			CustomToast.showErrorRes(activity, R.string.no_network);
		}
	}

	/**
	 * 为ListView绑定选项点击事件
	 */
	public final void bindListItemClick(int phase) {
		// A ListView keeps one item click listener, so each call replaces the previous one; the
		// phase tells RegionItemClickListener which level the rows currently show.
		listView.setOnItemClickListener(new RegionItemClickListener(this, phase));
	}

}
