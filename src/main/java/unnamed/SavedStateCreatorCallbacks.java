/*
 * Creator callbacks that rebuild a LazyViewPager.SavedState from a Parcel with the supplied class
 * loader. They also allocate SavedState arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.mmall.customview.LazyViewPager;

public final class SavedStateCreatorCallbacks
implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel in,
                                         ClassLoader loader) {
        return new LazyViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LazyViewPager.SavedState[size];
    }

}
