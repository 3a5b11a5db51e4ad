/*
 * Robolectric tests that drive the custom views with synthetic touch sequences, then check their
 * states, visible text and listener callbacks. frame idles the main looper briefly so that layout
 * passes, posted runnables and scroll animations run. touch dispatches one event, and drag and
 * swipe build whole gestures from it. Calls counts the callbacks of both pull-listener interfaces.
 * Each test builds its view inside a fresh activity, and waitFor from AppTestCase is used wherever
 * a result arrives later.
 */
package com.mmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmall.common.util.PullToRefreshLayout;
import com.mmall.common.util.PullableGridView;
import com.mmall.customview.LazyViewPager;
import com.mmall.customview.SlideShowView;
import com.mmall.http.bean.HomePageBean;
import com.mmall.viewpage.BaseViewPager;
import com.mmall.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDrawable;

import support.AppTestCase;
import unnamed.PullRefreshListener2;
import unnamed.RefreshListener;
import unnamed.ViewPagerAdapter;
import unnamed.ZoomImageView;

/** The rules the custom views carry: pull states, header rows, lazy pages, slideshow, zoom pager. */
@Config(application = android.app.Application.class)
public class ViewsTest extends AppTestCase {

    /** Counts the callbacks of both pull listeners. */
    static final class Calls implements PullRefreshListener2, RefreshListener {
        /**
         * Shared by both interfaces, so either kind of listener increments the same counters.
         */
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }

        @Override
        public void onRefresh(PullToRefreshLayout layout) {
            refreshes++;
        }

        @Override
        public void onLoadMore(PullToRefreshLayout layout) {
            loads++;
        }
    }

    static void frame() {
        // Advances the main looper by 20 ms so that anything posted for that span, such as layout
        // or scroll frames, runs before the next event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One-pointer event with no meta state; dispatchTouchEvent sends it through interception
        // as real input would, and the event is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A finger moving from y0 to y1 with a layout pass after each step. */
    public static void drag(View view, float y0, float y1) {
        // Example drag(list, 10, 300): down at 10, moves to 300 and then 310, and up at 310;
        // signum only sets the direction of that last 10 px step.
        touch(view, MotionEvent.ACTION_DOWN, 50, y0);
        touch(view, MotionEvent.ACTION_MOVE, 50, y1);
        touch(view, MotionEvent.ACTION_MOVE, 50, y1 + Math.signum(y1 - y0) * 10);
        touch(view, MotionEvent.ACTION_UP, 50, y1 + Math.signum(y1 - y0) * 10);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void xListViewHasOneHeaderRowAndItsPullsEnd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XListView list = new XListView(activity, null);
        // No adapter is reported until setAdapter, even though the header and footer were added in
        // the constructor.
        assertNull(list.getAdapter());
        activity.setContentView(list);
        Calls calls = new Calls();
        list.setPullLoadEnable(true);
        list.setPullRefreshEnable(true);
        list.setXListViewListener(calls);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        // The layout pass lets the header's measured height reach the list before any pull.
        frame();

        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Exactly one header row, so data item "a" sits at position 1.
        assertEquals(1, adapter.getHeadersCount());
        assertEquals("a", list.getItemAtPosition(1));
        assertFalse(adapter.isEnabled(0));
        // Position 0 is the header view and the last position is the footer view.
        View header = adapter.getView(0, null, list);
        View footer = adapter.getView(adapter.getCount() - 1, null, list);

        // The first move changes the header by (300 - 10) / 1.8, about 161 px, so the release
        // passes the threshold and starts one refresh.
        drag(list, 10, 300);
        assertEquals(1, calls.refreshes);
        assertEquals(activity.getString(R.string.xlistview_header_hint_loading), text(header, R.id.xlistview_header_hint_textview));
        list.stopRefresh();
        assertEquals(activity.getString(R.string.xlistview_header_hint_normal), text(header, R.id.xlistview_header_hint_textview));

        // A footer tap starts one load without any pull and shows the progress bar.
        footer.performClick();
        assertEquals(1, calls.loads);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        list.stopLoadMore();
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        assertEquals(activity.getString(R.string.xlistview_footer_hint_normal), text(footer, R.id.xlistview_footer_hint_textview));

        list.setPullLoadEnable(false);
        // Turning paging off collapses the footer content and removes its click listener, so
        // performClick returns false and the load count stays at 1.
        assertEquals(0, footer.findViewById(R.id.xlistview_footer_content).getLayoutParams().height);
        assertFalse(footer.performClick());
        assertEquals(1, calls.loads);
    }

    @Test
    public void pullToRefreshLayoutRefreshesLoadsAndSettlesBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout.addView(inflater.inflate(R.layout.pull_refresh_head, layout, false));
        layout.addView(new PullableGridView(activity, null), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View footer = inflater.inflate(R.layout.pull_load_more, layout, false);
        layout.addView(footer);
        activity.setContentView(layout);
        Calls calls = new Calls();
        layout.setOnRefreshListener(calls);
        frame();

        // Pulling down 290 px starts a refresh and leaves the layout in state 2 until
        // finishRefresh.
        drag(layout, 10, 300);
        assertEquals(1, calls.refreshes);
        assertEquals(2, PullToRefreshLayout.getState(layout));
        layout.finishRefresh();
        assertEquals(activity.getString(R.string.pull_refresh_succeed), text(layout, R.id.pull_refresh_text));
        // A second of looper time lets the success message's delay run out before waitFor checks
        // the settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> PullToRefreshLayout.getState(layout) == 0 && layout.pullDownY == 0);

        // An upward drag of the same length over the empty grid starts one load, with state 4.
        drag(layout, 300, 10);
        assertEquals(1, calls.loads);
        assertEquals(4, PullToRefreshLayout.getState(layout));
        layout.finishLoadMore(true);
        assertEquals(activity.getString(R.string.pull_no_more), text(layout, R.id.pull_load_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> PullToRefreshLayout.getState(layout) == 0 && PullToRefreshLayout.getPullUpY(layout) == 0);

        // a hidden footer means nothing more to load: pulling up does nothing
        footer.setVisibility(View.GONE);
        drag(layout, 300, 10);
        assertEquals(1, calls.loads);
        assertEquals(0, PullToRefreshLayout.getState(layout));
    }

    /** A tab page that shows its index. */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView view = new TextView(getActivity());
            view.setText("page " + getArguments().getInt("index"));
            return view;
        }
    }

    /** The text of the one page the pager holds (the fragment's view sits in a wrapper). */
    static String shownPage(LazyViewPager pager) {
        return ((TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void lazyViewPagerBuildsOnlyTheSelectedPageAndReportsSwipes() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LazyViewPager pager = new LazyViewPager(activity, null);
        // FragmentPagerAdapter adds its fragments to the container by id, so the pager needs one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                Fragment page = new PageFragment();
                Bundle args = new Bundle();
                args.putInt("index", index);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        List<Integer> slides = new ArrayList<Integer>();
        // Records every page index the pager reports.
        pager.setOnPageChangeListener(slides::add);
        frame();
        // Only the selected page has been built.
        assertEquals(1, pager.getChildCount());
        assertEquals("page 0", shownPage(pager));

        // A 140 px leftward swipe, with only 2 px of vertical drift, moves to page 1 and still
        // keeps just one page built.
        touch(pager, MotionEvent.ACTION_DOWN, 200, 100);
        touch(pager, MotionEvent.ACTION_MOVE, 120, 102);
        touch(pager, MotionEvent.ACTION_UP, 60, 102);
        assertEquals(List.of(1), slides);
        assertEquals(1, pager.getChildCount());
        assertEquals("page 1", shownPage(pager));

        // a swipe right on the first page stays there and reports nothing
        pager.setCurrentItem(0);
        touch(pager, MotionEvent.ACTION_DOWN, 60, 100);
        touch(pager, MotionEvent.ACTION_UP, 200, 100);
        assertEquals(List.of(1, 0), slides);
        assertEquals("page 0", shownPage(pager));
    }

    /**
     * Down, four equal moves and up at a fixed y; for 250 to 150 the moves land at 225, 200, 175
     * and 150.
     */
    static void swipe(View view, float x0, float x1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, 200);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, 200);
        }
        touch(view, MotionEvent.ACTION_UP, x1, 200);
    }

    /**
     * Two down and up pairs at the same point, 20 ms of looper time apart, which counts as a
     * double tap.
     */
    static void doubleTap(View view) {
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 160, 200);
            touch(view, MotionEvent.ACTION_UP, 160, 200);
        }
    }

    @Test
    public void baseViewPagerPansAZoomedImageAndPagesAtScaleOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BaseViewPager pager = new BaseViewPager(activity, null);
        activity.setContentView(pager);
        // Each page wraps a 100 by 100 ZoomImageView in a LinearLayout.
        pager.setAdapter(new ViewPagerAdapter(2) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView image = new ZoomImageView(activity);
                image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
                LinearLayout page = new LinearLayout(activity);
                page.addView(image, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(page);
                return page;
            }
        });
        frame();
        // The image of the page on screen, as tracked by the pager.
        ZoomImageView image = pager.currentView;

        // With the image zoomed in, a 100 px swipe pans it: matrix value 2, the x translation,
        // moves by more than 1 px and the page stays at 0.
        doubleTap(pager);
        assertFalse(image.isAtOriginalScale());
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);
        swipe(pager, 250, 150);
        float[] after = new float[9];
        image.getImageMatrix().getValues(after);
        assertEquals(0, pager.getCurrentItem());
        assertNotEquals(before[2], after[2], 1);

        // A second double tap returns the image to scale one, and a 280 px swipe then turns to
        // page 1.
        doubleTap(pager);
        assertTrue(image.isAtOriginalScale());
        swipe(pager, 300, 20);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Each advert gets a title, a link and an image address built from its name.
     */
    static HomePageBean.Data.Advert[] adverts(String... names) {
        HomePageBean.Data.Advert[] adverts = new HomePageBean.Data.Advert[names.length];
        for (int i = 0; i < names.length; i++) {
            adverts[i] = new HomePageBean.Data.Advert();
            adverts[i].title = names[i];
            adverts[i].path = "http://testing.shop.example/" + names[i] + ".html";
            adverts[i].img = "http://testing.shop.example/img/" + names[i] + ".png";
        }
        return adverts;
    }

    static int dotResource(SlideShowView show, int index) {
        // The shadow reports which drawable resource the dot's background was created from.
        ShadowDrawable dot = shadowOf(SlideShowView.getDotViews(show).get(index).getBackground());
        return dot.getCreatedFromResId();
    }

    @Test
    public void slideShowViewShowsAdvertsWithDotsAndAutoPlaysOnlyWithImages() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The ImageLoader singleton outlives a single test, so it is initialised only once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        SlideShowView show = new SlideShowView(activity, null);
        activity.setContentView(show);
        show.refreshAdverts(adverts("a", "b", "c"));
        frame();
        ViewPager pager = SlideShowView.getViewPager(show);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, SlideShowView.getDotViews(show).size());
        assertEquals(R.drawable.dot_focus, dotResource(show, 0));
        assertEquals(R.drawable.dot_blur, dotResource(show, 1));

        // no adverts: no auto-play to divide by zero; the next adverts play again
        show.refreshAdverts(adverts());
        assertEquals(0, pager.getAdapter().getCount());
        // A real sleep past one 4-second period, because auto-play runs on an executor thread
        // rather than on the looper.
        Thread.sleep(4500);
        // New adverts must start auto-play again: the pager reaches page 1 and the focused dot
        // moves with it.
        show.refreshAdverts(adverts("d", "e", "f"));
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.dot_focus, dotResource(show, 1));
        assertEquals(R.drawable.dot_blur, dotResource(show, 0));
    }
}
