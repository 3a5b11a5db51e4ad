package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Decodes a successful reply to text and passes it to the fragment's handleMemberReset. It has no
 * loading dialog, and failures are not reported to the fragment.
 */
final class MemberRefreshHandler extends AsyncHttpResponseHandler {

	final MeFragment fragment;

	MemberRefreshHandler(MeFragment meFragment) {
		super();
		fragment = meFragment;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		fragment.handleMemberReset(new String(responseBody));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
	
}
