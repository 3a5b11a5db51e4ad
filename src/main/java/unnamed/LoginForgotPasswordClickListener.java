/*
 * Click handler that opens ZhaoHuiMiMaActivity through UI.startUI. It takes the context from
 * LoginActivity's static getAppContext, not from the held activity.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.ZhaoHuiMiMaActivity;

public final class LoginForgotPasswordClickListener implements View.OnClickListener {
		
	final LoginActivity activity;
	
	public LoginForgotPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {     //找回密码
		UI.startUI(LoginActivity.getAppContext(), ZhaoHuiMiMaActivity.class);
	}
}
