/*
 * Supplies the pager's pages from a fragment list given by RecommendMoreUi. The page count is the
 * list size, and page n is the list's n-th entry. The list is held by reference, not copied.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mmall.activity.RecommendMoreUi;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	final RecommendMoreUi ui;
	private ArrayList fragments;

	public TabPagerAdapter(final RecommendMoreUi recommendMoreUi, FragmentManager fragmentManager,
			ArrayList fragmentList) {
		super(fragmentManager);
		this.ui = recommendMoreUi;
		this.fragments = fragmentList;
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return ((Fragment) this.fragments.get(position));
	}
}
