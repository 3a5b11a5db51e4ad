/*
 * Turns the product-evaluation response into EvaluationFragment's list. The body is parsed with
 * GJson. Each InfoArray entry is copied into a new InfoArray and collected into a fresh
 * evaluations list, which is wrapped in a new ProductEvaluationAdapter on the list view. The
 * empty-state view is hidden when entries exist and shown when the array is null or empty.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.ProductEvaluationBean;
import com.mmall.http.bean.ProductEvaluationBean.Data;
import com.mmall.http.bean.ProductEvaluationBean.Data.InfoArray;

import java.util.ArrayList;

import org.apache.http.Header;

final class EvaluationResponseHandler2 extends AsyncHttpResponseHandler {
	final @Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonObjectString = new String(responseBody);
		Log.w(EvaluationFragment.TAG, "jsonObjectString = " + jsonObjectString);
		ProductEvaluationBean p = GJson.fromJson(jsonObjectString,ProductEvaluationBean.class);
		// If parsing yields null or the response has no data object, the method ends without
		// touching the list or the empty-state view, so what was shown before stays.
		if (p != null) {
			Data commentData = p.getData();
			if (commentData != null) {
				InfoArray[] array = commentData.getInfoArray();
				if (array != null && array.length > 0) {
					// This replaces any previous list rather than appending to it, so each
					// successful response shows only its own entries.
					fragment.evaluations = new ArrayList();
					for (int k = 0; k < array.length; k++) {
						String mdate = array[k].getMdate();
						String comment = array[k].getComment();
						String nickName = array[k].getNickname();
						String memberId = array[k].getMemail();
						String headImg = array[k].getHeadimg();
						InfoArray info = new InfoArray(mdate, comment, nickName, memberId, headImg);
						fragment.evaluations.add(info);
					}
					fragment.adapter = new ProductEvaluationAdapter(fragment.context, fragment.evaluations);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.noDataView.setVisibility(View.GONE);
					return;
				}
				fragment.noDataView.setVisibility(View.VISIBLE);
				return;
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error){
		
	}

	EvaluationResponseHandler2(EvaluationFragment fragment) {
		super();

		this.fragment = fragment;
	}

	private final EvaluationFragment fragment;
}
