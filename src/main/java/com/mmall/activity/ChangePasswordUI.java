/*
 * Change-password screen: it finds the old, new and re-entered password fields and the close and
 * submit controls, and gives each click to its own listener object. The static accessors at the
 * bottom expose the fields, the context and the hosting activity so those listener classes can
 * read them, and submitPassword starts the submit task. The background step posts the old and new
 * passwords with the stored token. The finishing step parses the JSON reply, shows a message
 * picked by status code, and on success closes the screen and logs the user out.
 */
package com.mmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritor.app.UI;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.URLParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ChangePassword1Bean;
import com.mmall.http.bean.ChangePassword2Bean;
import com.mmall.http.bean.ChangePassword2Bean.Data;

import unnamed.ActivityRegistry;
import unnamed.ApiUrls;
import unnamed.ChangePasswordBackClickListener;
import unnamed.ChangePasswordCloseClickListener;
import unnamed.ChangePasswordSubmitClickListener;
import unnamed.CustomToast;
import unnamed.LogoutHelper;
import unnamed.HttpStatusHandler;
import unnamed.UserSession2;

/**
 * 更改密码页
 * 
 */
public class ChangePasswordUI extends UI {

    private static final String TAG = ChangePasswordUI.class.getSimpleName();
    private Button submitButton;
    private EditText oldPassword = null;
    private EditText newPassword;
    private EditText reenterPassword;
    private Button   closeButton;
    private TextView closeText;
    
    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.ui_change_password);
        ActivityRegistry.getInstance();
		// Registration here is paired with the removal in onDestroy, so the registry holds this
		// screen only while it exists.
		ActivityRegistry.addActivity(this);
        super.onCreate(arg0);
    }

    /**
     * 初始化控制
     */
    @Override
    protected void initControl() {
        closeButton = (Button) findViewById(R.id.close);
        closeText = (TextView) findViewById(R.id.close_tv);
        oldPassword = (EditText)findViewById(R.id.change_password_old_password);
        newPassword = (EditText)findViewById(R.id.change_password_new_password);
        reenterPassword = (EditText)findViewById(R.id.change_password_re_enter_new_password);
        submitButton = (Button) findViewById(R.id.change_password_ok);
    }

    /**
     * 初始化控制事件
     */
    @Override
    protected void initControlEvent() {
        closeButton.setOnClickListener(new ChangePasswordBackClickListener(this));
        closeText.setOnClickListener(new ChangePasswordCloseClickListener(this));
        submitButton.setOnClickListener(new ChangePasswordSubmitClickListener(this));
    }

    @Override
    protected void init() {}
    
    @Override
	protected void onDestroy() {
		ActivityRegistry.getInstance();
		ActivityRegistry.removeActivity(this);
		super.onDestroy();
	}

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
    	Log.e(TAG, "doSubmitInBackground   111111111");
        // The charset and session id are changed on the tool's shared config, and the session id
        // is cleared, so this request identifies the user through the token field of the bean.
        tool.getConfig().getHeader().setCharset("UTF-8");
        tool.getConfig().getHeader().setSessionId(null);
        ChangePassword1Bean bean = new ChangePassword1Bean();
        // Only the new and old values go into the request; the re-entered field is not read in
        // this method.
        bean.new_pwd = newPassword.getText().toString();
        bean.old_pwd = oldPassword.getText().toString();
        bean.token = UserSession2.getToken();
        Log.e(TAG, "doSubmitInBackground   22222222e2dddd22222");
        return tool.doPost(ApiUrls.getUpdatePwdUrl(), new URLParams(bean));
    }

    @Override
    protected void onSubmitFinished(int tag, byte[] bytes, HttpTool tool) {
    	ChangePassword2Bean bean = GJson.fromJson(tool.bytes2String(bytes), ChangePassword2Bean.class);
    	// bean is checked for null before any of its fields is read.
    	if (bean != null) {
            // Every parsed status is passed to the handler, including failures, before the success
            // branch is tested.
            HttpStatusHandler.handleHttpStatus(ui, bean.status);
            // The outer status "1" gates the inner data.status, which chooses the message shown to
            // the user.
            if ("1".equalsIgnoreCase(bean.status)) {
                Data data = bean.data;
                if (data != null) {
                    String[] statusMessages = context.getResources().getStringArray(R.array.change_password_status);
                    if ("1".equalsIgnoreCase(data.status)) {// 修改成功
                        // Entry 1 of the status array is the success text.
                        CustomToast.showToast(context, statusMessages[1]);
                        // The screen is stopped before logout, so the user has to sign in again
                        // with the new password.
                        UI.stopUI(ui);
                        new LogoutHelper(context).logout();
                    } else {
                        try {
                            // The inner status is used as an index into the array: "2" shows entry
                            // 2, while "x" (NumberFormatException), null, or "9" with a shorter
                            // array (ArrayIndexOutOfBoundsException) falls into the catch.
                            CustomToast.showError(context, statusMessages[Integer.valueOf(data.status)]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The last array entry serves as the fallback message for any status
                            // that cannot be used as an index.
                            CustomToast.showError(context, statusMessages[statusMessages.length - 1]);
                        }
                    }
                }
            }
        }
    }
    public static void submitPassword(ChangePasswordUI ui, String currentSearchKey) {
        // The key is passed through unchanged to executeSubmitTask.
        ui.executeSubmitTask(currentSearchKey);
    }
    
    public static boolean isEmpty(String text){
    	return isEmptyString(text);
    }

    public static Context getAppContext() {
        return context;
    }

    public static FragmentActivity getUi(ChangePasswordUI ui) {
        return ui.ui;
    }

    public static EditText getOldPassword(ChangePasswordUI ui) {
    	return ui.oldPassword;
    }
    public static EditText getNewPassword(ChangePasswordUI ui) {
    	return ui.newPassword;
    }
    public static EditText getReenterPassword(ChangePasswordUI ui) {
    	return ui.reenterPassword;
    }
}
