/*
 * Shows a full-screen, swipeable gallery of product images whose URLs arrive in the launching
 * Intent. onCreate wraps each URL in an MPicture, stores the list, and starts the pager at the
 * requested index; BabyImagePagerAdapter receives this activity and createPageView builds one
 * zoomable page per picture. The static accessor pairs let the separate listener classes, which
 * all take this activity in their constructors, read and write private state such as position,
 * lastPosition, the adapter and the save flag. When a returned result asks for a save,
 * onActivityResult loads the image at the current position again and hands it to
 * SaveImageListener.
 */
package com.mmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mmall.R;
import com.mmall.viewpage.BaseViewPager;
import com.mmall.viewpage.MPicture;

import java.util.ArrayList;
import java.util.List;

import unnamed.BabyImageCloseListener;
import unnamed.BabyImageLongClickListener;
import unnamed.BabyImagePageChangeListener;
import unnamed.BabyImagePagerAdapter;
import unnamed.ActivityRegistry;
import unnamed.ImageFileUtils;
import unnamed.SaveImageListener;
import unnamed.ZoomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.CustomToast;

/**
 * 商城宝贝详情页浏览大图页面
 *
 */
public class ShowBabyImageActivity extends Activity{

    /**
     * Holds one MPicture per entry of imageUrls, in the same order, so an index into either list
     * refers to the same image.
     */
    private List pictures;

    private String[] imageUrls;

    /**
     * Index of the page on display: it starts from the "Position" extra (0 if absent), can be
     * changed from outside through setPosition, and onActivityResult uses it to pick which URL to
     * save.
     */
    private int position = 0;
    private int lastPosition = 0;
    private String tag = ShowBabyImageActivity.class.getSimpleName();

    private BaseViewPager viewPager;

    private ViewGroup container;

    /**
     * Refers only to the page view built most recently, because createPageView overwrites it on
     * every call.
     */
    private ZoomImageView pageView;

    private BabyImagePagerAdapter adapter;

    private Activity activity;

    private ImageFileUtils helper;

    /**
     * 是否正在保存图片标记
     */
    private boolean saveInProgress = false;

    /**
     * These static getters and setters give listener classes, which hold this activity, direct
     * access to the private fields of the instance they are passed.
     */
    public static List getPictures(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.pictures;
    }

    public static void setPosition(ShowBabyImageActivity showBabyImageActivity, int position) {
        showBabyImageActivity.position = position;
    }

    public static int getPosition(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.position;
    }

    public static void setLastPosition(ShowBabyImageActivity showBabyImageActivity, int lastPosition) {
        showBabyImageActivity.lastPosition = lastPosition;
    }

    public static int getLastPosition(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.lastPosition;
    }

    public static String getTag(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.tag;
    }

    public static void setContainer(ShowBabyImageActivity showBabyImageActivity, ViewGroup container) {
        showBabyImageActivity.container = container;
    }

    public static BabyImagePagerAdapter getAdapter(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.adapter;
    }

    public static Activity getHostActivity(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.activity;
    }

    public static ImageFileUtils getHelper(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.helper;
    }

    public static void setSaveInProgress(ShowBabyImageActivity showBabyImageActivity, boolean saveInProgress) {
        showBabyImageActivity.saveInProgress = saveInProgress;
    }

    public static boolean isSaveInProgress(ShowBabyImageActivity showBabyImageActivity) {
        return showBabyImageActivity.saveInProgress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_baby_image);
        activity = this;
        ActivityRegistry.getInstance();
        // Registers with ActivityRegistry; onDestroy removes the activity again, so the two calls
        // must stay paired.
        ActivityRegistry.add(this);
        helper = new ImageFileUtils(activity);

        Intent intent = getIntent();
        // The launching Intent must carry the "IMG" string array, because the loop below reads its
        // length with no null check.
        imageUrls = intent.getStringArrayExtra("IMG");
        position = intent.getIntExtra("Position", 0);
        List list = new ArrayList();
        // For example, three URLs give three MPicture entries at indexes 0 to 2, matching the
        // three pager pages.
        for(int i = 0; i < imageUrls.length; i ++){
            MPicture mp = new MPicture();
            mp.setUrl(imageUrls[i]);
            list.add(mp);
        }
        pictures = list;
        viewPager = (BaseViewPager)findViewById(R.id.view_pager);
        // The adapter is built only after pictures is filled, since it receives this activity and
        // can read the list through getPictures.
        adapter =  new BabyImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The starting page is set before the change listener is attached, so this first jump is
        // not reported to BabyImagePageChangeListener.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new BabyImagePageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance();
        ActivityRegistry.remove(this);
        super.onDestroy();
    }

    /**
     * Builds one page: a ZoomImageView that fills its parent and loads the picture's URL, wrapped
     * in a LinearLayout. A long press goes to BabyImageLongClickListener and a tap goes to
     * BabyImageCloseListener.
     */
    public final View createPageView(MPicture mPicture){
        pageView = new ZoomImageView(this);
        LinearLayout.LayoutParams matchParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        pageView.setLayoutParams(matchParent);
        pageView.loadImage(mPicture.getUrl());

        LinearLayout layout = new LinearLayout(this);
        layout.addView(pageView);

        pageView.setOnLongClickListener(new BabyImageLongClickListener(this));

        pageView.setOnClickListener(new BabyImageCloseListener(this));

        return layout;
    }

    /**
     * 回调函数
     * @param requestCode 上个Activity主动请求码.
     * @param resultCode 结果的代码.
     * @param data 返回的数据.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the returned Intent has "temp" equal to "save", ignoring case; for any
        // other result, only the superclass handles it.
        if (data != null) {
            if ("save".equalsIgnoreCase(data.getStringExtra("temp"))) {
                // ImageLoader loads asynchronously, so the success toast on the next line appears
                // before SaveImageListener receives the image.
                ImageLoader.getInstance().loadImage(imageUrls[position], new SaveImageListener(this));
                CustomToast.showToastRes(activity, R.string.img_save_success);
            }
        }
    }
}
