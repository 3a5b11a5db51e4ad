/*
 * Fetches member data for MeFragment, with the loading dialog shown from start to finish. A
 * successful body is decoded with the platform default charset and handed to handleMemberResponse
 * for parsing. A failure only dismisses the dialog.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

//网络请求，返回结果交由页面解析
final class ShopInfoHandler extends AsyncHttpResponseHandler {
	final @Override
	public void onStart() {
		super.onStart();
		this.page.loadingDialog.show();
	}

	final @Override
	public void onFinish() {
		super.onFinish();
		this.page.loadingDialog.dismiss();
	}

	final @Override
	public void onSuccess(int code, Header[] headers, byte[] body) {
		this.page.handleMemberResponse(new String(body));
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
	
	}

	ShopInfoHandler(MeFragment page) {
		super();

		this.page = page;
	}

	private final MeFragment page;
}
