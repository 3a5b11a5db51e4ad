/*
 * Runs the second step of a shop application form: it collects the officer, mobile, phone, email
 * and detailed address, plus a country and city chosen from a spinner. onCreate posts the client's
 * locale to a country-list endpoint, and CityLoadHandler receives the reply. initControl prefills
 * the inputs, first from BaseApplication.carteShopBean and then from any non-empty values in
 * BaseApplication.upShopBean, and attaches InputLimitWatchers. validateInput copies the field text
 * into string fields and sets inputInvalid and validationMessage. The focus, click and spinner
 * listeners each take this activity and read that state back through the static accessors.
 */
package com.mmall.activity;

import android.content.Context;
import com.zalritor.share.SharePresORM;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.http.bean.CityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CityLoadHandler;
import unnamed.OfficerFocusListener;
import unnamed.MobileFocusListener;
import unnamed.PhoneFocusListener;
import unnamed.EmailFocusListener;
import unnamed.DescAddrFocusListener;
import unnamed.NextStepClickListener;
import unnamed.UpShopBackClickListener;
import unnamed.CitySpinnerListener;
import unnamed.CustomToast;
import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.ActivityRegistry;
import unnamed.InputLimitWatcher;
import unnamed.NetworkUtil;

public class UpShopNextUI extends UI {
    private TextView nextView; //提交检查用户输入的信息是否正确并跳转到下一页面

    private Button closeButton;	//关闭页面

    private Spinner citySpinner;
    private EditText officerInput;
    private EditText mobileInput;
    private EditText phoneInput;
    private EditText selfEmailInput;
    private EditText descAddrInput;

    /**
     * Nothing in this class adds to these lists; they start empty and are handed out through
     * getCountryList and getCityList.
     */
    private List countryList = new ArrayList();//国家城市集合
    private List cityList = new ArrayList();//国家城市集合

    private String selectedCountry;
    private String officer; //负责人,
    private String mobile; //手机,
    private String phone;//联系电话
    private String selfEmail;//电子邮箱
    private String descAddr;  //详细地址
    private CityBean selectedCity;      //所在城市

    /**
     * Holds the result of the last validateInput call. validationMessage keeps its old text when a
     * later call finds every field filled, so read it only while inputInvalid is true.
     */
    private boolean inputInvalid = false;
    private String validationMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.up_shop_next);
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance();
        ActivityRegistry.add(this);
        // The activity is also kept in BaseApplication.shopList; onDestroy removes it only from
        // ActivityRegistry.
        BaseApplication.shopList.add(this);

        RequestParams params = new RequestParams();
        // A fixed request parameter that is sent with every country-list request.
        params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
        //获取客户端的语种参数
        SharePresORM sp = AppPreferences.getPreferences();
        // The locale stored under "Key_Locale" (default "zh-CN") is sent as the "lanage"
        // parameter.
        String locale = sp.getString("Key_Locale", "zh-CN");
        params.put("lanage", locale);

        // Without a network the request is skipped and an error toast is shown, so CityLoadHandler
        // is never called.
        if (NetworkUtil.isNetworkAvailable(context)) {
            HttpClientUtil.post("http://testing.shop.example:80/api/country-list.html", params, new CityLoadHandler(this));
        } else {
            CustomToast.showErrorRes(context, R.string.no_network);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance();
        ActivityRegistry.remove(this);
        super.onDestroy();
    }

    /**
     * @param s 被检查的邮件
     * @return 检查结果
     */
    public static boolean isValidEmail(String s) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();

    }

    /**
     * Reads all five inputs, then checks them in the order officer, mobile, phone, email, address.
     * The first empty one sets inputInvalid and supplies its label as validationMessage, so if
     * only phone and address are empty the message names phone. Only emptiness is checked here,
     * and a field holding only spaces counts as filled.
     */
    public static void validateInput(UpShopNextUI upShopNextUI) {
        upShopNextUI.officer = upShopNextUI.officerInput.getText().toString();
        upShopNextUI.mobile = upShopNextUI.mobileInput.getText().toString();
        upShopNextUI.phone = upShopNextUI.phoneInput.getText().toString();
        upShopNextUI.selfEmail = upShopNextUI.selfEmailInput.getText().toString();
        upShopNextUI.descAddr = upShopNextUI.descAddrInput.getText().toString();

        if ("".equalsIgnoreCase(upShopNextUI.officer)) {
            upShopNextUI.inputInvalid = true;
            upShopNextUI.validationMessage = upShopNextUI.getResources().getString(R.string.officer);
        } else if ("".equalsIgnoreCase(upShopNextUI.mobile)) {
            upShopNextUI.inputInvalid = true;
            upShopNextUI.validationMessage = upShopNextUI.getResources().getString(R.string.mobile);
        } else if ("".equalsIgnoreCase(upShopNextUI.phone)) {
            upShopNextUI.inputInvalid = true;
            upShopNextUI.validationMessage = upShopNextUI.getResources().getString(R.string.phone);
        } else if ("".equalsIgnoreCase(upShopNextUI.selfEmail)) {
            upShopNextUI.inputInvalid = true;
            upShopNextUI.validationMessage = upShopNextUI.getResources().getString(R.string.store_email);
        } else if ("".equalsIgnoreCase(upShopNextUI.descAddr)) {
            upShopNextUI.inputInvalid = true;
            upShopNextUI.validationMessage = upShopNextUI.getResources().getString(R.string.store_descaddr);
        } else {
            upShopNextUI.inputInvalid = false;
        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initControl() {
        nextView = (TextView) this.findViewById(R.id.next);
        closeButton = (Button) this.findViewById(R.id.close);
        citySpinner = (Spinner) this.findViewById(R.id.spinner_city);
        officerInput = (EditText) findViewById(R.id.officer);
        mobileInput = (EditText) findViewById(R.id.mobile);
        phoneInput = (EditText) findViewById(R.id.phone);
        selfEmailInput = (EditText) findViewById(R.id.selfemail);
        descAddrInput = (EditText) findViewById(R.id.descaddr);

        //店铺入住信息表记住用户信息提示
        if (BaseApplication.carteShopBean != null) {
            officerInput.setText(BaseApplication.carteShopBean.getData().getOfficer());
            mobileInput.setText(BaseApplication.carteShopBean.getData().getMobile());
            phoneInput.setText(BaseApplication.carteShopBean.getData().getPhone());
            selfEmailInput.setText(BaseApplication.carteShopBean.getData().getSelfemail());
            descAddrInput.setText(BaseApplication.carteShopBean.getData().getDescaddr());
        }

        if (BaseApplication.upShopBean != null) {
            if (BaseApplication.upShopBean.getOfficer() != null && !BaseApplication.upShopBean.getOfficer().equalsIgnoreCase(""))
                officerInput.setText(BaseApplication.upShopBean.getOfficer());
            if (BaseApplication.upShopBean.getMobile() != null && !BaseApplication.upShopBean.getMobile().equalsIgnoreCase(""))
                mobileInput.setText(BaseApplication.upShopBean.getMobile());
            if (BaseApplication.upShopBean.getPhone() != null && !BaseApplication.upShopBean.getPhone().equalsIgnoreCase(""))
                phoneInput.setText(BaseApplication.upShopBean.getPhone());
            if (BaseApplication.upShopBean.getSelfemail() != null && !BaseApplication.upShopBean.getSelfemail().equalsIgnoreCase(""))
                selfEmailInput.setText(BaseApplication.upShopBean.getSelfemail());
            if (BaseApplication.upShopBean.getDescaddr() != null && !BaseApplication.upShopBean.getDescaddr().equalsIgnoreCase(""))
                descAddrInput.setText(BaseApplication.upShopBean.getDescaddr());
        }

        // The watchers are added after the prefill above, so those setText calls do not reach
        // them. Each watcher gets its field and a key; all except email also get a label and a
        // limit of 50, 50, 15 or 200.
        officerInput.addTextChangedListener(new InputLimitWatcher(ui, officerInput, "officer", getResources().getString(R.string.officer), 50));
        mobileInput.addTextChangedListener(new InputLimitWatcher(ui, mobileInput, "mobile", getResources().getString(R.string.mobile), 50));
        phoneInput.addTextChangedListener(new InputLimitWatcher(ui, phoneInput, "phone", getResources().getString(R.string.phone), 15));
        selfEmailInput.addTextChangedListener(new InputLimitWatcher(ui, selfEmailInput, "selfemail"));
        descAddrInput.addTextChangedListener(new InputLimitWatcher(ui, descAddrInput, "descaddr", getResources().getString(R.string.store_descaddr), 200));
    }

    @Override
    protected void initControlEvent() {
        // Every listener receives this activity and reaches the inputs and form state through the
        // static accessors below.
        officerInput.setOnFocusChangeListener(new OfficerFocusListener(this));
        mobileInput.setOnFocusChangeListener(new MobileFocusListener(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));

        selfEmailInput.setOnFocusChangeListener(new EmailFocusListener(this));
        descAddrInput.setOnFocusChangeListener(new DescAddrFocusListener(this));

        nextView.setOnClickListener(new NextStepClickListener(this));
        closeButton.setOnClickListener(new UpShopBackClickListener(this));

        citySpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
    }

    @Override
    protected void onRequestPrepared() {
    }

    /**
     * The base class's request and submit hooks are left unused, because the country list is
     * fetched through HttpClientUtil in onCreate.
     */
    @Override
    protected byte[] doRequestInBackground(HttpTool httpTool) {
        return null;
    }

    @Override
    protected void onRequestFinished(int i, byte[] bytes, HttpTool httpTool) {
    }

    @Override
    protected void onSubmitPrepared() {
    }

    @Override
    protected byte[] doSubmitInBackground(HttpTool httpTool) {
        return null;
    }

    @Override
    protected void onSubmitFinished(int i, byte[] bytes, HttpTool httpTool) {
    }

    /**
     * Returns the inherited context field; a static method can read it only because that field is
     * static.
     */
    public static Context currentContext() {
        return context;
    }

    /**
     * These static accessors let the listener classes read and write the private fields of the
     * instance they are passed.
     */
    public static FragmentActivity getHostActivity(UpShopNextUI upShopNextUI) {
        return upShopNextUI.ui;
    }

    public static Spinner getCitySpinner(UpShopNextUI upShopNextUI) {
        return upShopNextUI.citySpinner;
    }

    public static EditText getOfficerInput(UpShopNextUI upShopNextUI) {
        return upShopNextUI.officerInput;
    }


    public static EditText getMobileInput(UpShopNextUI upShopNextUI) {
        return upShopNextUI.mobileInput;
    }


    public static EditText getPhoneInput(UpShopNextUI upShopNextUI) {
        return upShopNextUI.phoneInput;
    }


    public static EditText getSelfEmailInput(UpShopNextUI upShopNextUI) {
        return upShopNextUI.selfEmailInput;
    }

    public static EditText getDescAddrInput(UpShopNextUI upShopNextUI) {
        return upShopNextUI.descAddrInput;
    }

    public static List getCountryList(UpShopNextUI upShopNextUI) {
        return upShopNextUI.countryList;
    }

    public static List getCityList(UpShopNextUI upShopNextUI) {
        return upShopNextUI.cityList;
    }

    public static void setSelectedCountry(UpShopNextUI upShopNextUI, String selectedCountry) {
        upShopNextUI.selectedCountry = selectedCountry;
    }

    public static String getSelectedCountry(UpShopNextUI upShopNextUI) {
        return upShopNextUI.selectedCountry;
    }

    /**
     * The text getters return what validateInput last copied from the inputs, or null before its
     * first call.
     */
    public static String getOfficer2(UpShopNextUI upShopNextUI) {
        return upShopNextUI.officer;
    }

    public static String getMobile2(UpShopNextUI upShopNextUI) {
        return upShopNextUI.mobile;
    }

    public static String getSelfEmail(UpShopNextUI upShopNextUI) {
        return upShopNextUI.selfEmail;
    }

    public static String getDescAddr(UpShopNextUI upShopNextUI) {
        return upShopNextUI.descAddr;
    }

    public static String getPhone2(UpShopNextUI upShopNextUI) {
        return upShopNextUI.phone;
    }

    /**
     * selectedCity stays null until setSelectedCity is called.
     */
    public static CityBean getSelectedCity(UpShopNextUI upShopNextUI) {
        return upShopNextUI.selectedCity;
    }

    public static void setSelectedCity(UpShopNextUI upShopNextUI, CityBean selectedCity) {
        upShopNextUI.selectedCity = selectedCity;
    }

    public static boolean isInputInvalid(UpShopNextUI upShopNextUI) {
        return upShopNextUI.inputInvalid;
    }

    public static String getValidationMessage(UpShopNextUI upShopNextUI) {
        return upShopNextUI.validationMessage;
    }
}
