/*
 * Fetches the currency list from ApiUrls.getCoinCateUrl with an HTTP GET. On a "1" status with a
 * non-empty data array it replaces the Currency table, gives the popup's list a new
 * CurrencyAdapter and drops the popup window under the anchor if one is set. The PopupHelper
 * passed in supplies the list, the window and the anchor.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zalritor.net.http.HttpTool;
import com.zalritor.sqlite.DBSingle;
import com.zalritor.task.HttpTask;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.CurrencySelection2Bean;
import com.mmall.sqlite.bean.Currency;

final class CurrencyFetchTask extends HttpTask {

	final PopupHelper popup;

	CurrencyFetchTask(PopupHelper popuphelper, Context context) {
		super(context);
		popup = popuphelper;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The raw response bytes returned here are the obj that onPostExecute casts to byte[].
		return ((Object) (new HttpTool(context).doGet(ApiUrls
				.getCoinCateUrl())));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		byte bytes[] = (byte[]) obj;
		CurrencySelection2Bean bean = (CurrencySelection2Bean) GJson.a(http
				.bytes2String(bytes), CurrencySelection2Bean.class);
		// A null bean or any other status skips every update, leaving the table and the list as
		// they were.
		if (bean != null && "1".equalsIgnoreCase(bean.status)) {
			if (DEBUG)
				Log.w(PopupHelper.TAG, (new StringBuilder()).append("成功")
						.toString());
			Currency currencies[] = bean.data;
			if (currencies != null && currencies.length > 0) {
				// Deleting before inserting leaves the table holding only this response's
				// currencies.
				DBSingle.getInstance().deleteTable(Currency.class);
				DBSingle.getInstance().insert(currencies);
				DBSingle.getInstance().printTable(Currency.class);
				
				CurrencyAdapter currencyadapter = new CurrencyAdapter(popup,
						context, bean.data);
				popup.listView.setAdapter(currencyadapter);
				
				// 显示弹出窗.
				if (popup.anchorView != null){
					popup.popupWindow
					.showAsDropDown(popup.anchorView);
				}
				
			}
		}
		super.onPostExecute(obj);
	}

	@Override
	protected final void onHttpFailed(HttpTool.Error error, Exception exception,
			int i, byte bytes[]) {
	}
}
