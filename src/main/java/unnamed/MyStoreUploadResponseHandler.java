/*
 * Passes a successful reply's body, decoded with the platform default charset, to loadShopInfo on
 * the held MyStoreUI. Failures are ignored, so the shop info stays as it was.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.MyStoreUI;

import org.apache.http.Header;

public final class MyStoreUploadResponseHandler extends AsyncHttpResponseHandler {
	
	final MyStoreUI ui;
	
	public MyStoreUploadResponseHandler(MyStoreUI ui) {
		this.ui = ui;
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		ui.loadShopInfo(result);
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}
}
