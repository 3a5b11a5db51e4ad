/*
 * Response handler for the password-recovery request. It shows the activity's dialog when the
 * request starts and dismisses it when the request finishes. On success it passes the response
 * body, decoded with the platform default charset, to handleFindPasswordResult.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.ZhaoHuiMiMaActivity;

import org.apache.http.Header;

public final class ResetPasswordHandler extends AsyncHttpResponseHandler {

	final ZhaoHuiMiMaActivity activity;

	public ResetPasswordHandler(ZhaoHuiMiMaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		activity.handleFindPasswordResult(new String(data));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable throwable) {
	}

	@Override
	public void onStart() {// 开始发送请求的时候
		super.onStart();
		ZhaoHuiMiMaActivity.getDialog(activity).show();
	}

	@Override
	public void onFinish() {// 完成后调用
		super.onFinish();
		ZhaoHuiMiMaActivity.getDialog(activity).dismiss();
	}
}
