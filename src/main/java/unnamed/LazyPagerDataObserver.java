/*
 * Forwards both adapter data callbacks, a change and an invalidation, to the LazyViewPager's
 * dataSetChanged, so the pager refreshes either way.
 */
package unnamed;

import android.database.DataSetObserver;

import com.mmall.customview.LazyViewPager;

public final class LazyPagerDataObserver
extends DataSetObserver {
    final LazyViewPager pager;

    private LazyPagerDataObserver(LazyViewPager lazyViewPager) {
        pager = lazyViewPager;
    }

    /**
     * The byte argument is ignored.
     */
    public LazyPagerDataObserver(LazyViewPager lazyViewPager, byte marker) {
        this(lazyViewPager);
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }

}
