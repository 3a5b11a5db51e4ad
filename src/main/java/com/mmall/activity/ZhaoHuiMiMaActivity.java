/*
 * Screen that checks an email address and a typed captcha answer on the device, then posts a
 * password-recovery request when both pass. initView reads the captcha bitmap and its code from
 * CaptchaManager and keeps the code in codeAll. A huanyihuan click replaces both, so the stored
 * code follows the picture on screen. A zhaohuimima click runs the checks in order: email format,
 * captcha presence, captcha match, network. Only then does HttpClientUtil.post send the form with
 * a ResetPasswordHandler built on this activity. handleFindPasswordResult turns a JSON reply into
 * a toast and closes the screen on success.
 */
package com.mmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.FindPassword;

import unnamed.ActivityRegistry;
import unnamed.AppPreferences;
import unnamed.CaptchaManager;
import unnamed.CustomToast;
import unnamed.EmailValidator;
import unnamed.HttpClientUtil;
import unnamed.LaterDialog;
import unnamed.NetworkUtil;
import unnamed.ResetPasswordHandler;

public class ZhaoHuiMiMaActivity extends Activity implements View.OnClickListener {
    private static final String TAG = ZhaoHuiMiMaActivity.class.getSimpleName();

    // 找回密码的状态码
    private static final String STATUS_OK_1 = "1";

    private Activity activity;

    private EditText email;
    private Dialog progressDialog;

    private EditText yanzhengma;
    private LinearLayout tuichu;
    private ImageView iv;
    private TextView huanyihuan;

    /**
     * Code of the captcha now on screen; it is set together with the bitmap in initView and on
     * each huanyihuan click, and the zhaohuimima branch compares the user's input against it.
     */
    private String codeAll;
    private TextView zhaohuimima;
    private String et_email;
    private String et_yanzhengma;

    /**
     * Static accessor that gives code outside this class the dialog created in initView.
     */
    public static Dialog getDialog(ZhaoHuiMiMaActivity activity) {
        return activity.progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaohuimima);
        // Registers this screen with the shared ActivityRegistry; onDestroy unregisters it, so the
        // two calls have to stay paired.
        ActivityRegistry.init();
        ActivityRegistry.register(this);

        // 1，初始化控件
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.init();
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    private void initView() {
        activity = this;

        progressDialog = LaterDialog.show(activity);

        tuichu = (LinearLayout) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);

        iv = (ImageView) findViewById(R.id.yanzhengma_image);

        // The bitmap and the code come from two separate calls to the singleton, and they match
        // only if CaptchaManager keeps the same captcha between those calls.
        iv.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
        codeAll = CaptchaManager.getInstance().getCaptchaCode();

        huanyihuan = (TextView) findViewById(R.id.huanyihuan);
        huanyihuan.setOnClickListener(this);

        email = (EditText) findViewById(R.id.email);

        yanzhengma = (EditText) findViewById(R.id.yanzhengma);

        zhaohuimima = (TextView) findViewById(R.id.zhaohuimima);
        zhaohuimima.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tuichu:
            finish();
            break;

        case R.id.huanyihuan:
            iv.setImageBitmap(CaptchaManager.getInstance().getCaptchaBitmap());
            codeAll = CaptchaManager.getInstance().getCaptchaCode();
            break;

        case R.id.zhaohuimima:
            Log.i(TAG, "我调用了");
            // The email is trimmed, and the captcha input is trimmed and lower-cased, so " AbC1 "
            // is compared as "abc1".
            et_email = email.getText().toString().trim();
            et_yanzhengma = yanzhengma.getText().toString().trim().toLowerCase();
            // The email check runs first, so when both fields are wrong the user sees only the
            // email-format message.
            if ( !EmailValidator.isValid(et_email)) {
                CustomToast.showSuccess(activity, getResources().getString(R.string.emaili_style_error));
                return;
            }

            // Empty captcha input goes to the else branch with the missing-captcha toast;
            // non-empty input that differs from codeAll gets the captcha-error toast instead.
            if (et_yanzhengma != null && ( !et_yanzhengma.equals(""))) {
                if ( !et_yanzhengma.equals(codeAll)) {
                    CustomToast.showSuccess(activity, getResources().getString(R.string.yanzhengma_error));
                    return;
                }

                // 验证码和邮箱都是正确，开始联网
                RequestParams params = new RequestParams();
                params.put("email", et_email);
                // A fixed value sent with every request next to the email; lanage carries the
                // saved Key_Locale preference, or "zh-CN" when none is saved.
                params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
                params.put("lanage",
                        AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));

                // Connectivity is checked only after all local checks pass; when offline the user
                // gets a toast and no request is sent.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    HttpClientUtil.post("http://testing.shop.example:80/api/find-password.html", params,
                            new ResetPasswordHandler(this));
                } else {
                    CustomToast.showSuccess(activity, getResources().getString(R.string.no_network));
                }

            } else {
                CustomToast.showSuccess(activity, getResources().getString(R.string.no_yanzehngma));
                return;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Parses the reply with GJson into FindPassword and branches on its status: success shows a
     * toast and finishes the activity, and any other status leaves the screen open with an error
     * toast so the user can try again.
     */
    public final void handleFindPasswordResult(String result) {
        FindPassword findPasswordObject = GJson.fromJson(result, FindPassword.class);
        if (findPasswordObject.status.equals(STATUS_OK_1)) {
            CustomToast.showToast(activity, getResources().getString(R.string.findpassword_success));
            finish();
        } else {
            CustomToast.showError(activity, getResources().getString(R.string.findpassword_again));
        }
    }

}
