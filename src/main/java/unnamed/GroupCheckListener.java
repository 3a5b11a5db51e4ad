/*
 * Handles a shop's header checkbox. Checking it checks every unchecked item box of that shop, and
 * each of those fires its ItemCheckListener. Clearing it also clears select-all, and clears the
 * items unless sizeMap says the clear came from one item.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Iterator;

final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    int groupPosition;
    final ShoppingCartFragment owner;

    public GroupCheckListener(final ShoppingCartFragment owner,
			final int groupPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
	}

	public final void onCheckedChanged(final CompoundButton button,
			final boolean isChecked) {
		if (isChecked) {
			Iterator localIterator = this.owner.colorCheckBoxes.get(
					this.groupPosition).iterator();
			while (localIterator.hasNext()) {
				CheckBox localCheckBox = (CheckBox) localIterator.next();
				if (!localCheckBox.isChecked()) {
					localCheckBox.setChecked(true);
				}
			}
			return;
		}
		Iterator iterator;
		CheckBox checkBox;
		ShoppingCartFragment.allChecked = true;
		owner.selectAllBox.setChecked(false);
		// sizeMap holds true only after an ItemCheckListener cleared this box because an item was
		// unchecked. The other items then stay checked, and the flag is reset to false below.
		boolean bool =owner.sizeMap.get(owner.pendingIds.get(groupPosition).mid);
		if (!bool) {
			iterator =owner.colorCheckBoxes.get(groupPosition).iterator();
			while (iterator.hasNext()) {
				checkBox = (CheckBox) iterator.next();
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				}
			}
		}
	    owner.sizeMap.put(owner.pendingIds.get(groupPosition).mid, false);
	}

}
