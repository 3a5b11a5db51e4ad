/*
 * Login click handler. It first copies the current email and password text into the held
 * LoginActivity, then starts its login task, so the task works with the values just typed.
 */
package unnamed;

import android.view.View;

import com.mmall.activity.LoginActivity;

public final class LoginSubmitClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	public LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginActivity.setEmail(activity, LoginActivity.getEmailInput(activity).getText().toString());
		LoginActivity.setPassword(activity, LoginActivity.getPasswordInput(activity).getText().toString());
		LoginActivity.startLoginTask(activity);
	}
}
