package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.activity.MeTuiKuanActivity;

import org.apache.http.Header;

/**
 * Passes the raw response text to the activity for parsing; on failure only the refresh and
 * load-more indicators are stopped, so the list stays unchanged.
 */
public final class MeTuiKuanListResponseHandler extends AsyncHttpResponseHandler {
	
	final MeTuiKuanActivity activity;
	
	public MeTuiKuanListResponseHandler(MeTuiKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		activity.onListLoaded(result);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		MeTuiKuanActivity.getListView(activity).stopRefresh();
		MeTuiKuanActivity.getListView(activity).stopLoadMore();
	}
}
