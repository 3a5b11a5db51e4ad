/*
 * Shows at most one adapter page at a time. populate destroys the page it built last and
 * instantiates the page at curItem, all between startUpdate and finishUpdate. No page is built
 * until the first onMeasure with an adapter clears firstLayout, so earlier calls only record the
 * position. A horizontal drag longer than the touch slop, and longer than its vertical movement,
 * is intercepted. On release it moves one page through setCurrentItem, which clamps the index and
 * notifies the listener. curItem and the adapter's state go through SavedState.
 */
package com.mmall.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import unnamed.LazyPagerDataObserver;
import unnamed.SavedStateCreatorCallbacks;
import unnamed.SlideListener;

/**
 * 只建当前页的 ViewPager：换页时销毁旧页、建新页，所以每个标签页只在选中时才加载。
 * 横向滑动超过 touch slop 松手即换到相邻页。
 */
public class LazyViewPager extends ViewGroup {

    private PagerAdapter adapter;
    private LazyPagerDataObserver observer;
    private SlideListener listener;
    /**
     * Page that should be shown. setCurrentItem and dataSetChanged keep it within 0 to count - 1.
     */
    private int curItem = 0;
    /**
     * Index of the page now instantiated, or -1 when none is. populate does nothing while it
     * equals curItem.
     */
    private int shownItem = -1;
    /**
     * Object returned by instantiateItem, kept because destroyItem needs it later.
     */
    private Object shownObject;
    private boolean firstLayout = true;
    /**
     * Down coordinates of the current gesture, measured against in isSwipe.
     */
    private float downX;
    private float downY;
    private final int touchSlop;

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replacing an adapter unregisters the observer, destroys the shown page and goes back to page
     * 0. The same observer object is reused for the next adapter, and passing null only detaches.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            observe(this.adapter, observer, "unregisterDataSetObserver");
            destroyShown();
            curItem = 0;
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new LazyPagerDataObserver(this, (byte) 0);
            }
            observe(adapter, observer, "registerDataSetObserver");
            populate();
        }
    }

    public void setOnPageChangeListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Clamps the index: 7 with 5 pages becomes 4. The listener hears about real changes only.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        populate();
        if (changed && listener != null) {
            listener.onSlide(item);
        }
    }

    public void dataSetChanged() {
        // If the adapter reports the shown object as gone, it is destroyed first so populate
        // builds the page again. An adapter must be set, since it is used without a null check.
        if (shownObject != null && adapter.getItemPosition(shownObject) == PagerAdapter.POSITION_NONE) {
            destroyShown();
        }
        // curItem 4 with 2 pages left becomes 1; with no pages, min gives -1 and max lifts it to
        // 0.
        curItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
        populate();
        requestLayout();
    }

    /** 第一次布局前只记下位置，之后建出当前页 */
    private void populate() {
        // Also skips when there are no pages or the wanted page is already built.
        if (firstLayout || adapter.getCount() == 0 || curItem == shownItem) {
            return;
        }
        adapter.startUpdate(this);
        if (shownObject != null) {
            // The old page goes before the new one is built, so populate keeps at most one page of
            // its own at a time.
            adapter.destroyItem(this, shownItem, shownObject);
        }
        shownObject = adapter.instantiateItem(this, curItem);
        shownItem = curItem;
        adapter.setPrimaryItem(this, curItem, shownObject);
        adapter.finishUpdate(this);
    }

    private void destroyShown() {
        if (shownObject != null) {
            adapter.startUpdate(this);
            adapter.destroyItem(this, shownItem, shownObject);
            adapter.finishUpdate(this);
        }
        shownObject = null;
        // Resetting to -1 makes the next populate rebuild, even for the same index.
        shownItem = -1;
    }

    // support-v4 r7 keeps PagerAdapter's observer methods package-private
    private static void observe(PagerAdapter adapter, DataSetObserver observer, String name) {
        try {
            Method method = PagerAdapter.class.getDeclaredMethod(name, DataSetObserver.class);
            method.setAccessible(true);
            method.invoke(adapter, observer);
        } catch (ReflectiveOperationException e) {
            // A reflection failure surfaces as IllegalStateException from setAdapter.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the whole size offered. The first pass with an adapter builds the current page
        // here, so that page is measured in this same pass.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        if (firstLayout && adapter != null) {
            firstLayout = false;
            populate();
        }
        // Every child is forced to exactly the inner size: 720 wide with 16 padding on each side
        // gives 688.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill the padded area in local coordinates, hence r - l and b - t.
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // A down event is recorded but never intercepted, so children still get taps;
            // interception starts with a move that isSwipe accepts.
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && isSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && isSwipe(ev)) {
            // A leftward drag goes to the next page and a rightward drag to the previous one; at
            // either end the clamp keeps the page.
            setCurrentItem(ev.getX() < downX ? curItem + 1 : curItem - 1);
        }
        // Always consumes the event, so the rest of the gesture, including the up, reaches this
        // method.
        return true;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 16, dx 30 and dy 10 count as a swipe, while dx 30 and dy 40 do not.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = curItem;
        if (adapter != null) {
            state.adapterState = adapter.saveState();
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects state produced by onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // State is applied only if an adapter is already set. The adapter's own state is restored
        // before the page is chosen and built.
        if (adapter != null) {
            adapter.restoreState(saved.adapterState, getClass().getClassLoader());
            setCurrentItem(saved.position);
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());

        int position;
        Parcelable adapterState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads position and then adapterState, the order writeToParcel writes them; a new field
         * must be added to both in the same place.
         */
        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            position = in.readInt();
            adapterState = in.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
