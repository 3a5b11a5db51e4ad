/*
 * Clips the image to the circle inscribed in the view before the normal drawing.
 */
package com.mmall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：头像和店铺标志按内切圆裁剪
 */
public class RoundImageView extends ImageView {

    private final Path circle = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // Centered, with a radius of half the smaller side: a 200 by 120 view gives radius 60 at
        // (100, 60).
        circle.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
