/*
 * Supplies five order-list pages to a ViewPager, asking ModuleFactory.getInstance for the fragment
 * at each position from 0 through 4.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mmall.activity.Allorders;

public final class OrdersPagerAdapter extends FragmentPagerAdapter
{

    public OrdersPagerAdapter(Allorders allOrders2, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        allOrders = allOrders2;
    }

    final Allorders allOrders;

	@Override
	public Fragment getItem(int arg0) {
		return ModuleFactory.getInstance(arg0);
	}

	@Override
	public int getCount() {
		// The pager asks getItem only for positions below this count, so positions 0 to 4.
		return 5;
	}
}
