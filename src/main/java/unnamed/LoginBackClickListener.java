/*
 * Click handler that closes the login screen by passing the UI taken from the held LoginActivity
 * to UI.stopUI.
 */
package unnamed;

import android.view.View;

import com.zalritor.app.UI;
import com.mmall.activity.LoginActivity;

public final class LoginBackClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	public LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UI.stopUI(LoginActivity.getUi(activity));
	}
}
