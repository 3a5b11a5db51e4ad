/*
 * Caches the views of one order-product row so OrderGoodsAdapter can rebind a recycled row without
 * searching its layout again. style1 to style4 hold the attributes and the country line.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderGoodsViewHolder {
	// 商品图片
	ImageView image;
	// 商品名称
	TextView productName;
	// 款式
	TextView style1;
	TextView style2;
	TextView style3;
	TextView style4;
	// 价钱
	TextView price;
	// 件数
	TextView country;
	final OrderGoodsAdapter adapter;

	OrderGoodsViewHolder(OrderGoodsAdapter orderGoodsAdapter) {
		adapter = orderGoodsAdapter;
	}
}
