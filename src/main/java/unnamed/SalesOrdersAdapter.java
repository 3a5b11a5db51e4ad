/*
 * Backs a list of sales orders with one row per AllOrdersBeen.InfoArray element. Each row shows
 * the order number, a status label, a nested product list and one action button whose label and
 * visibility follow order_status. Row clicks go to OrderDetailClickListener and
 * OrderButtonClickListener, which receive this adapter and the row position. closeOrder and
 * requestRefund post to the server and hand the reply to CloseOrderHandler2 or RefundAgreeHandler.
 * Those handlers share this adapter's dialog, and on success a runnable scheduled two seconds
 * later removes the row.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mmall.R;
import com.mmall.common.json.GJson;
import com.mmall.http.bean.AllOrdersBeen;
import com.mmall.http.bean.SalesOrderGuanBiJiaoYi;
import com.mmall.xlistview.XListView;

import java.util.List;

public class SalesOrdersAdapter extends BaseAdapter {

	static final String TAG = SalesOrdersAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Raw list; getView casts every element to AllOrdersBeen.InfoArray, so any other element type
	 * throws ClassCastException when its row is bound.
	 */
	List items;
	
	private XListView listView ;
	String flag;
	/**
	 * Created once per adapter; both response handlers show it in onStart and dismiss it in
	 * onFinish, so overlapping requests share one dialog.
	 */
	Dialog dialog;

	public SalesOrdersAdapter(Activity activity, List items , XListView listView, String flag) {
		super();
		this.activity = activity;
		this.listView = listView ;
		this.items = items;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
		this.flag = flag;
		dialog = LaterDialog.show(activity);
	}

	
	public final List getItems() {
	   
	    return this.items;
	}


	/**
	 * Appends to the same list the adapter reads from, and a null argument is ignored.
	 * notifyDataSetChanged is not called here, so the caller must trigger the refresh.
	 */
	public final void addItems(List items) {
	    
	    if (items == null) {
	      return;
	    }
	    this.items.addAll(items);
	  }
	
	/**
     * 项目数量
     */
	public int getCount() {
		return  items.size();
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 项在列表中的位置/索引
	 */
	public long getItemId(int position) {
		// The id is the index itself, so it changes when earlier rows are removed.
		return position;

	}

	/**
	 * 创建视图
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder;
		
		// View-holder reuse: a new row inflates the layout and caches its child views in the tag,
		// while a recycled row reads the cached holder back.
		if (convertView == null) {
			
			holder = new OrderViewHolder(this, (byte) 0);
			
			convertView = inflater.inflate(R.layout.sales_orders_item, null);
			
			holder.productList = (ListView) convertView.findViewById(R.id.orders_lisview);
			holder.orderNo = (TextView) convertView.findViewById(R.id.sales_order_bianhao);
			holder.shopStatus = (TextView) convertView.findViewById(R.id.orders_shop_status);
      		holder.itemMessage = (TextView) convertView.findViewById(R.id.orders_item_message);
			holder.closeButton = (TextView) convertView.findViewById(R.id.sales_list_close_jiaoyi);

			convertView.setTag(holder);

		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		//不允许listView中产品ListView 获得焦点
		holder.productList.setFocusable(false);
		holder.productList.setClickable(false);

		//获得订单状态
		holder.status = ((AllOrdersBeen.InfoArray) items.get(position)).order_status;
		/*
		0：待付款
		1：待发货
		2：待收货
		3：待评价
		4：已完成
		6：退款中
		7：退款已处理
		 */

		//******* 订单编号布局**********************************************************************************************
		holder.orderNo.setText(((AllOrdersBeen.InfoArray) items.get(position)).buyno);

		// Recycled views keep the button state of the row they showed before, so each branch sets
		// it explicitly. A status outside 0, 1, 2, 3, 4, 6 and 7 leaves the previous row's label
		// and button in place.
		if(holder.status.equals("0")){
			holder.shopStatus.setText(activity.getResources().getString(R.string.me_daifukuan));	
			//判断关闭交易按钮是否显示
			if (holder.closeButton.getVisibility()==View.GONE || holder.closeButton.getVisibility()==View.INVISIBLE ){
				holder.closeButton.setVisibility(View.VISIBLE);
				holder.closeButton.setText(activity.getResources().getString(R.string.sales_list_close_jiaoyi));	
			}else {
				holder.closeButton.setText(activity.getResources().getString(R.string.sales_list_close_jiaoyi));	
			} 
		}else if(holder.status.equals("2")){
			// Statuses 2, 3, 4 and 7 hide the button with INVISIBLE, which keeps its space in the
			// layout.
			holder.shopStatus.setText(activity.getResources().getString(R.string.me_daishuohuo));
			if (holder.closeButton.getVisibility()!=View.GONE && holder.closeButton.getVisibility()!=View.INVISIBLE ){
				holder.closeButton.setVisibility(View.INVISIBLE);
			}

		}else if(holder.status.equals("1")){
			holder.shopStatus.setText(activity.getResources().getString(R.string.me_daifahuo));
		    // Status 1 uses GONE instead, which removes the button's space from the layout.
		    if (holder.closeButton.getVisibility()!=View.GONE && holder.closeButton.getVisibility()!=View.INVISIBLE ){
			    holder.closeButton.setVisibility(View.GONE);
		     }
		}else if(holder.status.equals("3")){
		    	holder.shopStatus.setText(activity.getResources().getString(R.string.me_daipingjia));
		    	  if (holder.closeButton.getVisibility()!=View.GONE && holder.closeButton.getVisibility()!=View.INVISIBLE ){
					     holder.closeButton.setVisibility(View.INVISIBLE);
			        }
		}else if(holder.status.equals("4")){
		    holder.shopStatus.setText(activity.getResources().getString(R.string.me_yiwancheng));
		    if (holder.closeButton.getVisibility()!=View.GONE && holder.closeButton.getVisibility()!=View.INVISIBLE ){
					holder.closeButton.setVisibility(View.INVISIBLE);
			    }
		}else if(holder.status.equals("6")){

			holder.shopStatus.setText(activity.getResources().getString(R.string.me_tuikuanzhong));	

			// For status 6 the button is made visible and always relabelled, so the listener can
			// serve as the refund-approval action.
			if (holder.closeButton.getVisibility()==View.GONE || holder.closeButton.getVisibility()==View.INVISIBLE ){
				holder.closeButton.setVisibility(View.VISIBLE);

			}
			//卖家同意退款
			holder.closeButton.setText(activity.getResources().getString(R.string.sales_tongyi_tuikuan));	

        }else if (holder.status.equals("7")){
			holder.shopStatus.setText(activity.getResources().getString(R.string.me_tuikuanzhong_over));	
			if (holder.closeButton.getVisibility()!=View.GONE && holder.closeButton.getVisibility()!=View.INVISIBLE ){
				holder.closeButton.setVisibility(View.INVISIBLE);
			}

		}

		AllOrdersBeen.Products[] productArray= ((AllOrdersBeen.InfoArray) items.get(position)).products;
		AllOrdersBeen.Addrdesc  addr=  ((AllOrdersBeen.InfoArray) items.get(position)).addrdesc ;

		// A new product adapter is built on every bind, so the nested list always shows this row's
		// products and address.
		final OrderProductAdapter  productAdapter = new OrderProductAdapter(activity,productArray,addr);

		holder.productList.setAdapter(productAdapter);
		
		
		// Listeners are replaced on every bind so a recycled view never keeps the position of the
		// row it showed before.
		holder.itemMessage.setOnClickListener(new OrderDetailClickListener(this, position));


		holder.closeButton.setClickable(true);
		holder.closeButton.setOnClickListener(new OrderButtonClickListener(this, holder, position));

		return convertView;
	}

    /**
     * Builds the refund-approval form: token, buyid, the fixed kkwords value, and the stored
     * Key_Locale with a default of zh-CN. The reply goes to RefundAgreeHandler with the row
     * position.
     */
    protected final void requestRefund(final String buyid, final int position) {		
    	RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken()); //获得token
		params.put("buyid", buyid);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		// The connectivity check runs after the parameters are built; when offline it shows a
		// message and sends nothing.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			CustomToast.showSuccess(activity,activity.getResources().getString(R.string.no_network));
			return;	
		}
		HttpClientUtil.post("http://testing.store.example:80/api/refund-ok.html",params, new RefundAgreeHandler(this, position));
    }
    
    /**
     * Follows the same steps as requestRefund, but adds type = 1, uses the close-order endpoint
     * and passes the holder on to CloseOrderHandler2.
     */
    protected final void closeOrder(final String buyId, final OrderViewHolder holder, final int position) {
		RequestParams params = new RequestParams();
		params.put("token", UserSession2.getToken()); //获得token
		params.put("buyid", buyId);
		params.put("type", 1);
		params.put("kkwords", "Y3pveE1Ub2lURTl1WnpFeU0yUlRZa2tp");
		params.put("lanage", AppPreferences.getPreferences().getString("Key_Locale", "zh-CN"));
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			CustomToast.showSuccess(activity,activity.getResources().getString(R.string.no_network));
			return;			
		}

		HttpClientUtil.post("http://testing.store.example:80/api/close-order.html", params, new CloseOrderHandler2(this, holder, position));
	}

    /**
     * Parses the close reply into SalesOrderGuanBiJiaoYi. Status "1" shows a success toast and
     * schedules removal of the row; any other status shows the close-error message.
     */
    protected final void handleCloseResponse(String json, int position) {
		Log.i(TAG, "position = " + position);
		SalesOrderGuanBiJiaoYi bean = GJson.fromJson(json, SalesOrderGuanBiJiaoYi.class);
		String status  = bean.status;
		if(status.equals("1")){
			CustomToast.showToast(activity, activity.getResources().getString(R.string.close_sales_success));	
			Handler handler = new Handler ();
			// Runs RemoveOrderRunnable after 2*1000 = 2000 ms; new Handler() binds to the Looper
			// of the thread that delivered the response.
			handler.postDelayed(new RemoveOrderRunnable(this, position), 2*1000);
		}
		else{
			CustomToast.showSuccess(activity, activity.getResources().getString(R.string.sales_list_close_error));	
		} 
    }
 
}
