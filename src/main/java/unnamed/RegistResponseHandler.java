/*
 * Handles the reply to a registration request. The activity's progress bar is shown while the
 * request runs and hidden when it ends; INVISIBLE keeps its space in the layout. onSuccess reads
 * the integer "status" from the JSON body. A status of 0 shows a registration-error toast and
 * keeps the form open; any other value shows the success toast and finishes the activity.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.RegistActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegistResponseHandler extends AsyncHttpResponseHandler {
	final RegistActivity activity;

	public RegistResponseHandler(final RegistActivity registActivity) {
		this.activity = registActivity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

	@Override
	public final void onStart() {
		super.onStart();
		RegistActivity.getLoadingBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		RegistActivity.getLoadingBar(activity).setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		Log.i(RegistActivity.getTag(), new String(responseBody));
		// Malformed JSON, or a status that is missing or not a number, only prints the stack
		// trace; no toast appears.
		try {
			JSONObject json = new JSONObject(new String(
					responseBody));
			if (json.getInt("status") == 0) {
				CustomToast.showSuccess(RegistActivity.getActivity(activity), activity.getResources()
						.getString(R.string.me_regiest_error));
			} else {
				CustomToast.showSuccess(RegistActivity.getActivity(activity), activity.getResources()
						.getString(R.string.me_regiest_denglu));
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
