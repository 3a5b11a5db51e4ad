/*
 * Lays a ViewPager under a bottom-centered strip of dots. setImages rebuilds one ImageView and one
 * dot per URL. It then gives the pager a new BabyPagerAdapter and BabyPageChangeListener, both
 * built with this view, and the static getters let outside code read the image views, dots, URLs
 * and context.
 */
package com.mmall.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BabyPageChangeListener;
import unnamed.BabyPagerAdapter;

/**
 * 商品详情的图片轮播：一页一张图，底部圆点标出当前页，点图片打开大图浏览
 */
public class BabyViewPager extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private String[] imageUrls;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<View> dotViews = new ArrayList<View>();

    public BabyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setImages(String[] urls) {
        // The old adapter is detached before the lists are replaced. The lists are new objects
        // rather than cleared ones, so anyone still holding the old lists keeps them unchanged.
        viewPager.setAdapter(null);
        imageUrls = urls;
        imageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        dotLayout.removeAllViews();
        // urls must not be null; an empty array gives no pages and no dots.
        for (int i = 0; i < urls.length; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the URL is stored, as the view's tag; no image is loaded here.
            image.setTag(urls[i]);
            imageViews.add(image);
            // The flag is true only for the first dot, the one that matches page 0.
            dotViews.add(SlideShowView.addDot(dotLayout, i == 0));
        }
        viewPager.setAdapter(new BabyPagerAdapter(this, (byte) 0));
        viewPager.setOnPageChangeListener(new BabyPageChangeListener(this, (byte) 0));
    }

    public static List<ImageView> getImageViews(BabyViewPager view) {
        return view.imageViews;
    }

    public static List<View> getDotViews(BabyViewPager view) {
        return view.dotViews;
    }

    public static Context getHostContext(BabyViewPager view) {
        return view.getContext();
    }

    public static String[] getImageUrls(BabyViewPager view) {
        return view.imageUrls;
    }
}
