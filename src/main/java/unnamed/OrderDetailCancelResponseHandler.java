/*
 * Handles the reply to a close-order request; the activity's loading dialog is shown on start and
 * dismissed on finish. On status "1" it sets a refresh flag on the list fragment the detail page
 * came from, hides the state view, disables the action button and shows the cancelled message. Any
 * other status, or a failed request, shows a failure toast.
 */
package unnamed;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mmall.R;
import com.mmall.activity.OrderDetailActivity;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.SalesOrderGuanBiJiaoYi;

import org.apache.http.Header;

public final class OrderDetailCancelResponseHandler extends AsyncHttpResponseHandler {

	final OrderDetailActivity activity;
	
	public OrderDetailCancelResponseHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String result = new String(responseBody);
		SalesOrderGuanBiJiaoYi orderDeatils = GJson.fromJson(new String(responseBody), SalesOrderGuanBiJiaoYi.class);
		if(orderDeatils.status.equals("1")){//关闭交易成功
			// The class name recorded on the activity tells which list opened this page. Matching
			// StockOrderListFragment.TAG or AllOrdersFragment.TAG sets that fragment's static flag
			// to 1; a page opened from anywhere else sets neither flag.
			if (OrderDetailActivity.getClassName(activity).equals(StockOrderListFragment.TAG)) {// 库存单点击详情进来
				StockOrderListFragment.detailRefreshFlag = 1;
			}
			 
			if (OrderDetailActivity.getClassName(activity).equals(AllOrdersFragment.TAG)) {// 全部订单点击详情进来
				AllOrdersFragment.cancelOrderFlag = 1;
			} 
			OrderDetailActivity.getStateView(activity).setVisibility(View.GONE);
			OrderDetailActivity.getStateOneButton(activity).setEnabled(false);
			OrderDetailActivity.getMessageView(activity).setText(R.string.quxiao_order_success);
			OrderDetailActivity.getStateOneButton(activity).setText(R.string.quxiao_order_success);
		}else{
			CustomToast.showSuccessRes(OrderDetailActivity.getActivity(activity), R.string.quxiao_order_failed);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		OrderDetailActivity.getLoadingDialog(activity).show();
	}
	@Override
	public void onFinish() {
		super.onFinish();
		OrderDetailActivity.getLoadingDialog(activity).dismiss();
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CustomToast.showSuccessRes(OrderDetailActivity.getActivity(activity), R.string.quxiao_order_failed);
	}
}
