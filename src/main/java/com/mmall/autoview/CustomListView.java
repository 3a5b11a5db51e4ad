/*
 * Lays out children as a wrapping flow of rows: onMeasure sizes each child to its natural size,
 * and onLayout places them left to right, wraps at the right edge and writes the final bottom back
 * as this view's height. setAdapter hands the view to a binder that fills it and turns on the
 * shared loading flag. While that flag is on, each layout pass starts a RefreshRunnable thread,
 * and sendBundle posts data to the RefreshHandler on the main looper.
 */
package com.mmall.autoview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.CustomListBinder;
import unnamed.OnItemSelectListener;
import unnamed.RefreshHandler;
import unnamed.RefreshRunnable;

public class CustomListView extends RelativeLayout {

	private String 					logTag = CustomListView.class.getSimpleName();
	private int						verticalSpacing;
	private int						horizontalSpacing;

	/**
	 * Static, so one flag is shared by every CustomListView: setAdapter turns it on for all of
	 * them, and setLoading sets it for all of them.
	 */
	private static boolean			loading;
	private CustomListBinder		adapter;
	private final Handler 			handler;

	
	
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.verticalSpacing			= 0;
        this.horizontalSpacing			= 0;
		// Built on the main looper, so messages sent through sendBundle from any thread are
		// handled on the UI thread.
		this.handler					= new RefreshHandler(this, Looper.getMainLooper());
	}

	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Log.i(logTag, "L:" + left + " T:" + top + " R:" + right + " B:" + bottom);

		// Places children left to right and starts a new row once the right edge is passed
		int 					index				= 0;
		int 					rowRight			= 0;
		int 					rowBottom 			= 0;
		int 					count 				= getChildCount();
		
		while (index < count) {
			View childView 		= getChildAt(index);
			int childWidth		= childView.getMeasuredWidth();
			int childHeight		= childView.getMeasuredHeight();

						
			if (rowRight == 0) {
				rowRight 		+= childWidth;
			} else {
				rowRight 		+= horizontalSpacing + childWidth;
			}

			// Only the first child gives the first row its height here; later rows get theirs in
			// the wrap step below.
			if (index == 0 && rowRight <= right - left) {
				rowBottom 		+= childHeight;
			}
			
			// With width 300, no spacing and 100x40 children, the third child ends at 300 and
			// stays, and the fourth reaches 400, so it restarts at rowRight 100 with rowBottom 80
			// and is placed at (0,40,100,80).
			if (rowRight > right - left) {
				rowRight 		= childWidth;
				rowBottom 		+= verticalSpacing + childHeight;
			}
			
			childView.layout(rowRight - childWidth, rowBottom - childHeight, rowRight, rowBottom);
			index 				= index + 1;
        }

		ViewGroup.LayoutParams params 	= getLayoutParams();
		// setLayoutParams asks for a new layout, so the height is written only when it changed,
		// which keeps layout passes from repeating without end.
		if (params.height != rowBottom) {
			params.height 					= rowBottom;
			setLayoutParams(params);
		}


		// While loading stays true, every layout pass, including one caused by the height change
		// above, starts another thread.
		if (this.loading) {
			new Thread(new RefreshRunnable(this, (byte) 0)).start();
		}
	}

	
	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		
		for (int i = 0; i < getChildCount(); i++) {
			// measure(0, 0) passes UNSPECIFIED with size 0, so each child reports its own wanted
			// size before RelativeLayout measures again in super.onMeasure.
			getChildAt(i).measure(0, 0);
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	
	
	public static void setLoading(boolean isLoading) {
		loading			= isLoading;
	}


	/**
	 * Only the gap between rows changes; horizontalSpacing keeps its value.
	 */
	public final void setSpacing(int space) {
		verticalSpacing	= space;
	}


	public final void setAdapter(CustomListBinder binder) {
		adapter			= binder;
		loading			= true;

        binder.bindList(this);
	}
	
	
	/**
	 * setAdapter must be called first; before that adapter is null.
	 */
	public final void setOnItemClickListener(OnItemSelectListener listener) {
		adapter.setOnItemSelectListener(listener);
	}
	

	
	public static Handler getHandler(CustomListView view){
		return view.handler;
	}
	public static String getLogTag(CustomListView view){
		return view.logTag;
	}
	public static CustomListBinder getAdapter(CustomListView view){
		return view.adapter;
	}
	
	//-----------handler----------------
	public static void sendBundle(Handler handler,Bundle bundle){
		// obtainMessage takes a pooled message already aimed at this handler, so sendMessage
		// queues it for the handler's looper.
		Message message = handler.obtainMessage();
		message.setData(bundle);
		handler.sendMessage(message);
	}



	
}
