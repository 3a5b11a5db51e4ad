/*
 * Click handler that opens RegistActivity through UI.startUI. The context comes from
 * LoginActivity's static getAppContext, not from the held activity instance.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.LoginActivity;
import com.mmall.activity.RegistActivity;

public final class LoginRegisterClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	public LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UI.startUI(LoginActivity.getAppContext(), RegistActivity.class);
	}
}
