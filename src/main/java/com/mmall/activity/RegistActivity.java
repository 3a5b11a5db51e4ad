/*
 * Drives a sign-up screen. onCreate binds the email, password and confirmation fields, a back
 * button, an agreement checkbox image and an agreement link, and registers the activity with
 * ActivityRegistry until onDestroy removes it. Tapping the sign-up button reads the fields, sets
 * three validity flags, and toasts the first failing check. When every check passes and a network
 * is available, it posts the form and leaves the reply to RegistResponseHandler, which receives
 * this activity. Static accessors expose the tag, activity and loading bar to such helpers.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;

import unnamed.HttpClientUtil;
import unnamed.AppPreferences;
import unnamed.EmailValidator;
import unnamed.NetworkUtil;
import unnamed.ProgressBarUtil;
import unnamed.RegistProtocolClickListener;
import unnamed.RegistResponseHandler;
import unnamed.CustomToast;
import unnamed.ActivityRegistry;

public class RegistActivity extends Activity implements View.OnClickListener {
    private static final String TAG = RegistActivity.class.getSimpleName();
    /**
     * Set to this in onCreate, so it is null until then; getActivity hands it to helpers.
     */
    private Activity activity;
    // 邮箱Edittext
    private EditText emailEdit;
    // 密码Edittext
    private EditText pwdEdit;
    // 密码确认
    private EditText pwdConfirmEdit;
    // 注册Button
    private TextView registButton;
    // 退出Button
    private ImageView backButton;
    // 同意协议
    private ImageView autoLoginCheck;
    // 加载动画
    private ProgressBar loadingBar;
    // 邮件
    private String email;
    // 密码
    private String pwd;
    // 密码确认
    private String pwdConfirm;
    // 同意协议
    private TextView agreementLink;
    // 邮箱是否合法的flag 1：合法 -1：非法
    private int emailValid = -1;
    // 密码是否匹配的flag 1：匹配 -1：不匹配
    private int pwdMatch = -1;
    // 密码是否合法的flag 1：合法 -1：非法
    private int pwdLengthValid = -1;
    // 没有作用
    private int unusedFlag = -1;
    // 是否同意使用协议的flag false：没有同意 true：同意
    private boolean agreeChecked = true;
    public Context appContext;
    public static String getTag() {
        return TAG;
    }
    /**
     * These accessors take the instance explicitly and return whatever onCreate stored, or null if
     * called earlier.
     */
    public static Activity getActivity(RegistActivity activity) {
        return activity.activity;
    }
    public static ProgressBar getLoadingBar(RegistActivity activity) {
        return activity.loadingBar;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ActivityRegistry.getInstance().addActivity(this);
        activity = this;
        appContext = getApplicationContext();
        Drawable progressDrawable = activity.getResources().getDrawable(R.drawable.loading2);
        // The bar is kept so the response handler can reach it through getLoadingBar.
        loadingBar = ProgressBarUtil.showProgressBar(activity, progressDrawable);
        emailEdit = (EditText) findViewById(R.id.email);
        pwdEdit = (EditText) findViewById(R.id.pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.pwd_pwd);
        registButton = (TextView) findViewById(R.id.regist_regist);
        backButton = (ImageView) findViewById(R.id.me_regist_zuojiantou);
        autoLoginCheck = (ImageView) findViewById(R.id.zidongdenglu);
        // The image starts checked to match agreeChecked being true; the image and the flag must
        // always change together.
        autoLoginCheck.setBackgroundResource(R.drawable.me_checked);
        agreementLink = (TextView) findViewById(R.id.textView_agree_agreement);
        registButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        autoLoginCheck.setOnClickListener(this);
        agreementLink.setOnClickListener(new RegistProtocolClickListener(this));
    }
    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so the registry stops listing a destroyed
        // activity.
        ActivityRegistry.getInstance().removeActivity(this);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_regist:
                //点击注册按钮后就作校验
                email = emailEdit.getText().toString().trim();
                pwd = pwdEdit.getText().toString().trim();
                pwdConfirm = pwdConfirmEdit.getText().toString().trim();
                if (EmailValidator.isValidEmail(email)) {
                    emailValid = 1;
                } else {
                    emailValid = -1;
                }
                // Accepts lengths 6 to 16: "abc123" (6) passes, while a 5 or 17 character password
                // fails.
                if (pwd.length() > 5 && pwd.length() < 17) {
                    pwdLengthValid = 1;
                } else {
                    pwdLengthValid = -1;
                }
                // The emptiness checks stop two blank fields from counting as a match,
                // independently of the length check.
                if (pwd.equals(pwdConfirm) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdConfirm)) {
                    pwdMatch = 1;
                } else {
                    pwdMatch = -1;
                }
                // Checks run in a fixed order and only the first failure is toasted; for example,
                // a bad email hides a short password.
                if (emailValid == -1) {
                    CustomToast.showSuccess(activity, getResources().getString(R.string.email_wrong));
                } else if (pwdLengthValid == -1) {
                    CustomToast.showSuccess(activity, getResources().getString(R.string.pwd_length));
                } else if (pwdMatch == -1) {
                    CustomToast.showSuccess(activity, getResources().getString(R.string.pwd_wrong));
                } else if (!agreeChecked) {
                    CustomToast.showSuccess(activity, getResources().getString(R.string.me_agreeMmall));
                } else {
                    //用AsycnHttpClient post请求后台服务器
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        RequestParams params = new RequestParams();
                        params.put("email", email);
                        params.put("pwd", pwd);
                        // A fixed value sent unchanged with every sign-up request.
                        params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
                        // Uses the locale saved under "Key_Locale", falling back to "zh-CN" when
                        // none is stored.
                        params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale",
                                "zh-CN"));
                        // The post is asynchronous, so onClick returns at once and
                        // RegistResponseHandler, given this activity, handles the result.
                        HttpClientUtil.post("http://testing.shop.example:80" + "/api/signup.html", params,
                                new RegistResponseHandler(this));
                    } else {
                        CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
                    }
                }
                break;
            //退出按钮
            case R.id.me_regist_zuojiantou:
                //退出此界面，用于处理点击退出按钮后的逻辑
                finish();
                break;
            // 是否同意，然后显示自动登录的确认
            case R.id.zidongdenglu:
                // Each tap flips the agreement flag and swaps the image; an unchecked state blocks
                // sign-up at the agreement check.
                if (agreeChecked) {
                    autoLoginCheck.setBackgroundResource(R.drawable.me_check);
                    agreeChecked = false;
                } else {
                    autoLoginCheck.setBackgroundResource(R.drawable.me_checked);
                    agreeChecked = true;
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
