/*
 * Advert carousel: a ViewPager fills the frame, and a row of dots sits over its bottom centre, one
 * dot per advert. refreshAdverts rebuilds the image views and dots from an advert array, then
 * installs a new adapter and page-change listener, which reach the shared lists, the current index
 * and the handler through the static accessors. Auto-play runs SlideShowAutoPlayTask every 4
 * seconds on a single-thread scheduled executor. The executor is created only while there are
 * adverts and the view is attached, and it is shut down on detach or when the advert list becomes
 * empty.
 */
package com.mmall.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mmall.R;
import com.mmall.http.bean.HomePageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.SlideShowAutoPlayTask;
import unnamed.SlideShowHandler;
import unnamed.SlideShowPageChangeListener;
import unnamed.SlideShowPagerAdapter;

/**
 * 首页广告轮播：每张广告一页，底部圆点标出当前页，有广告时每 4 秒自动翻到下一张
 */
public class SlideShowView extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private final Handler handler;
    /**
     * Replaced as a whole on each refresh, never changed in place; when it comes from an array it
     * is a fixed-size Arrays.asList view backed by that array.
     */
    private List adverts = new ArrayList();
    /**
     * One view per advert, in advert order, each holding its image address as its tag.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Parallel to imageViews: dot i belongs to page i.
     */
    private List<View> dotViews = new ArrayList<View>();
    /**
     * Reset to 0 on every refresh; the helper classes read and write it through the accessors.
     */
    private int currentIndex = 0;
    /**
     * Null means nothing is scheduled; startAutoPlay checks this so a second executor is never
     * started.
     */
    private ScheduledExecutorService autoPlay;

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        handler = new SlideShowHandler(this);
    }

    public void refreshAdverts(HomePageBean.Data.Advert[] list) {
        // The old adapter is removed first so the pager does not ask it for pages while the lists
        // behind it are being replaced.
        viewPager.setAdapter(null);
        // Any code that locks the same pager object sees either the old set of lists and index or
        // the new set, never a mix.
        synchronized (viewPager) {
            // A null array is treated as no adverts.
            adverts = list == null ? new ArrayList() : Arrays.asList(list);
            imageViews = new ArrayList<ImageView>();
            dotViews = new ArrayList<View>();
            dotLayout.removeAllViews();
            for (int i = 0; i < adverts.size(); i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only the image address is stored here; no image is loaded at this point.
                image.setTag(((HomePageBean.Data.Advert) adverts.get(i)).img);
                imageViews.add(image);
                // The first dot starts focused, matching currentIndex 0.
                dotViews.add(addDot(dotLayout, i == 0));
            }
            currentIndex = 0;
        }
        viewPager.setAdapter(new SlideShowPagerAdapter(this, (byte) 0));
        viewPager.setOnPageChangeListener(new SlideShowPageChangeListener(this, (byte) 0));
        // An empty list stops a running auto-play. Otherwise auto-play starts now only if the view
        // is attached, since onAttachedToWindow starts it later when it is not.
        if (imageViews.isEmpty() && autoPlay != null) {
            autoPlay.shutdownNow();
            autoPlay = null;
        } else if (getWindowToken() != null) {
            startAutoPlay();
        }
    }

    /** 有广告且尚未播放时，每4秒翻一页 */
    private void startAutoPlay() {
        // Called from both refreshAdverts and onAttachedToWindow; whichever call comes second sees
        // a non-null executor and does nothing.
        if (!imageViews.isEmpty() && autoPlay == null) {
            autoPlay = Executors.newSingleThreadScheduledExecutor();
            // The first page turn comes 4 seconds after scheduling, then one every 4 seconds.
            autoPlay.scheduleAtFixedRate(new SlideShowAutoPlayTask(this, (byte) 0), 4, 4, TimeUnit.SECONDS);
        }
    }

    /** 回到窗口时，有广告则重新开始自动播放 */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    /** 离开窗口时停止自动播放，不再向已关闭的页面投递翻页 */
    @Override
    protected void onDetachedFromWindow() {
        if (autoPlay != null) {
            // A shut-down executor cannot take new tasks, so the field is cleared so that the next
            // attach creates a fresh executor.
            autoPlay.shutdownNow();
            autoPlay = null;
        }
        super.onDetachedFromWindow();
    }

    /** 加一个圆点，当前页用 dot_focus，其余用 dot_blur */
    static View addDot(LinearLayout dotLayout, boolean focused) {
        View dot = new View(dotLayout.getContext());
        // The 8 dp size is converted to pixels: at density 2 it becomes 16 px, giving 8 px side
        // margins and 16 px top and bottom margins.
        int size = (int) (8 * dotLayout.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, size, size / 2, size);
        dot.setBackgroundResource(focused ? R.drawable.dot_focus : R.drawable.dot_blur);
        dotLayout.addView(dot, params);
        return dot;
    }

    public static List getAdverts(SlideShowView view) {
        return view.adverts;
    }

    public static Context getSlideContext(SlideShowView view) {
        return view.getContext();
    }

    public static ViewPager getViewPager(SlideShowView view) {
        return view.viewPager;
    }

    public static int getCurrentIndex(SlideShowView view) {
        return view.currentIndex;
    }

    public static void setCurrentIndex(SlideShowView view, int index) {
        view.currentIndex = index;
    }

    public static List<ImageView> getImageViews(SlideShowView view) {
        return view.imageViews;
    }

    public static List<View> getDotViews(SlideShowView view) {
        return view.dotViews;
    }

    public static Handler getSlideHandler(SlideShowView view) {
        return view.handler;
    }

    /**
     * Always the global ImageLoader singleton, whatever view is passed, so ImageLoader must be
     * initialised before the adapter uses it.
     */
    public static ImageLoader getImageLoader(SlideShowView view) {
        return ImageLoader.getInstance();
    }
}
