/*
 * Caches a refund row's product list, shop name, logo, total and status views, so RefundAdapter
 * looks them up only on inflation.
 */
package unnamed;

import android.widget.ListView;
import android.widget.TextView;

import com.mmall.customview.RoundImageView;

final class RefundViewHolder {
	
	final  RefundAdapter owner;
	
	ListView productList;

    TextView shopName;
    
    RoundImageView shopLogo;
    
    TextView  total;
    
    TextView status;

	private RefundViewHolder(RefundAdapter owner) {
		this.owner = owner;
	}

	RefundViewHolder(RefundAdapter owner, byte b) {
		this(owner);
	}

}
