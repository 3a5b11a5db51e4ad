/*
 * Rebuilds the shopping cart screen from the local database in two steps. doInBackground runs off
 * the UI thread: it reads one summary row per shop mid for the stored user and collects the rows
 * into cartList. onPostExecute runs on the UI thread: it resets the fragment's cart state and
 * views, then builds each shop's block. A block is a header followed by one row per cart read from
 * owner.queriedCarts after queryShopCarts, with every control wired to a listener. The fragment's
 * per-shop lists pendingIds, checkedList and colorCheckBoxes grow together, one entry per shop in
 * cartList order, and the checkbox listeners address them by that index.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritor.sqlite.DBSingle;
import com.mmall.R;
import com.mmall.customview.RoundImageView;
import com.mmall.sqlite.bean.ShoppingCart;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class ShoppingCartLoadTask extends
		AsyncTask<Void, Integer, Void> {

	/**
	 * Stays true only when the query returns no rows. onPostExecute then shows the empty layout.
	 */
	boolean flag = true;
	/**
	 * Per-shop summaries filled by doInBackground and walked in order by onPostExecute.
	 */
	List<ShoppingCart> cartList = new ArrayList<ShoppingCart>();
	final ShoppingCartFragment owner;

	protected final Void doInBackground(Void avoid[]) {
		// Receives each shop's summed price in query order.
		owner.cartList1 = new ArrayList<Double>();
		// Groups the user's rows by mid, so each shop gives one row whose price is the sum over
		// its rows. The other columns come from one row of the group. Doubling single quotes keeps
		// a name that contains one inside the quoted literal.
		String s = "select mid,userName,mry,countryId,kfeesum,sum(price) from shoppingcart where userName='"
				+ AppPreferences.getPreferences().getString("Key_Username", "").replace("'", "''")
				+ "' group by mid order by mid;";
		Cursor cursor = DBSingle.getInstance().queryCursor(s);
		while (cursor.moveToNext()) {
			flag = false;
			ShoppingCart shoppingcart = new ShoppingCart();
			// When the loop ends, these fragment fields hold the values of the last row read.
			owner.searchKey = cursor.getString(cursor.getColumnIndex("mid"));
			owner.cartTitle = cursor.getString(cursor.getColumnIndex("mry"));
			owner.shippingFee = cursor.getDouble(cursor.getColumnIndex("kfeesum"));
			// The sum column has no alias, so its name is the expression text, "sum(price)".
			owner.totalAmount = cursor.getDouble(cursor.getColumnIndex("sum(price)"));
			owner.cartList1.add(Double.valueOf(owner.totalAmount));
			shoppingcart.mid = owner.searchKey;
			shoppingcart.mry = owner.cartTitle;
			shoppingcart.price = Double.valueOf(owner.totalAmount);
			shoppingcart.kfeesum = Double.valueOf(owner.shippingFee);
			shoppingcart.countryId = cursor.getString(cursor
					.getColumnIndex("countryId"));
			cartList.add(shoppingcart);
		}

		cursor.close();
		return null;
	}

	protected final void onPostExecute(Void void1) {
		// Loads may overlap (the tab's tap and the screen's resume each start one), so each
		// clears what an earlier one built and numbers the shops from zero again.
		owner.resetCartState();
		owner.selectAllBox.setChecked(false);
		// The total starts at the currency prefix plus "0.00", since no box is checked after a
		// rebuild.
		owner.sumText.setText(AppPreferences.getPreferences().getString("Key_Currency", "") + " 0.00");
		owner.cartInfoLayout.removeAllViews();
		owner.checkedCount = 0;
		owner.selectedCount = 0;
		// These counters restart at zero, so the indexes handed to this load's listeners start
		// from the first shop.
		owner.itemCount = 0;
		owner.itemsCache = new ArrayList<TextView>();
		if (flag) {
			// 购物车为空时显示空布局 否则显示结算布局
			owner.emptyCartLayout.setVisibility(View.VISIBLE);
			owner.settlementLayout.setVisibility(View.GONE);
		} else {
			owner.emptyCartLayout.setVisibility(View.GONE);
			owner.settlementLayout.setVisibility(View.VISIBLE);
		}

		// 遍历购物车列表显示 布局
		for (ShoppingCart shoppingcart : cartList) {
			owner.pendingIds.add(shoppingcart);
			// The item rows below are read from owner.queriedCarts after this call for the shop's
			// mid.
			ShoppingCartFragment.queryShopCarts(owner, shoppingcart.mid);
			// 实例化 本店商品复选框集合
			owner.checkedItems = new ArrayList<CheckBox>();
			// 实例化布局填充器
			LayoutInflater layoutinflater = LayoutInflater.from(owner.ui);

			// 加载 购物车 商铺展示布局
			RelativeLayout shopInfoLayout;
			TextView shopSpecLayout;
			TextView foundLabel;
			TextView selectionLabel;
			TextView priceLabel;
			CheckBox shopCheckbox;
			RoundImageView shopLogo;
			
			LinearLayout cartInfoView = (LinearLayout) layoutinflater.inflate(R.layout.shopping_cart_item, null);
		
			// 获取各种组件
			shopInfoLayout = (RelativeLayout) cartInfoView.findViewById(R.id.go_store);
			shopInfoLayout.setOnClickListener(new StoreClickListener(owner,  shoppingcart.mid));
			shopLogo = (RoundImageView) cartInfoView.findViewById(R.id.id_shopping_logo);
			shopSpecLayout = (TextView) cartInfoView.findViewById(R.id.shoppingcart_txtname);
			
			TextView idTextViewSelect = (TextView) cartInfoView.findViewById(R.id.id_text_mry);
			priceLabel = (TextView) cartInfoView.findViewById(R.id.id_shopping_price);
			
			// Collects each shop's header price label in shop order.
			owner.itemsCache.add(priceLabel);
			
			shopCheckbox = (CheckBox) cartInfoView.findViewById(R.id.id_shopping_box);
			owner.checkedList.add(shopCheckbox);
			// checkedCount++ gives this shop's index (0 for the first), matching its place in
			// pendingIds and checkedList. selectedCount is then the index plus one and is passed
			// to each of the shop's DeleteItemClickListeners.
			shopCheckbox.setOnCheckedChangeListener(new GroupCheckListener(owner, owner.checkedCount++));
			owner.selectedCount = owner.checkedCount;
			owner.loadCartShopInfo(shoppingcart, shopLogo, shopSpecLayout);
			idTextViewSelect.setText(AppPreferences.getPreferences().getString("Key_Currency", ""));
			// The header shows the shop's summed price converted from its mry currency, then
			// rounded and formatted.
			priceLabel.setText(owner.priceFormat.format(ShoppingCartFragment.roundPrice(CurrencyConverter
					.convertPriceToDefault(shoppingcart.price.doubleValue(),
							shoppingcart.mry))));
			owner.cartInfoLayout.addView(cartInfoView);

			for (int i12 = 0; i12 < owner.queriedCarts.size(); i12++) {
				ShoppingCart shoppingcart2 = (ShoppingCart) owner.queriedCarts.get(i12);
				final LinearLayout onlyView = (LinearLayout) layoutinflater.inflate(R.layout.shopping_item, null);
				
				LinearLayout GroupView;
				LinearLayout offstoreShow;
				TextView idGouGallery;
				TextView idGouGalleryPrice;
				
				EditText editNumber = (EditText) onlyView.findViewById(R.id.edit_number);
				// These owner fields are overwritten for each row, so after the loop they hold the
				// last row's views. Each listener set below is bound to its own row's view.
				owner.rootLayout = (RelativeLayout) onlyView.findViewById(R.id.go_shopinfo);
				owner.contentLayout = (LinearLayout) onlyView.findViewById(R.id.show_pop);
				owner.contentLayout.setOnClickListener(new SpecPopupListener(owner, editNumber, shoppingcart2._id, shoppingcart2.allpid, shoppingcart2.countryId, shoppingcart2.colorID, shoppingcart2.sizeID, shoppingcart2.inchID));
				
				GroupView = (LinearLayout) onlyView.findViewById(R.id.content_ll);
				offstoreShow = (LinearLayout) onlyView.findViewById(R.id.content_ll2);
				owner.rootLayout.setOnClickListener(new ProductDetailsClickListener(owner, shoppingcart2.allpid));
				ImageView imageNoInventory = (ImageView) onlyView.findViewById(R.id.id_goods_imageView);
				idGouGallery = (TextView) onlyView.findViewById(R.id.x1);
				idGouGalleryPrice = (TextView) onlyView.findViewById(R.id.x2);
				// The popup's one updateButton takes this row's listener when the row's popup is tapped.
				owner.contentLayout.setTag(new PurchaseClickListener(owner, shoppingcart2));
				editNumber.setOnEditorActionListener(new QuantityEditListener(this, editNumber, shoppingcart2));
				ImageView buyNow = (ImageView) onlyView.findViewById(R.id.goods_address_delete);
				ImageView cancelDelete = (ImageView) onlyView.findViewById(R.id.goods_address_delete3);
				ImageView confirmEdit = (ImageView) onlyView.findViewById(R.id.goods_address_delete2);
//				剔除购物车
				cancelDelete.setOnClickListener(new DeleteItemClickListener(owner, onlyView, cartInfoView, shoppingcart2._id, owner.selectedCount, shoppingcart2.mid));
//				修改数量
				buyNow.setOnClickListener(new ExpandClickListener(this, editNumber, GroupView, offstoreShow));
				
				
//				商品名
				TextView kuanshitext = (TextView) onlyView.findViewById(R.id.id_goods_textV);
//				款式
				idTextViewSelect = (TextView) onlyView.findViewById(R.id.kuanshi);
//				尺码
				shopSpecLayout = (TextView) onlyView.findViewById(R.id.chima);
//				实际价格
				priceLabel = (TextView) onlyView.findViewById(R.id.jiage);
//				尺寸
				foundLabel = (TextView) onlyView.findViewById(R.id.inch);
//				数量
				selectionLabel = (TextView) onlyView.findViewById(R.id.shuliang);
//				国家
				TextView idBirthLabel = (TextView) onlyView.findViewById(R.id.guojia);
//				商品复选框
				shopCheckbox = (CheckBox) onlyView.findViewById(R.id.id_goods_checkBox);
//				数量减业务
				LinearLayout idNumberOfLayout = (LinearLayout) onlyView.findViewById(R.id.number_of_ll);
//				数量加业务
				LinearLayout idNumberAddLayout = (LinearLayout) onlyView.findViewById(R.id.number_add_ll);
				// Decrement gets the cart's minnumber and increment its stock. Confirm gets both
				// layouts so it can switch the row back.
				idNumberOfLayout.setOnClickListener(new QuantityDecrementListener(owner, editNumber, Integer.valueOf(shoppingcart2.minnumber)));
				idNumberAddLayout.setOnClickListener(new QuantityIncrementListener(owner, editNumber, shoppingcart2.stock));
				confirmEdit.setOnClickListener(new QuantityConfirmListener(owner, GroupView, offstoreShow, shoppingcart2, editNumber));
				owner.checkedItems.add(shopCheckbox);
				
				// A shop's first item takes itemCount++ and its later items take itemCount-1, so
				// all items of a shop share one index. That index matches checkedCount's shop
				// index as long as every earlier shop listed at least one item. E.g. a first shop
				// with three items gives 0, 0, 0, and itemCount is then 1.
				if(i12 == 0){
					shopCheckbox.setOnCheckedChangeListener(new ItemCheckListener(owner, owner.itemCount++, i12, owner.checkedItems));
				}else {
					shopCheckbox.setOnCheckedChangeListener(new ItemCheckListener(owner, owner.itemCount-1, i12, owner.checkedItems));
				}
//				加载图片
				ImageLoader.getInstance().displayImage(shoppingcart2.images, imageNoInventory);
//				加载商品名
				kuanshitext.setText(shoppingcart2.name);
				String strCurrency = String.valueOf(AppPreferences.getPreferences().getString("Key_Currency", ""));
//				加载商品实际价格
				priceLabel.setText((new StringBuilder(strCurrency)).append(" ").append(owner.priceFormat.format(ShoppingCartFragment.roundPrice(CurrencyConverter.convertPriceToDefault(shoppingcart2.priced.doubleValue(), shoppingcart2.mry)))).toString());
//				加载商品数量
				String strQuantity = String.valueOf(owner.ui.getResources().getString(R.string.all_order_count));
				selectionLabel.setText((new StringBuilder(strQuantity)).append(shoppingcart2.number).toString());
				editNumber.setText((new StringBuilder()).append(shoppingcart2.number).toString());

				// Collects "name : value" for color, size and inch in that order, skipping null or
				// empty values. The country line goes to the next label after the ones they fill.
				List<String> spec = new ArrayList<String>();
				if (shoppingcart2.color != null && !shoppingcart2.color.equalsIgnoreCase("")){
					String portNumber = String.valueOf(shoppingcart2.colorName);
					spec.add((new StringBuilder(portNumber)).append(" : ").append(shoppingcart2.color).toString());
				}
				if (shoppingcart2.size != null && !shoppingcart2.size.equalsIgnoreCase("")){
					String portNumber = String.valueOf(shoppingcart2.sizeName);
					spec.add((new StringBuilder(portNumber)).append(" : ").append(shoppingcart2.size).toString());
				}
				if (shoppingcart2.inch != null && !shoppingcart2.inch.equalsIgnoreCase("")){
					String portNumber = String.valueOf(shoppingcart2.inchName);
					spec.add((new StringBuilder(portNumber)).append(" : ").append(shoppingcart2.inch).toString());
				}
				int specLen = spec.size();
				// With no spec, the country goes in idTextViewSelect and the row's popup opener is
				// hidden.
				if (specLen == 0 || spec.get(0) == "") {
					String strCountry = String.valueOf(owner.ui.getResources().getString(R.string.all_order_country));
					idTextViewSelect.setText((new StringBuilder(strCountry)).append(shoppingcart2.countryName).toString());
					owner.contentLayout.setVisibility(View.INVISIBLE);
				}else if (specLen == 1) {
					idTextViewSelect.setText(spec.get(0));
					idGouGallery.setText(spec.get(0));
					String strCountry = String.valueOf(owner.ui.getResources().getString(R.string.all_order_country));
					shopSpecLayout.setText((new StringBuilder(strCountry)).append(shoppingcart2.countryName).toString());
				}else if (specLen == 2) {
					shopSpecLayout.setText(spec.get(0));
					idGouGalleryPrice.setText(spec.get(0));
					idTextViewSelect.setText(spec.get(1));
					idGouGallery.setText(spec.get(1));
					String strCountry = String.valueOf(owner.ui.getResources().getString(R.string.all_order_country));
					foundLabel.setText( (new StringBuilder(strCountry)).append(shoppingcart2.countryName).toString());
				}else if (specLen == 3) {
					idTextViewSelect.setText(spec.get(1));
					idGouGallery.setText(spec.get(1));
					shopSpecLayout.setText(spec.get(0));
					idGouGalleryPrice.setText(spec.get(0));
					foundLabel.setText(spec.get(2));
					String strCountry = String.valueOf(owner.ui.getResources().getString(R.string.all_order_country));
					idBirthLabel.setText((new StringBuilder(strCountry)).append(shoppingcart2.countryName).toString());
				}
				owner.cartInfoLayout.addView(onlyView);
			}
			// 保存本店复选框集合 并添加分割线布局
			owner.colorCheckBoxes.add(owner.checkedItems);
		    // A divider view closes each shop's block.
		    LinearLayout onlyView2 = (LinearLayout)layoutinflater.inflate(R.layout.view, null);
		    owner.cartInfoLayout.addView(onlyView2);
		}
	}

	/**
	 * Holds the fragment whose fields both steps read and write.
	 */
	ShoppingCartLoadTask(final ShoppingCartFragment shopping_fragment) {
		owner = shopping_fragment;
	}
}
