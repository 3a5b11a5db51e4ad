/*
 * Decodes a successful member reply to text and hands it to the fragment's handleMemberRefresh. It
 * shows no loading dialog, and a failed request leaves the fragment untouched.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class MemberLoginHandler extends AsyncHttpResponseHandler {

	final MeFragment fragment;

	MemberLoginHandler(MeFragment meFragment) {
		super();
		fragment = meFragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		fragment.handleMemberRefresh(new String(responseBody));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

}
