/*
 * Maps a tapped refund-list row to its entry and requests that order's view by the entry's buyid.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mmall.activity.MeTuiKuanActivity;
import com.mmall.http.bean.AllOrdersBeen;

public final class MeTuiKuanItemClickListener implements AdapterView.OnItemClickListener {
	
	final MeTuiKuanActivity activity;
	
	public MeTuiKuanItemClickListener(MeTuiKuanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Positions are shifted down by one because row 0 is the header: tapping position 3 reads
	 * refund-list index 2.
	 */
	@Override
	public void onItemClick (AdapterView parent, View view, int position,long id){
		// 列表的第一行是头部视图
		MeTuiKuanActivity.requestOrderView(activity, ((AllOrdersBeen.InfoArray) MeTuiKuanActivity.getRefundList(activity).get(position - 1)).buyid);
	}
}
