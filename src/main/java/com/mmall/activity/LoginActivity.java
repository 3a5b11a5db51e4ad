/*
 * Login screen: it fills the email field from the launching intent or from saved preferences, and
 * hands the exit, login, register and forgot-password clicks to listener objects. The static
 * setters and getters let those listeners read the inputs and set the email and password fields.
 * The background step posts the typed email and password to the login endpoint. On a successful
 * reply it records the login state and token, rewrites the stored account row, saves the default
 * address and the preference keys, and finishes with RESULT_OK carrying the token. On failure it
 * shows a message chosen by the reply's status code.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.zalritor.sqlite.DBSingle;
import com.mmall.R;
import com.mmall.base.BaseApplication;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.Login1Bean;
import com.mmall.http.bean.LoginBean;
import com.mmall.sqlite.bean.AcountInfo;

import unnamed.ActivityRegistry;
import unnamed.AddressListAdapter;
import unnamed.AppPreferences;
import unnamed.LoginBackClickListener;
import unnamed.LoginForgotPasswordClickListener;
import unnamed.LoginRegisterClickListener;
import unnamed.LoginSubmitClickListener;
import unnamed.PrefsUtil;
import unnamed.CustomToast;
import unnamed.HttpStatusHandler;
import unnamed.UserSession;
import unnamed.UserSession2;

/**
 * 登录
 */
public class LoginActivity extends UI {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private TextView loginButton;
    private TextView registerButton;
    private EditText emailInput;
    private EditText passwordInput;
    private String   email;
    private String   password;
    private ImageView exitButton;
    private TextView forgotPasswordText;
    private boolean isLoginInProgress = false;

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_login);
        super.onCreate(arg0);
        ActivityRegistry.getInstance();
		ActivityRegistry.addActivity(this);
		
        // The intent extra wins over the saved account. With no extra, or an empty one, the value
        // stored under ACCOUNT_KEY is used, and the field stays blank when both are empty.
        String savedEmail = getIntent().getStringExtra("Extra_Key_username");
        if (TextUtils.isEmpty(savedEmail)) savedEmail = PrefsUtil.getString(UserSession2.ACCOUNT_KEY, null);
        if(!TextUtils.isEmpty(savedEmail)) {
        	// emailInput is assigned only in initControl, so this line depends on super.onCreate
        	// having already run that setup.
        	emailInput.setText(savedEmail);
        }
    }

    @Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

    @Override
    protected void initControl() {
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.pwd);
        loginButton = (TextView) findViewById(R.id.login);
        registerButton = (TextView) findViewById(R.id.regist);
        exitButton = (ImageView) findViewById(R.id.denglutuichu);
        forgotPasswordText = (TextView) findViewById(R.id.zhao_hui_mi_ma);
    }

    @Override
    protected void initControlEvent() {
        exitButton.setOnClickListener(new LoginBackClickListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        registerButton.setOnClickListener(new LoginRegisterClickListener(this));
        forgotPasswordText.setOnClickListener(new LoginForgotPasswordClickListener(this));
    }

    public static void startLogin(Context context,String username, String password) {
        Intent intent = new Intent();
        intent.putExtra("Extra_Key_username", username);
        intent.putExtra("Extra_Key_password", password);
        UI.startUI(context, LoginActivity.class, intent);
    }

    public static void startLoginTask(LoginActivity ui) {
        // A string resource id is passed, unlike the string key passed by the change-password
        // screen.
        ui.executeSubmitTask(R.string.toast_logining);
    }

    public static Context getAppContext() {
        return context;
    }

    public static FragmentActivity getUi(LoginActivity ui) {
        return ui.ui;
    }
    
	public static void setEmail(LoginActivity ui,String email){
		ui.email = email;
	}
	
	public static void setPassword(LoginActivity ui,String password){
		ui.password = password;
	}
	
	public static EditText getEmailInput(LoginActivity ui){
		return ui.emailInput;
	}
	
	public static EditText getPasswordInput(LoginActivity ui){
		return ui.passwordInput;
	}
    
    @Override
    protected void init() {}

    @Override
    protected void onRequestPrepared() {}

    @Override
    protected byte[] doRequestInBackground(HttpTool tool) {
        return null;
    }

    @Override
    protected void onRequestFinished(int tag, byte[] bytes, HttpTool tool) {}

    @Override
    protected void onSubmitPrepared() {}

    @Override
    protected byte[] doSubmitInBackground(HttpTool tool) {
        Login1Bean bean = new Login1Bean();
        // The request takes the text straight from the EditText fields, not the email and password
        // fields set through the static setters.
        bean.email = emailInput.getText().toString();
        bean.pwd = passwordInput.getText().toString();
        return tool.doPost("https://api-test.shop.example/api/login.html?", new URLParams(bean));
    }

    @Override
    protected void onSubmitFinished(int tag, byte[] bytes, HttpTool tool) {
        String result = tool.bytes2String(bytes);
        // The response carries the session token, so only its size is logged
        Log.i(TAG, "result length = " + (result == null ? 0 : result.length()));
        LoginBean bean = GJson.fromJson(result, LoginBean.class);

        if (bean != null) {
            HttpStatusHandler.handleHttpStatus(ui, bean.status);
            // Outer status "1" gates the inner data.status, which decides between success and an
            // error message.
            if ("1".equalsIgnoreCase(bean.status)) {
                AcountInfo data = bean.data;
                if (data != null) {
                    String[] statusMessages = context.getResources().getStringArray(R.array.login_status);
                    if ("1".equalsIgnoreCase(data.status)) {
                        UserSession.setLoginSuccessed2(true);
                        String token = bean.data.token;
                        UserSession.setToken2(token);
                        // email here is the field set through setEmail, not the current text of
                        // emailInput.
                        AppPreferences.getPreferences().putString("Key_Username", email);
                        BaseApplication.debugMode = true;
                        
                        // The table is cleared before the insert, so the returned account is
                        // written after whatever the table held is removed.
                        DBSingle.getInstance().deleteTable(AcountInfo.class);
                        int nInsert = DBSingle.getInstance().insert(bean.data);
                        // nInsert is only logged; its value does not change the flow.
                        Log.e(TAG, "nInsert:" + nInsert);
                        DBSingle.getInstance().printTable(AcountInfo.class);
                        
                        AddressListAdapter.storeAddress(bean.default_address);
                        
                        // ACCOUNT_KEY is the key onCreate reads to prefill the email on a later
                        // visit, and TOKEN_KEY stores the same token given to UserSession above.
                        PrefsUtil.putString2(UserSession2.ACCOUNT_KEY, email);
                        PrefsUtil.putString2(UserSession2.TOKEN_KEY, token);
                        PrefsUtil.putBoolean2(UserSession2.FIRST_LOGIN_KEY, true);
                        
                        Intent intent = new Intent();
                        // The token is returned to the launching activity under KEY_USER_ID before
                        // the screen stops.
                        intent.putExtra("KEY_USER_ID", token);
                        setResult(Activity.RESULT_OK, intent);
                        UI.stopUI(ui);
                        
                    } else {
                        try {
                            // Like the change-password screen, the status indexes the array: "3"
                            // shows entry 3, while a non-numeric, null or out-of-range status
                            // throws and reaches the catch.
                            CustomToast.showError(context, statusMessages[Integer.valueOf(data.status)]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The last array entry is the fallback message whenever the status
                            // cannot be used as an index.
                            CustomToast.showError(context, statusMessages[statusMessages.length-1]);
                        }
                    }
                }
            }
        }
    }
}
