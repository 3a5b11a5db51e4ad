/*
 * Builds and drives a loading view: a shared ViewConfig creates a vertical layout holding an image
 * and a text, and executeViewConfig writes a message into the text and spins the image without
 * end. The default config is built lazily by getViewConfig, and setViewConfig replaces it.
 * createView must run before executeViewConfig, because until then the default config's getters
 * return null and executeViewConfig skips those views. The spinner image is found by looking up
 * internal platform drawables by name through reflection, trying several names in turn.
 */
package com.zalritor.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.lang.reflect.Field;

public class LoadingViewConfig {

	/**
	 * getImageView and getTextView are expected to return the views made by the last createView
	 * call; the default config returns null from all three drawable getters.
	 */
	public interface ViewConfig {
		/**
		 * view 包括 ImageView, TextView, LinearLayout
		 */
		public View createView();
		public View getImageView();
		public TextView getTextView();
		public Drawable getSuccessedImage();
		public Drawable getFailedImage();
		public Drawable getWarningImage();
	}

	/**
	 * Stays null until getViewConfig builds the default config or setViewConfig stores one, and is
	 * then shared by every caller.
	 */
	private static ViewConfig viewConfig = null;
	
	/**
	 * 系统中旋转的图片
	 * @return 如果没有，则 id = 0
	 */
	static int getSystemRotateImage() {
		// Names are tried in a fixed order and the first positive id wins, so a 48-pixel black
		// spinner is preferred over the others.
		int id = 0;
		
		id = getSystemRotateImage("spinner_black_48");
		if (id > 0) return id;
		
		id = getSystemRotateImage("spinner_white_48");
		if (id > 0) return id;

		id = getSystemRotateImage("spinner_black_20");
		if (id > 0) return id;

		id = getSystemRotateImage("spinner_black_16");
		if (id > 0) return id;

		id = getSystemRotateImage("spinner_white_16");
		if (id > 0) return id;

		id = getSystemRotateImage("spinner_black_76");
		if (id > 0) return id;

		id = getSystemRotateImage("spinner_white_76");
		if (id > 0) return id;
		
		// Reached only when no lookup gave a positive id, so this is the last lookup's value, 0
		// when that field is missing.
		return id;
	}
	
	// 通过反射读取 com.android.internal.R.drawable 中的资源 id
	private static int getSystemRotateImage(String imageName) {
		int id = 0;
		if (imageName != null) {
			try {
				// The $ selects the nested drawable class inside the internal R class.
				Class<?> rClass = Class.forName("com.android.internal.R$drawable");
				Object rInstace = rClass.newInstance();
				Field field = rClass.getField(imageName);
				// The static field's value is turned into an int by way of its string form.
				String idStr = field.get(rInstace).toString();
				id = Integer.parseInt(idStr);
				return id;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}	
	
	private static View createDefaultView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(p3);

		ImageView image = null;
		image = new ImageView(context);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		image.setLayoutParams(p1);
		image.setBackgroundColor(Color.BLACK);

		TextView text = new TextView(context);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(p2);

		layout.addView(image);
		layout.addView(text);

		return layout;
	}	
	
	/**
	 * The context from the first call is kept by the default config and used by every later
	 * createView; contexts passed on later calls are ignored while a config is set.
	 */
	public static ViewConfig getViewConfig(final Context context) {
		if (viewConfig == null) {
			viewConfig = new ViewConfig() {
				// Both views stay null until createView runs, and each call to createView replaces
				// them.
				private TextView textView = null;
				private ImageView imageView = null;
				@Override
				public Drawable getSuccessedImage() {
					return null;
				}
				
				@Override
				public Drawable getFailedImage() {
					return null;
				}
				
				@Override
				public Drawable getWarningImage() {
					return null;
				}
				
				@Override
				public View getImageView() {
					return imageView;
				}
				
				@Override
				public TextView getTextView() {
					return textView;
				}
				
				@Override
				public View createView() {
					// Fills its parent, centers its children on a black background, and adds 10
					// pixels of padding on each side.
					LinearLayout rl = new LinearLayout(context);
					rl.setOrientation(LinearLayout.VERTICAL);
					LayoutParams p1 = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					rl.setLayoutParams(p1);
					rl.setGravity(Gravity.CENTER);
					rl.setBackgroundColor(0xFF000000);
					rl.setPadding(10, 10, 10, 10);

					// ImageView
					this.imageView = new ImageView(context);
					LayoutParams p2 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					this.imageView.setLayoutParams(p2);
					int rotateImage = LoadingViewConfig.getSystemRotateImage();
					// When no spinner id was found, the image keeps no background and nothing
					// visible spins.
					if (rotateImage > 0) {
						this.imageView.setBackgroundResource(rotateImage);
					}

					// TextView
					this.textView = new TextView(context);
					LayoutParams p3 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					this.textView.setLayoutParams(p3);
					// The plain setTextSize takes scaled pixels, giving white 16sp text on the
					// black layout.
					this.textView.setTextSize(16);
					this.textView.setTextColor(0xFFFFFFFF);
					this.textView.setGravity(Gravity.CENTER_HORIZONTAL);

					rl.addView(this.imageView);
					rl.addView(this.textView);

					return rl;
				}
			};
		}
		
		return viewConfig;
	}

	public static void setViewConfig(ViewConfig vc) {
		viewConfig = vc;
	}	
	
	public static void executeViewConfig(ViewConfig vc, String message) {
		// A null config does nothing, and a null text or image view is skipped on its own.
		if (vc == null) return;
		
		TextView textView = vc.getTextView();
		if (textView != null) {
			textView.setText(message);
		}
		
		View imageView = vc.getImageView();
		if (imageView != null) {
			int timeSpan = 1500;
			int repeatCount = Animation.INFINITE;
			// The pivot at 0.5 of the view's own width and height makes the image turn about its
			// center.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			// Together with the linear interpolator, one full turn takes 1500 ms at a steady
			// speed, and RESTART makes each repeat start again from 0 degrees.
			rotateAnimation.setDuration(timeSpan);
			rotateAnimation.setStartOffset(Animation.START_ON_FIRST_FRAME);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(repeatCount);
			// Passing false lets the rotation keep its own linear interpolator instead of sharing
			// one from the set.
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(rotateAnimation);
			imageView.startAnimation(animationSet);
		}
	}
}
