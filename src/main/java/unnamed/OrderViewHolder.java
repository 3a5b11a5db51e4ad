/*
 * Caches the views of one order row along with that row's status string, which
 * OrderButtonClickListener compares with "0" and "6" to choose the button action.
 */
package unnamed;

import android.widget.ListView;
import android.widget.TextView;

//*****与sales_orders_item布局相对应的ViewHolder类*******************************************
final class OrderViewHolder {
	
	final  SalesOrdersAdapter  adapter;
	

    ListView productList;

    TextView shopStatus;
    
    TextView  itemMessage;
    
    TextView orderNo;

	TextView closeButton;
	
	String status;

	private OrderViewHolder(SalesOrdersAdapter a) {
		this.adapter = a;
	}

	OrderViewHolder(SalesOrdersAdapter a, byte b) {
		this(a);
	}

}
