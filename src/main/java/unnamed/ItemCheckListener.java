/*
 * Keeps a shop's item checkboxes, the shop box and select-all in step, and tracks which carts
 * count toward the total. Each listener holds its shop's index into the fragment's per-shop lists
 * and its item index inside shopCartLists. For each shop mid, priceMap holds how many items are
 * checked and stockMap the checked carts; selectedIds and sizeList hold the shops that have any.
 * updateTotalPrice gets the converted price with 1 on a check and 0 on a clear. Setting boxes from
 * code runs these listeners again, so this class and GroupCheckListener call into each other.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mmall.sqlite.bean.ShoppingCart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ShoppingCartFragment owner;
	int groupPosition;
	/**
	 * The shop's own box list from the loader. It is the same list object stored in
	 * colorCheckBoxes, so it holds every box of the shop by the time a user taps one.
	 */
	List checkBoxes;
	int childPosition;
	 boolean allChecked;
	 /**
	  * Kept between calls. The unchecked branch reuses the value left by this listener's last
	  * checked event, which is false until one happens.
	  */
	 boolean found;

	public ItemCheckListener(final ShoppingCartFragment owner,
			final int keyPosition, final int childPositionPosition, final List checkBoxes) {
		this.owner = owner;
		this.allChecked = false;
		this.groupPosition = keyPosition;
		this.childPosition = childPositionPosition;
		this.checkBoxes = checkBoxes;
	}

	public final void onCheckedChanged(final CompoundButton button,
			final boolean isChecked) {
		// Every item event starts with the shop's sizeMap flag at false. Only the unchecked
		// branch's loop sets it true, just before it clears the shop box.
		this.owner.sizeMap.put(this.owner.pendingIds.get(this.groupPosition).mid, false);
		if (isChecked) {
			Iterator iteratorOne = this.owner.colorCheckBoxes.iterator();
			List localList;
			java.util.Iterator iteratorTwo;
			CheckBox localCheckBox;
			
			// allChecked is set once any box is unchecked, so select-all is only turned on when
			// every item box is checked.
			this.allChecked = false;
			while (true) {
				if (!iteratorOne.hasNext()){
					if(!this.allChecked){
						this.owner.selectAllBox.setChecked(true);
					}
					break;
				}
				localList = (List)iteratorOne.next();
		        iteratorTwo = localList.iterator();
		        while(iteratorTwo.hasNext()){
		          localCheckBox = (CheckBox)iteratorTwo.next();
		          if(!localCheckBox.isChecked()) 
		            this.allChecked = true;
		        }

			}
			// A match means another item of this shop is already counted.
			if (this.owner.selectedIds != null) {
				this.found = false;
				Iterator iteratorThree = this.owner.selectedIds.iterator();
				while (iteratorThree.hasNext()) {
					if (((String)iteratorThree.next())
							.equals(this.owner.pendingIds.get(this.groupPosition).mid)) {
						this.found = true;
						break;
					}
				}
			}

			// An already counted shop gets this cart appended to its stockMap list, and its
			// checked count goes up by one, e.g. from 1 to 2.
			if (this.found) {
				List localList1 = (List) this.owner.stockMap
						.get(this.owner.pendingIds
								.get(this.groupPosition).mid);
				localList1.add((ShoppingCart) ((List) this.owner.shopCartLists
						.get(this.groupPosition)).get(this.childPosition));
				Map localMap3 = this.owner.priceMap;
				String str2 = this.owner.pendingIds
						.get(this.groupPosition).mid;
				int k = 1 + ((Integer) this.owner.priceMap
						.get(this.owner.pendingIds
								.get(this.groupPosition).mid)).intValue();
				localMap3.put(str2, Integer.valueOf(k));
				double d1 = CurrencyConverter.convertPriceToDefault(
						((ShoppingCart) ((List) this.owner.shopCartLists
								.get(this.groupPosition))
								.get(this.childPosition)).price.doubleValue(),
						((ShoppingCart) ((List) this.owner.shopCartLists
								.get(this.groupPosition))
								.get(this.childPosition)).mry);
				((ShoppingCart) ((List) this.owner.shopCartLists
						.get(this.groupPosition))
						.get(this.childPosition)).kfeesum.doubleValue();
				ShoppingCartFragment.updateTotalPrice(this.owner, d1, 1);
			}else {
				// On a shop's first checked item, the shop is added to pendingItems, selectedIds
				// and sizeList. A new one-cart list is shared by stockMap and colorList, and the
				// count starts at refreshFlag as left by setRefreshFlag.
				ShoppingCartFragment.setRefreshFlag();
				this.owner.itemList = new ArrayList();
				this.owner.pendingItems
						.add(this.owner.pendingIds.get(this.groupPosition));
				this.owner.selectedStyle = this.owner.pendingIds
						.get(this.groupPosition).mid;
				this.owner.selectedIds.add(this.owner.selectedStyle);
				this.owner.itemList
						.add((ShoppingCart) ((List) this.owner.shopCartLists
								.get(this.groupPosition)).get(this.childPosition));
				this.owner.stockMap.put(this.owner.selectedStyle,
						this.owner.itemList);
				this.owner.priceMap.put(this.owner.selectedStyle,
						Integer.valueOf(ShoppingCartFragment.refreshFlag));
				this.owner.sizeList.add(this.owner.pendingIds
						.get(this.groupPosition));
				this.owner.colorList.add(this.owner.itemList);
				double d1 = CurrencyConverter.convertPriceToDefault(
						((ShoppingCart) ((List) this.owner.shopCartLists
								.get(this.groupPosition))
								.get(this.childPosition)).price.doubleValue(),
						((ShoppingCart) ((List) this.owner.shopCartLists
								.get(this.groupPosition))
								.get(this.childPosition)).mry);
				((ShoppingCart) ((List) this.owner.shopCartLists
						.get(this.groupPosition))
						.get(this.childPosition)).kfeesum.doubleValue();
				ShoppingCartFragment.updateTotalPrice(this.owner, d1, 1);
			}
			int destroyViewCount = ((Integer) this.owner.priceMap
					.get(this.owner.pendingIds
							.get(this.groupPosition).mid)).intValue();
			// Once the count reaches the shop's box total, the shop box is checked; e.g. the third
			// check in a three-item shop raises 2 to 3. Its GroupCheckListener then finds no
			// unchecked item to change.
			if (destroyViewCount == this.checkBoxes.size()) {
				((CheckBox) this.owner.checkedList.get(this.groupPosition))
						.setChecked(true);
				ShoppingCartFragment.setRefreshFlag();
			}

	       
		} else {
			// The flag is raised before select-all is cleared, so any handler run by that
			// setChecked already sees it.
			ShoppingCartFragment.allChecked = true;
			this.owner.selectAllBox.setChecked(false);
			Iterator iterator3 = this.checkBoxes.iterator();
			while (true) {
				if (!iterator3.hasNext()) {

					 int g = ((Integer) this.owner.priceMap
							.get(this.owner.pendingIds
									.get(this.groupPosition).mid))
							.intValue() - 1;
					// When the count drops to zero, e.g. from 1, the shop leaves sizeList and
					// selectedIds. The new count is stored in either case.
					if (g == 0) {
						this.owner.sizeList.remove(this.owner.pendingIds
								.get(this.groupPosition));
						this.owner.selectedIds
								.remove(this.owner.pendingIds
										.get(this.groupPosition).mid);
					}
					this.owner.priceMap
							.put(this.owner.pendingIds
									.get(this.groupPosition).mid,
									Integer.valueOf(g));
					// With found set, the cart is removed by _id from the shop's stockMap list,
					// and its converted price is passed with 0.
					if (this.found) {
						List localList5 = (List) this.owner.stockMap
								.get(this.owner.pendingIds
										.get(this.groupPosition).mid);
						int i = 0;
						while (i < localList5.size()) {
							int j = ((ShoppingCart) localList5.get(i))._id;
							int k = ((ShoppingCart) ((List) this.owner.shopCartLists
									.get(this.groupPosition))
									.get(this.childPosition))._id;

							if (j == k)
								localList5.remove(i);
							i++;
						}

						double d1 = CurrencyConverter.convertPriceToDefault(
								((ShoppingCart) ((List) this.owner.shopCartLists
										.get(this.groupPosition))
										.get(this.childPosition)).price
										.doubleValue(),
								((ShoppingCart) ((List) this.owner.shopCartLists
										.get(this.groupPosition))
										.get(this.childPosition)).mry);
						((ShoppingCart) ((List) this.owner.shopCartLists
								.get(this.groupPosition))
								.get(this.childPosition)).kfeesum
								.doubleValue();
						ShoppingCartFragment.updateTotalPrice(this.owner, d1, 0);
					}else {
						// Otherwise the price is still passed with 0, and the cart is removed by
						// _id from every list in colorList. Any exception in this block is caught
						// and dropped.
						try {
							double d1 = CurrencyConverter
									.convertPriceToDefault(
											((ShoppingCart) ((List) this.owner.shopCartLists
													.get(this.groupPosition))
													.get(this.childPosition)).price
													.doubleValue(),
											((ShoppingCart) ((List) this.owner.shopCartLists
													.get(this.groupPosition))
													.get(this.childPosition)).mry);
							((ShoppingCart) ((List) this.owner.shopCartLists
									.get(this.groupPosition))
									.get(this.childPosition)).kfeesum
									.doubleValue();
							ShoppingCartFragment.updateTotalPrice(this.owner, d1, 0);
							Iterator iteratorLast = this.owner.colorList
									.iterator();
							while (true) {
								if (!iteratorLast.hasNext()) {

									break;
								}
								List localList3 = (List) iteratorLast.next();
								int m = 0;
								while (m < localList3.size()) {
									int n = ((ShoppingCart) localList3.get(m))._id;
									int i1 = ((ShoppingCart) ((List) this.owner.shopCartLists
											.get(this.groupPosition))
											.get(this.childPosition))._id;

									if (n == i1) {
										localList3.remove(m);
									}
									m++;
								}
							}
						} catch (Exception e) {
						}
					}
					break;
				} else {
					CheckBox localCheckBox2 = (CheckBox) iterator3.next();
					// The box just cleared is already unchecked here, so at least one pass sets
					// sizeMap true before clearing the shop box. GroupCheckListener then leaves
					// the shop's other items checked.
					if (!localCheckBox2.isChecked()) {
						this.owner.sizeMap.put(
								this.owner.pendingIds
										.get(this.groupPosition).mid,
								true);
						((CheckBox) this.owner.checkedList
								.get(this.groupPosition)).setChecked(false);

					}
				}
			}
		}
	}
}
