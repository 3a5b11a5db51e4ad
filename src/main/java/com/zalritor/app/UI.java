/*
 * An abstract FragmentActivity base that, during onCreate, registers itself with UIManager, caches
 * its fragment and loader managers and the screen width, then calls the subclass hooks
 * initControl, initControlEvent and init in that order. It adds fragment-transaction and
 * view-visibility helpers, and a progress fragment that is placed in a container whose other
 * children are hidden and later restored. A GET-style request runs through a LoaderManager loader
 * (startLoader → restartLoader → onCreateLoader → doRequestInBackground → onLoadFinished →
 * onRequestFinished), and the progress fragment's retry callback restarts it with the saved
 * loaderId. A submit request runs through a dialog-showing HttpTaskLoading (executeSubmitTask →
 * doSubmitInBackground → onSubmitFinished). Static helpers start activities with different task
 * flags, and onDestroy cancels both requests before teardown.
 */
package com.zalritor.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritor.lang.StringUtil;
import com.zalritor.lang.reflect.ReflectClass;
import com.zalritor.lang.reflect.ReflectTool;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.util.Charset;
import com.zalritor.task.HttpTaskLoading;
import com.zalritor.task.loader.HttpTaskLoader;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class UI extends FragmentActivity {
	
	static final String TAG=UI.class.getSimpleName();
	
	/**
	 * Every Log call in this class is guarded by this flag; setDebugEnable changes it together
	 * with the matching flags in Fgm and UIManager.
	 */
	static boolean DEBUG=false;
	
	/** ================ 变量 ================ */
	/** 上下文 **/
	protected static Context context=null;
	
	/** 当前显示的Activity **/
	protected 
	FragmentActivity ui=null;
	/** 获取FragmentManager **/
	protected 
	FragmentManager fragmentManager=null;
	/** 获取LoaderManager **/
	protected 
	LoaderManager loaderManager=null;
	/** LoaderId **/
	int loaderId=0;
	
	/** Loader的生命周期标志 **/
	boolean loaderLifecycle=true;
	
	/** 上一次记录的X坐标 **/
	protected float mLastx=0;
	/** 当前X坐标 **/
	protected float x=0;
	/** 屏幕宽度 **/
	protected int width;
	
	/** 进度Fragment **/
	protected
	ProgressFgm progressFgm=null;
	/** 进度UI的ID值 **/
	private int progressViewId=0;
    /** 是否可以侧滑关闭 **/
    @Deprecated
    protected boolean slideFinishEnabled=false;
	
	/** 页面切换动画标志位 **/
	protected boolean backAnimationEnabled=true;
	
	/**
	 * Maps string keys to SoftReference wrappers created by addSoftContext; the raw map means
	 * reads must cast back to SoftReference.
	 */
	private HashMap softMap=new HashMap();
	/**
	 * Maps string keys to WeakReference wrappers created by addWeakContext, read back with a cast
	 * in getWeakContext.
	 */
	private HashMap weakMap=new HashMap();
	private HashMap activityMap=new HashMap();
	
	/**
	 * Holds the most recent submit task; executeSubmitTask cancels it before replacing it, so at
	 * most one submit task is referenced at a time.
	 */
	private HttpTaskLoading submitTask;
	
	/** ================ 子方法 ================ **/
	
	// 必须执行，且第一个执行
	private void __init__(FragmentActivity activity) {
		// ui must be assigned first, because the application context and both managers below are
		// obtained from it.
		ui=activity;
		// context is static, so it holds the application context of whichever UI instance was
		// created last; using the application context keeps this static field from referencing an
		// activity.
		context=ui.getApplicationContext();
		UIManager.getInstance().addUI(this); // 必须第一个执行，不然其他方法报空指针。
		UIManager.getInstance().print();
		// The managers are only looked up when still null, so values already present in these
		// fields are kept.
		if(fragmentManager==null)
			fragmentManager=ui.getSupportFragmentManager();
		if(loaderManager==null)
			loaderManager=ui.getSupportLoaderManager();
		// width is the default display's width in pixels at creation time and is not updated on
		// later rotation.
		WindowManager windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display=windowManager.getDefaultDisplay();
		width=display.getWidth();
		// A missing text config only prints a stack trace and startup continues, but
		// createHttpErrorMessage and both onHttpFailed handlers read this config later.
		if(UIConfig.getTextConfig()==null) {
			try {
				throw new Exception("请使用UIConfig.java做好配置.");
			} catch(Exception ex) {
				ex.printStackTrace();
			}	
		}
		// 软键盘弹出时平移窗口
		setNoSoftKeyboard();
		
		// The subclass hooks run last, after ui, context and the managers are set, so they can
		// already use addFgm, setProgressViewId or executeRequestTask.
		initControl();
		initControlEvent();
		
		// 初始化该当前页面
		init();
	}
	
	public static void setDebugEnable(boolean enable) {
		DEBUG=enable;
		Fgm.setDebugEnable(enable);
		UIManager.setDebugEnable(enable);
	}
	
	/**
	 * super.onCreate runs first so the window and support managers exist before __init__; a
	 * subclass that overrides onCreate therefore has initControl, initControlEvent and init
	 * executed inside its own super.onCreate call.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		__init__(this);
	}
	
	/** 设置全屏 **/
	protected void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/** 设置没有标题栏 **/
	protected void setNoTitle() {
		// Android requires requestWindowFeature to be called before any content is set on the
		// window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/** 设置输入法模式 【软键盘弹出时平移窗口】**/
	protected void setNoSoftKeyboard() { 
		// ADJUST_PAN moves the window so the focused view stays visible instead of resizing the
		// layout; __init__ applies it to every UI.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	/** ================ 得到ui.xxx() ================ */
	public Bundle getExtras() {
		// Returns null both when there is no intent and when the intent carries no extras, so
		// callers must check the result.
		Intent intent=getIntent();
		if(intent!=null)
			return intent.getExtras(); 
		else
			return null;
	}
	
	/** ================ 断言 ================ */
	
	protected static boolean isEmptyString(String text) {
		// Only null and zero-length strings count as empty; a whitespace string such as " " has
		// length 1 and returns false.
		return text==null||text.length()<=0;
	}
	
	/** ================ 事务管理 ================ */
		
	/** 获取Transaction **/
	protected FragmentTransaction getTransaction() {
		// Each call starts a fresh transaction that the caller must configure and commit itself.
		return fragmentManager.beginTransaction();
	}
	
	/**
	 * 添加Fragment。
	 * tag为空时添加到containerViewId对应的容器；
	 * containerViewId<=0时只按tag添加，不依附容器；
	 * 否则同时使用containerViewId和tag添加。
	 *     
	 * @param containerViewId 容器的ID
	 * @param fragment 需要添加的fragment
	 * @param tag fragment的添加的tag标识字符
	 */
	protected void addFgm(int containerViewId,Fragment fragment,String tag) {
		if(DEBUG) Log.w(TAG,"addFgm():containerViewId,fragment,tag");
		if(fragment!=null) {
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			if(isEmptyString(tag))
				transaction.add(containerViewId,fragment);
			else {
				if(containerViewId<=0)
					transaction.add(fragment,tag);
				else
					transaction.add(containerViewId,fragment,tag);
			}
			// commit() schedules the transaction instead of running it immediately, so the
			// fragment is not yet added when this method returns; committing after the activity
			// state has been saved throws IllegalStateException.
			transaction.commit();
		}
	}
	
	/**
	 * Passing a null tag selects the tag-less branch, adding the fragment straight into
	 * containerViewId.
	 */
	protected void addFgm(int containerViewId,Fragment fragment) {
		if(DEBUG) Log.w(TAG,"addFgm():containerViewId,fragment");
		addFgm(containerViewId,fragment,null);
	}
	
	/**
	 * A null fragment is ignored; otherwise the removal is committed in its own transaction.
	 */
	protected void removeFgm(Fragment fragment) {
		if(DEBUG) Log.w(TAG,"removeFgm():fragment");
		if(fragment!=null) {
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
		}
	}
	
	/** 隐藏一个已经存在的FRAGMENT.  */
	protected void hideFgm(Fragment fragment) {
		// Only toggles visibility through the manager, so the fragment stays added and keeps its
		// state; showFgm reverses it.
		if(DEBUG) Log.w(TAG,"hideFgm():fragment");
		if(fragment!=null) {
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			transaction.hide(fragment);
			transaction.commit();
		}
	}
	
	/** 显示之前已经隐藏的FRAGMENT.  */
	protected void showFgm(Fragment fragment) {
		if(DEBUG) Log.w(TAG,"showFgm():fragment");
		if(fragment!=null) {
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			transaction.show(fragment);
			transaction.commit();
		}
	}
	
	protected void replaceFgm(int containerViewId,Fragment fragment,String tag) {
		if(DEBUG) Log.w(TAG,"replaceFgm():containerViewId,fragment,tag");
		// Both a positive container id and a non-null fragment are required; for example, an id of
		// 0 makes the call do nothing.
		if(containerViewId>0&&fragment!=null) {
			FragmentTransaction transaction=fragmentManager.beginTransaction();
			if(isEmptyString(tag))
				transaction.replace(containerViewId,fragment);
			else
				transaction.replace(containerViewId,fragment,tag);
			transaction.commit();
		}
	}
	
	protected void replaceFgm(int containerViewId,Fragment fragment) {
		if(DEBUG) Log.w(TAG,"replaceFgm():fragment");
		replaceFgm(containerViewId,fragment,null);
	}
	
	/**
	 * false maps to GONE, which also frees the view's layout space; setViewVisibilityIN is the way
	 * to get INVISIBLE.
	 */
	public void setViewVisibility(View v,boolean b) {
		if(v==null) {
			if(DEBUG) 
				Log.e(TAG,"setViewVisibility() view == null");
		}
		else {
			if(b)
				v.setVisibility(View.VISIBLE);
			else {
					setViewVisibilityGONE(v);
			}
			// invalidate() requests a redraw after the visibility change.
			v.invalidate();
		}
	}
	
	public void setViewVisibilityIN(View v) {
		if(v==null) {
			if(DEBUG) 
				Log.e(TAG,"setViewVisibilityIN() view == null");
		}
		else {
			v.setVisibility(View.INVISIBLE);
			v.invalidate();
		}
	}
	
	public void setViewVisibilityGONE(View v) {
		if(v==null) {
			if(DEBUG) 
				Log.e(TAG,"setViewVisibilityGONE() view == null");
		}
		else {
			v.setVisibility(View.GONE);
			v.invalidate();
		}
	}
	
	/** 
	 * 反射方式来控制滑动 
	 * OVER_SCROLL_ALWAYS=代表总是显示水波
	 * OVER_SCROLL_NEVER=代表永远不显示水波
	 * @param v 
	 * @param bl
	 */
	public void setOverScrollEnabled(View v,boolean bl) {
		if(v!=null) {
			if(DEBUG) Log.w(TAG,"setOverScrollEnabled()");
			// setOverScrollMode and its constants exist from API 9, and both are resolved by name
			// through reflection instead of being called directly.
			if(Build.VERSION.SDK_INT>=9) {
				String fieldName=null;
				if(bl)
					fieldName="OVER_SCROLL_ALWAYS";
				else
					fieldName="OVER_SCROLL_NEVER";
				if(DEBUG) Log.w(TAG,"setOverScrollEnabled():fieldName:"+fieldName);
				// -1 marks a failed lookup: if the static field cannot be read, fieldValue stays
				// -1 and the reflective call below is skipped.
				int fieldValue=-1;
				Object object=ReflectTool.getStaticFieldValue("android.view.View",fieldName);
				if(object!=null)
					fieldValue=Integer.valueOf(object.toString());
				Method method=ReflectTool.getMethod("android.view.View",
													 "setOverScrollMode",
													 int.class);
				if(method!=null&&fieldValue!=-1) {
					ReflectTool.invokeMethod(v, method, fieldValue);
					if(DEBUG) Log.w(TAG,"setOverScrollEnabled():ReflectTool.invoke(...)");
				}
			}
		}
	}
	
	/** 文本字体控制 **/
	public void setBoldText(TextView textView,boolean bl,String text) {
		// Bolding and setting the text happen together, so an empty or null text leaves both the
		// paint and the current text unchanged.
		if(textView!=null&&!isEmptyString(text)) {
			setBoldText(textView,bl);
			textView.setText(text);
		}
	}
	
	public void setBoldText(TextView textView,boolean bl) {
		if(textView!=null)
			textView.getPaint().setFakeBoldText(bl);
	}

	public void setUnderlienText(TextView textView) {
		if(textView!=null)
			textView.getPaint().setUnderlineText(true);
	}
	
	/**
	 * A positive id adds the progress fragment to that container if needed and shows its spinner;
	 * 0 or a negative id hides it and restores the container's hidden children.
	 */
	public void setProgressViewId(int id) {
		if(DEBUG) Log.w(TAG,"setProgressViewId()");
		progressViewId=id;
		// 重点:只显示进度
		if(getProgressViewId()>0) {
			addProgressFgm();
			showProgressFgm();
		}
		else
			hideProgressFgm();
	}
	
	protected int getProgressViewId() {
		return progressViewId;
	}
	
	private void printProgressFgm() {
		if(DEBUG) Log.w(TAG,"------ printProgressFgm() start ------");
		if(progressFgm!=null) {
			if(DEBUG) Log.w(TAG,"isAdded():"+progressFgm.isAdded());
			if(DEBUG) Log.w(TAG,"isDetached():"+progressFgm.isDetached());
			if(DEBUG) Log.w(TAG,"isHidden():"+progressFgm.isHidden());
			if(DEBUG) Log.w(TAG,"isInLayout():"+progressFgm.isInLayout());
			if(DEBUG) Log.w(TAG,"isRemoving():"+progressFgm.isRemoving());
			if(DEBUG) Log.w(TAG,"isResumed():"+progressFgm.isResumed());
			if(DEBUG) Log.w(TAG,"isVisible():"+progressFgm.isVisible());
		}
		if(DEBUG) Log.w(TAG,"------ printProgressFgm() end ------");
	}
	
	/**
	 * The fragment is created lazily and only once per instance; its retry callback calls
	 * startLoader with the loaderId current at the time of the tap, so a failed request can be
	 * repeated.
	 */
	private void addProgressFgm() {
		if(DEBUG) Log.w(TAG,"addProgressFgm()");
		if(getProgressViewId()>0) {
			if(progressFgm==null) {
				progressFgm=new ProgressFgm();
				progressFgm.setOnCallbackListener(new ProgressFgm.OnCallbackListener() {
					@Override
					public void onCallback() {
						startLoader(loaderId);
					}
				});
			}
			if(progressFgm!=null) {
				printProgressFgm();
				// 只在尚未添加时添加
				if(!progressFgm.isAdded()) {
					// The isAdded check keeps an already attached progress fragment from being
					// added to the container a second time.
					addFgm(getProgressViewId(),progressFgm);
				}
			}
		}
	}
	
	private void showProgressFgm() {
		if(DEBUG) Log.w(TAG,"showProgressFgm()");
		// Nothing happens unless a positive progress container id is set and the fragment exists.
		if(getProgressViewId()>0&&progressFgm!=null) {
			printProgressFgm();
			if(progressFgm.isAdded()) {
				// 参数为false为显示进度条
				progressFgm.setListShown(false);
				// 如果处于hidden状态，则执行show方法
				if(progressFgm.isHidden())
					showFgm(progressFgm);
			}
			// Siblings are hidden only when no saved visibilities are pending, so a second show
			// does not overwrite the original visibilities with the GONE states set by the first.
			if(isHideChildView())
				hideChildView(getProgressViewId());
			// The progress view can be among the children just set to GONE, so it is made visible
			// again here.
			if(!progressFgm.isVisible())
				setViewVisibility(progressFgm.getView(), true);
		}
	}
	
	/**
	 * Saved child visibilities are restored before the progress view is set to GONE; the fragment
	 * stays attached, so a later show reuses it.
	 */
	final void hideProgressFgm() {
		if(DEBUG) Log.w(TAG,"hideProgressFgm()");
		showChildView();
		if(progressFgm!=null)
			setViewVisibilityGONE(progressFgm.getView());
	}
	
	private void removeProgressFgm() {
		if(DEBUG) Log.w(TAG,"removeProgressFgm()");
		if(getProgressViewId()>0&&progressFgm!=null) {
			removeFgm(progressFgm);
		}
	}
	
	// 显示进度UI，并显示文本
	public void setProgressText(String text) {
		// Text is applied only while the fragment is added, which requires an earlier
		// setProgressViewId with a positive id; a null text becomes "".
		if(DEBUG) Log.w(TAG,"setProgressText();text:"+text);
		if(progressFgm!=null) {
			if(text==null) text="";
			printProgressFgm();
			if(progressFgm.isAdded()) {
				// 显示进度UI
				showProgressFgm();
				// 文本显示控制
				progressFgm.setListShown(true);
				progressFgm.setEmptyText(text);
			}
		}
	}
	
	public void setProgressText(int resId) {
		// Resolves the resource through the static application context, so it works before the
		// activity's own views exist.
		String text=context.getResources().getString(resId);
		setProgressText(text);
	}
	
	/**
	 * Treats as empty: null; boxed Integer, Short, Long, Float or Double equal to 0; Boolean
	 * false; a String of length 0; and int, short, long, float, double, boolean or object arrays
	 * of length 0. Character and every other type count as non-empty. For example, Integer 0 gives
	 * true, new String[0] gives true, and "abc" gives false.
	 */
	protected boolean isValueEmpty(Object object) {
		boolean isValueEmpty=false;
		boolean isArray=false;
		if(object!=null) {
			ReflectClass clazz=new ReflectClass(object.getClass());
			if(DEBUG) Log.w(TAG,"clazz.getCanonicalName:"+clazz.getClazz().getCanonicalName());
			if(clazz.getClazz()==java.lang.Integer.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Integer.class");
				int value=StringUtil.Object2Integer(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value==0) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.Short.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Short.class");
				short value=StringUtil.Object2Short(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value==0) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.Long.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Long.class");
				long value=StringUtil.Object2Long(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value==0) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.Float.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Float.class");
				float value=StringUtil.Object2Float(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value==0) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.Double.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Double.class");
				double value=StringUtil.Object2Double(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value==0.0D) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.Boolean.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Boolean.class");
				boolean value=StringUtil.Object2Boolean(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value==false) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.String.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.String.class");
				String value=StringUtil.Object2String(object);
				if(DEBUG) Log.w(TAG,"value:"+value);
				if(value!=null&&value.length()<=0) isValueEmpty=true;
			}
			else if(clazz.getClazz()==java.lang.Character.class) {
				if(DEBUG) Log.w(TAG,"== java.lang.Character.class");
			}
			// 数组的判断
			if(clazz.getClazz()==int[].class) {
				if(DEBUG) Log.w(TAG,"== int[].class");
				int[] arrays=(int[])object;
				if(arrays!=null) {
					isArray=true;
					if(arrays.length<=0) isValueEmpty=true;
				}
			}
			else if(clazz.getClazz()==short[].class) {
				if(DEBUG) Log.w(TAG,"== short[].class");
				short[] arrays=(short[])object;
				if(arrays!=null) {
					isArray=true;
					if(arrays.length<=0) isValueEmpty=true;
				}
			}
			else if(clazz.getClazz()==long[].class) {
				if(DEBUG) Log.w(TAG,"== long[].class");
				long[] arrays=(long[])object;
				if(arrays!=null) {
					isArray=true;
					if(arrays.length<=0) isValueEmpty=true;
				}
			}
			else if(clazz.getClazz()==float[].class) {
				if(DEBUG) Log.w(TAG,"== float[].class");
				float[] arrays=(float[])object;
				if(arrays!=null) {
					isArray=true;
					if(arrays.length<=0) isValueEmpty=true;
				}
			}
			else if(clazz.getClazz()==double[].class) {
				if(DEBUG) Log.w(TAG,"== double[].class");
				double[] arrays=(double[])object;
				if(arrays!=null) {
					isArray=true;
					if(arrays.length<=0) isValueEmpty=true;
				}
			}
			else if(clazz.getClazz()==boolean[].class) {
				if(DEBUG) Log.w(TAG,"== boolean[].class");
				boolean[] arrays=(boolean[])object;
				if(arrays!=null) {
					isArray=true;
					if(arrays.length<=0) isValueEmpty=true;
				}
			}
			else {
				// An array of any reference type, such as String[], can be cast to Object[], so a
				// single branch covers all of them.
				if(clazz.isArray()) {
					if(DEBUG) Log.w(TAG,"== Object[].class");
					Object[] objectArrays=(Object[])object;
					if(objectArrays!=null) {
						isArray=true;
						if(objectArrays.length<=0) isValueEmpty=true;
					}
				}
			}
		}
		else {
			if(DEBUG) Log.e(TAG,"isValueEmpty():object == null || object[] == null");
			isValueEmpty=true;
		}
		// Everything from here down only writes log output; the result was already decided above.
		if(isArray) {
			if(DEBUG) Log.w(TAG,"isValueEmpty():是数组");
			if(isValueEmpty) {
				if(DEBUG) 
					Log.e(TAG,"isValueEmpty():数组长度等于0");
			}
			else {
				if(DEBUG) 
					Log.w(TAG,"isValueEmpty():数组长度大于0");
			}
		}
		else {
			if(DEBUG)
				Log.w(TAG,"isValueEmpty():不是数组");
		}
		if(DEBUG) Log.e(TAG,"isValueEmpty():"+isValueEmpty);
		return isValueEmpty;
	}
	
	/**
	 * Used to show a message in place of a result that came back empty, such as a zero count or an
	 * empty array.
	 */
	public void setProgressTextIfValueEmpty(Object object,String text) {
		if(isValueEmpty(object)) {
			setProgressText(text);
		}
	}
	
	// 获取ID对应的ViewGroup容器
	private ViewGroup getContentView(FragmentActivity activity,int viewId) { 
		// Looks the id up from the decor view, so any view in the window can serve as the
		// container; an id of 0 or less, or an id not found, gives null.
		ViewGroup viewGroup=null;
		if(DEBUG) Log.w(TAG,"getContentView()");
		if(viewId>0) {
			Window window=activity.getWindow();
			if(window!=null) {
				View decorView=window.getDecorView();
				if(decorView!=null) {
					viewGroup=(ViewGroup)decorView.findViewById(viewId);
				}
			}
		}
		return viewGroup;
	}
	
	private boolean isHideChildView() {
		// True when no child visibilities are currently saved, meaning the container's children
		// have not yet been hidden by hideChildView.
		boolean isZero=false;
		if(childList.size()<=0)
			isZero=true;
		if(DEBUG) Log.w(TAG,"isHideChildView():"+isZero);
		return isZero;
	}
	
	/**
	 * Pairs of (child view, its visibility before hiding), filled by hideChildView and consumed
	 * and emptied by showChildView.
	 */
	private List childList=new ArrayList();
	
	private void hideChildView(int viewId) {
		if(DEBUG) Log.w(TAG,"hideChildView()");
		if(childList!=null) {
			// Clearing first means only the latest hide is remembered, so showChildView restores
			// exactly the children of the current container.
			childList.clear();
			ViewGroup viewGroup=getContentView(ui,viewId);
			if(viewGroup!=null) {
				int count=viewGroup.getChildCount();
				if(DEBUG) Log.w(TAG,"hideChildView():childCount:"+count);
				for(int childIndex=0;childIndex<count;childIndex++) {
					View v=viewGroup.getChildAt(childIndex);
					if(v!=null) {
						// The visibility is recorded before the view is set to GONE; a child that
						// was already INVISIBLE is restored as INVISIBLE rather than VISIBLE.
						childList.add(new Pair(v,v.getVisibility()));
					}
					setViewVisibilityGONE(v);
				}
				if(DEBUG) Log.w(TAG,"hideChildView():childList.size:"+childList.size());
			}
		}
	}
	
	private void showChildView() {
		if(DEBUG) Log.w(TAG,"showChildView()");
		if(childList!=null) {
			Iterator iterator=childList.iterator();
			while(iterator.hasNext()) {
				Pair pair=(Pair)iterator.next();
				View view=(View)pair.first;
				if(view!=null) {
					if(DEBUG)
						Log.w(TAG,"showChildView():v:"+view.toString()+",visibility:"+Integer.valueOf(pair.second.toString()));
					// The saved value is a boxed Integer, so its string form is parsed back into
					// the int visibility constant.
					view.setVisibility(Integer.valueOf(pair.second.toString()));
					view.invalidate();
				}
			}
			// Emptying the list makes isHideChildView return true again, allowing the next
			// showProgressFgm to save fresh visibilities.
			childList.clear();
		}
	}

	private boolean isNoSaveStateFrameLayout(View v) {
		boolean is=false;
		// Compares the view's canonical class name, ignoring case, with the support library's
		// wrapper layout that the fragment manager puts around fragment views.
		if(v!=null) {
			Class clazz=v.getClass();
			if(clazz!=null) {
				String name=clazz.getCanonicalName();
				if(name!=null)
				if("android.support.v4.app.NoSaveStateFrameLayout".equalsIgnoreCase(name))
					is=true;
			}
		}
		return is;
	}
	
	/** ============ Http异步加载 ============ **/
	
	final String createHttpErrorMessage(HttpTool.Error error,Exception ex,int responseCode,byte[] resultBytes) {
		// Maps each HttpTool error to a configured message; only ResponseCodeError adds detail,
		// for example the status-code text followed by "\n404" for a 404. Any error not listed,
		// such as Successful or None, returns null.
		String errorMessage=null;
		// 具体的错误描述
		if(error==HttpTool.Error.ResponseCodeError) 
			errorMessage=String.format("%s\n%d",UIConfig.getTextConfig().getHttpStatusCodeError(),responseCode);
		else if(error==HttpTool.Error.NotNetwork)
			errorMessage=String.format(UIConfig.getTextConfig().getNotNetwork());
		else if(error==HttpTool.Error.ConnectException)
			errorMessage=String.format(UIConfig.getTextConfig().getConnectFailed());
		else if(error==HttpTool.Error.ConnectTimeoutException)
			errorMessage=String.format(UIConfig.getTextConfig().getConnectTimeout());
		else if(error==HttpTool.Error.IOException)
			errorMessage=String.format(UIConfig.getTextConfig().getConnectFailed());
		else if(error==HttpTool.Error.InterruptedIOException)
			errorMessage=String.format(UIConfig.getTextConfig().getConnectFailed());
		else if(error==HttpTool.Error.SocketException)
			errorMessage=String.format(UIConfig.getTextConfig().getConnectFailed());
		else if(error==HttpTool.Error.SocketTimeoutException)
			errorMessage=String.format(UIConfig.getTextConfig().getConnectTimeout());
		else if(error==HttpTool.Error.FileNotFoundException)
			errorMessage=String.format(UIConfig.getTextConfig().getFileNotFound());
		else if(error==HttpTool.Error.OtherException)
			errorMessage=String.format(UIConfig.getTextConfig().getOtherError());
		return errorMessage;
	}
	
	/** =========================================================
	 * The HttpTool Loader Of Request Get.
	 * =========================================================
	 **/
	
	/* Loader加载回调类 */
	private LoaderCallbacks loaderCallbacks=null;
	/* HttpTool对象请求 */
	HttpTaskLoader requestTask=null;
	
	/**
	 * The callbacks are built once and reused across restarts; each time the loader manager asks
	 * for a loader, a new HttpTaskLoader is created and stored in requestTask.
	 */
	@SuppressWarnings("unchecked")
	private void createRequestTask() {
		if(DEBUG) Log.w(TAG,"createRequestTask()");
		if(loaderCallbacks!=null) {
			if(DEBUG) Log.e(TAG,"createRequestTask() loaderCallbacks != null");
		}
		else {
			if(DEBUG) Log.w(TAG,"createRequestTask() loaderCallbacks == null");
			// 新的HttpTool请求
			loaderCallbacks=new LoaderCallbacks<byte[]>() {
				@Override
				public Loader<byte[]> onCreateLoader(int arg0,Bundle arg1) {
					if(DEBUG) 
						Log.w(TAG,"onCreateLoader()");
					// requestTask always points to the newest loader, and onLoadFinished reads its
					// HttpTool back through getRequestTask.
					requestTask=new HttpTaskLoader(ui) {
						
						@Override
						protected void onStartLoading() {
							if(DEBUG) 
								Log.w(TAG,"onStartLoading()");
							// The subclass hook runs before the loader actually starts, so it can
							// prepare the UI or request before doRequestInBackground is called.
							onRequestPrepared();
							super.onStartLoading();
						}
						
						@Override
						public byte[] loadInBackground() {
							if(DEBUG) Log.w(TAG,"loadInBackground()");
							// The loader's own HttpTool is passed to the subclass, which performs
							// the request and returns the body bytes that onLoadFinished receives.
							return doRequestInBackground(http);
						}
						
						@Override
						protected void onHttpFailed(HttpTool.Error error,Exception ex,int responseCode,byte[] resultBytes) {
							if(DEBUG)
								Log.w(TAG,"onHttpFailed():error:"+error+",responseCode:"+responseCode);
							String errorMessage=createHttpErrorMessage(error,ex,responseCode,resultBytes);
							// The error text gets the retry prompt on a new line and appears in
							// the progress fragment; tapping it reaches startLoader through the
							// callback set in addProgressFgm. This works only when
							// setProgressViewId set a positive id.
							errorMessage=String.format("%s\n%s",errorMessage, UIConfig.getTextConfig().getClickRetry());
							setProgressText(errorMessage);
							reset();
						}
					};
					return requestTask;
				}
				
				@Override
				public void onLoadFinished(Loader<byte[]> arg0,byte[] resultBytes) {
					if(DEBUG) Log.w(TAG,"------ onLoadFinished() start ------");
					if(DEBUG) Log.w(TAG,"onLoadFinished():arg0:"+arg0);
					if(DEBUG) Log.w(TAG,"onLoadFinished():resultBytes:"+resultBytes);
					if(arg0!=null) {
						arg0.stopLoading();
					}
					// 非持续模式下销毁Loader
					if(!loaderLifecycle) destroyLoader();
					HttpTool http=getRequestTask().getHttp();
					HttpTool.Error error=http.getError();
					if(DEBUG) Log.w(TAG,"onLoadFinished():error:"+error.name());
					boolean isShowProgressFgm=true;
					// Successful with a non-empty body, or None, hides the progress; Successful
					// with an empty body or any failure keeps it, so a failure's retry message
					// stays visible.
					if(error==HttpTool.Error.Successful) {
						// The body is decoded using the charset from the response header config
						// and converted to the platform default charset.
						String charset=http.getConfig().getHeader().getCharset();
						String resultText=Charset.convertString(
															resultBytes,
															charset,
															Charset.defaultCharset()
														  );
						if(DEBUG) Log.w(TAG,"onLoadFinished():resultText:"+resultText);
						if(!isEmptyString(resultText)) { // 字符串长度
							if(DEBUG) Log.w(TAG,"onLoadFinished():resultText字符串长度>0");
							int start=0;
							int end=resultText.length()-1;
							resultText.charAt(start);
							resultText.charAt(end);
							// JSON/XML数据校验未实现，始终为false
							if(DEBUG)
								Log.w(TAG,"onLoadFinished():isVerifyJSON:false");
							if(DEBUG)
								Log.w(TAG,"onLoadFinished():isVerifyXML:false");
							isShowProgressFgm=false;
						}
						else { // 字符串长度
							if(DEBUG) Log.w(TAG,"onLoadFinished():resultText字符串长度<=0");
							isFinished(); // 就是有可能Activity已经finish()了。
						}
					}
					else if(error==HttpTool.Error.None) {
						isShowProgressFgm=false;
					}
					
					if(DEBUG) Log.w(TAG,"onLoadFinished():isShowProgressFgm:"+isShowProgressFgm);
					
					if(DEBUG) Log.w(TAG,"onLoadFinished()--->isFinished():"+isFinished());
					// onRequestFinished is skipped once the activity is finishing, so subclasses
					// never receive results for a closing screen.
					if(!isFinished()) {
						if(!isShowProgressFgm) {
							// 隐藏进度
							hideProgressFgm();
						}
						
						// resultCode is the body length in bytes, for example 1024 for a 1 KB
						// body, and 0 when the body is null.
						int resultCode=0;
						if(resultBytes!=null) {
							resultCode=resultBytes.length;
						}
						// 请求得到数据回调方法
						onRequestFinished(resultCode,resultBytes,http);
					}
					if(DEBUG) Log.w(TAG,"------ onLoadFinished() end ------");
				}
				
				@Override
				public void onLoaderReset(Loader<byte[]> arg0) {
					if(DEBUG) Log.w(TAG,"onLoaderReset()");
				}
			};
		}
	}
	
	final HttpTaskLoader getRequestTask() {
		return requestTask;
	}
	
	public void executeRequestTask(int newLoaderId,boolean lifecycle) {
		if(DEBUG) Log.w(TAG,"executeRequestTask():loaderId:"+newLoaderId+",loaderLifecycle:"+lifecycle);
		// 影响全局。慎改。
		loaderLifecycle=lifecycle;
		startLoader(newLoaderId);
	}
	
	public void executeRequestTask(int newLoaderId) {
		// The default keeps the loader after it delivers, matching executeRequestTask(id, true).
		executeRequestTask(newLoaderId,true);
	}
	
	protected void cancelRequestTask() {
		if(DEBUG) Log.w(TAG,"cancelRequestTask()");
		destroyLoader();
	}

	/** 【保证同时只会有一个HttpTool请求】 
	 * 启动Loader.
	 **/
	final void startLoader(int newLoaderId) {
		if(DEBUG) Log.w(TAG,"startLoader():loaderId:"+newLoaderId);
		// loaderId is saved even when no restart follows, so the retry callback and destroyLoader
		// use the most recently requested id.
		loaderId=newLoaderId;
		boolean isStarted=false;
		if(requestTask!=null) {
			requestTask.print();
			isStarted=requestTask.isStarted();
		}
		if(DEBUG) Log.w(TAG,"startLoader():isStarted:"+isStarted);
		// While the current task reports started, further calls are ignored; this is what keeps
		// only one request in flight at a time.
		if(!isStarted) {
			restartLoader(loaderId);
		}
	}
	
	private void restartLoader(int newLoaderId) {
		if(DEBUG) Log.w(TAG,"restartLoader():loaderId:"+newLoaderId);
		loaderId=newLoaderId;
		createRequestTask();
		// restartLoader replaces any existing loader with this id and creates a new one through
		// onCreateLoader, so each start issues a new request.
		ui.getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
	}
	
	final void destroyLoader() {
		if(DEBUG) Log.w(TAG,"destroyLoader()");
		if(requestTask!=null) {
			requestTask.print();
			// The progress is hidden only while a task is still started, because a finished task
			// has already updated the progress in onLoadFinished.
			boolean isStarted=requestTask.isStarted();
			if(DEBUG) Log.w(TAG,"destroyLoader():isStarted:"+isStarted);
			// 在把请求停止的时候，才把等待的动画去掉。
			if(isStarted)
				hideProgressFgm();
		}
		// Destroys the loader registered under the last saved loaderId; a different id used
		// earlier is not touched.
		ui.getSupportLoaderManager().destroyLoader(loaderId);
	}
	
	private void createSubmitTask(final String showText) {
		if(DEBUG) Log.w(TAG,"createSubmitTask():showText:"+showText);
		// A new task is built for every submit, using showText as the text of its progress dialog.
		submitTask=new HttpTaskLoading(ui,showText) {

			@Override
			protected void onPreExecute() {
				// onSubmitPrepared runs before the superclass pre-execute step, which shows the
				// dialog.
				onSubmitPrepared();
				super.onPreExecute();
			}

			// 错误处理
			@Override
			protected void onHttpFailed(HttpTool.Error error,Exception ex,int responseCode,byte[] resultBytes) {
				String errorMessage=createHttpErrorMessage(error,ex,responseCode,resultBytes);
				errorMessage=String.format("%s\n%s",errorMessage, UIConfig.getTextConfig().getClickRetry());
				// Submit failures appear as a long toast rather than in the progress fragment, so
				// they work without a progress container.
				Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
			}
			
			// 耗时工作执行
			@Override
			protected byte[] doInBackground(Object... params) {
				return doSubmitInBackground(http);
			}
			
			// 数据返回
			@Override
			protected void onPostExecute(Object object) {
				// The result arrives as Object and is cast to byte[]; its length becomes
				// resultCode, or 0 when it is null.
				byte[] result=(byte[])object;
				super.onPostExecute(result);
				int resultCode=0;
				if(result!=null) {
					resultCode=result.length;
				}
				onSubmitFinished(resultCode,result,http);
			}
		};
		if(submitTask!=null) {
			submitTask.setDialogCloseable(false); // showDialog只显示，不可关闭；
			// The dialog is shown during the task and cannot be dismissed by the user.
			submitTask.setDialogShowable(true);
		}
	}
	
	private HttpTaskLoading getSubmitTask() {
		return submitTask;
	}
	
	protected void executeSubmitTask(String showText) {
		if(DEBUG) Log.w(TAG,"executeSubmitTask():showText:"+showText);
		// 【同时只会发起一次Request请求，先Cancel之前的】
		cancelSubmitTask();
		createSubmitTask(showText);
		if(getSubmitTask()!=null) {
			getSubmitTask().execute();
		}
	}
	
	protected void executeSubmitTask(int resId) {
		// The string resource is resolved through the static application context.
		Resources resources=context.getResources();
		String showText=resources.getString(resId);
		executeSubmitTask(showText); 
	}
	
	@Deprecated
    protected void executeSubmitTaskResultDialog(String text) {
		
	}
	
	@Deprecated
	protected void executeSubmitTaskResultToast(String text) {
		
	}
	
	@Deprecated
	protected void executeSubmitTask(String showText,int resultType) {
	}
	
	protected void cancelSubmitTask() {
		if(DEBUG) Log.w(TAG,"cancelSubmitTask()");
		// Does nothing when no submit task has been created yet.
		if(getSubmitTask()!=null) 
			getSubmitTask().cancel();
	}
	
	protected void showToast(int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	
	protected void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/** * 是否finish，false刚创建还没有finish, true已经finish() **/
	protected boolean isFinished() {
		// Returns true once finish() has been called or the activity is being closed.
		return super.isFinishing();
	}
	
	protected int getWindowStatusBarHeight() {
		// Returns 0 when any step of the reflective lookup throws, so callers must treat 0 as an
		// unknown height.
		int statusBarHeight=0;
		try {
			// ============== [get] com.android.internal.R$dimen.status_bar_height ==============
			Class clazz=Class.forName("com.android.internal.R$dimen");
			if(clazz!=null) {
				// An instance of R$dimen is created only to pass to Field.get; the value read is
				// the static resource id.
				Object o=clazz.newInstance();
				if(o!=null) {
					Field field=clazz.getField("status_bar_height");
					if(field!=null) {
						// The field's boxed value is parsed into an int resource id and then
						// resolved to a pixel size.
						int resourceId=Integer.parseInt(field.get(o).toString()); 
						statusBarHeight=getResources().getDimensionPixelSize(resourceId);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(DEBUG) Log.w(TAG,"getWindowsStatusBarHeight:"+statusBarHeight);
		return statusBarHeight;
	}
	
	/**
	 * Called from __init__ in the order initControl, initControlEvent, init, after the managers
	 * and progress helpers are usable.
	 */
	protected abstract void init();
	protected abstract void initControl();
	protected abstract void initControlEvent();
	
	/** 获取HttpTool对象直接做readAsString()转状态码就可以了。 **/
	protected abstract byte[] doRequestInBackground(HttpTool http);
	/**
	 * Runs from the loader's onStartLoading each time a request loader starts, before
	 * doRequestInBackground.
	 */
	protected abstract void onRequestPrepared();
	/**
	 * Runs from onLoadFinished, after the progress has been hidden for a success, and only while
	 * the activity is not finishing.
	 */
	protected abstract void onRequestFinished(int resultCode,byte[] resultBytes,HttpTool http);
	
	/**
	 * Runs from the submit task's doInBackground; its return value reaches onSubmitFinished as
	 * resultBytes.
	 */
	protected abstract byte[] doSubmitInBackground(HttpTool http);
	/**
	 * Runs from the submit task's onPreExecute, before the dialog is shown.
	 */
	protected abstract void onSubmitPrepared();
	/**
	 * Runs from onPostExecute after the superclass step, which manages the dialog, with resultCode
	 * equal to the byte length or 0.
	 */
	protected abstract void onSubmitFinished(int resultCode,byte[] resultBytes,HttpTool http);
	
	/** === 添加SoftContext === **/

	protected void addSoftContext(String key,Object object) {
		// An empty key or null object is ignored; reusing a key replaces the earlier reference.
		if(!isEmptyString(key)&&object!=null) {
			softMap.put(key,new SoftReference(object));
		}
	}

	protected Object getSoftContext(String key) {
		// The key must have been stored with addSoftContext first; the value returned becomes null
		// once the referent has been collected.
		SoftReference softReference=(SoftReference)softMap.get(key);
		return softReference.get();
	}
	
	protected HashMap getSoftContext() {
		// Returns the live map itself, so changes made by the caller affect later lookups.
		return softMap;
	}

	/** === 释放所有SoftReferences === **/
   	protected void releaseSoftReferences() {
	}
   	
   	/** === 添加WeakContext === */

	protected void addWeakContext(String key,Object object) {
		if(!isEmptyString(key)&&object!=null) {
			weakMap.put(key,new WeakReference(object));
		}
	}

	protected Object getWeakContext(String key) {
		// The key must have been stored with addWeakContext first; the value becomes null as soon
		// as the object is only weakly reachable and has been collected.
		WeakReference weakReference=(WeakReference)weakMap.get(key);
		return weakReference.get();
	}
	
	protected HashMap getWeakContext() {
		return weakMap;
	}

	/** === 释放所有WeakReferences === **/
   	protected void releaseWeakReferences() {
	}
   	
   	/** === 释放所有GC回收机制 === */
   	
   	protected void releaseGC() {
		
	}
   	
   	/** === Activity === */
   	protected void addActivityContext(String key,Object object) {
		
	}
   	
   	/** ================ UI相关 ================ */
	
	/** 以新任务启动指定action，可附带uri和mimeType **/
	public static void startAction(Context context,String action,Uri uri,String mimeType,Intent intent) {
		// Requires a context and a non-empty action; a passed intent is modified in place and
		// reused, not copied.
		if(context!=null&&!isEmptyString(action)) {
			Intent activityIntent;
			if(intent!=null)
				activityIntent=intent;
			else
				activityIntent=new Intent();
			activityIntent.setAction(action); 
			activityIntent.addCategory(Intent.CATEGORY_DEFAULT); 
			// setFlags replaces any flags the passed intent already had; NEW_TASK lets this work
			// from a non-activity context such as the stored application context.
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// mimeType is applied only together with a uri; a mimeType with a null uri is ignored.
			if(uri!=null) {
				if(!isEmptyString(mimeType)) 
					activityIntent.setDataAndType(uri,mimeType);
				else
					activityIntent.setData(uri);
			}
			context.startActivity(activityIntent);
		}
	}
	
	public static void startUri(Context context,Uri uri,String mimeType,Intent intent) {
		// Opens the uri with ACTION_VIEW, letting the system choose a matching activity for its
		// type.
		startAction(context,Intent.ACTION_VIEW,uri,mimeType,intent);
	}
	
	public static void startUri(Context context,Uri uri,String mimeType) {
		startUri(context,uri,mimeType,null);
	}

	public static void startUri(Context context,Uri uri,Intent intent) {
		startUri(context,uri,null,intent);
	}

	public static void startUri(Context context,Uri uri) {
		startUri(context,uri,null,null);
	}
	
	@Override
	public void onLowMemory() {
		if(DEBUG) Log.w(TAG, "onLowMemory()");
		super.onLowMemory();
	}
	
	public static void startUI(Context context,Intent intent) {
		if(context!=null&&intent!=null) {
			// setFlags overwrites flags already on the caller's intent with NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	public static void startUI(Context context,Class clazz) {
		startUI(context,clazz,null);
	}
	
	public static void startUI(Context context,Class clazz,Intent intent) {
		if(context!=null&&clazz!=null) {
			// A passed intent is retargeted to clazz in place and keeps its extras; otherwise a
			// new explicit intent is built.
			if(intent==null)
				intent=new Intent(context,clazz);
			else
				intent.setClass(context,clazz);
			// FLAG_ACTIVITY_NEW_TASK
			// 	如果对这个activity来说已经存在一个任务，
			// 	那么这个Intent就被转发给这个现存任务；
			// 	否则成为新任务的一部分。
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	public static void startClearTopUI(Context context,Class clazz,Intent intent) {
		if(context!=null&&clazz!=null) {
			// FLAG_ACTIVITY_CLEAR_TOP
			// 如果设置了这个标志，并且进行复用的Activity已经在当前的activity栈中。
			// 那么的Intent对象就被转交给这个activity
			// 而没有去生成一个新的activity。
			// 这个activity就被置顶，显示给用户。
			if(intent==null)
				intent=new Intent(context, clazz);
			else
				intent.setClass(context,clazz);
			// CLEAR_TOP finishes the activities above an existing instance of clazz in its task
			// and brings that instance to the front.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	public static void startClearTopUI(Context context,Class clazz) {
		if(context!=null&&clazz!=null) {
			if(DEBUG) Log.w(TAG,"startClearTopUI():class:"+clazz.getCanonicalName());
			Intent intent=new Intent(context, clazz);
			// FLAG_ACTIVITY_CLEAR_TOP
			// 如果设置了这个标志，并且进行复用的Activity已经在当前的activity栈中。
			// 那么的Intent对象就被转交给这个activity
			// 而没有去生成一个新的activity。
			// 这个activity就被置顶，显示给用户。
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	public static void startClearTaskUI(Context context,Class clazz,Intent intent) {
		if(context!=null&&clazz!=null) {
			if(intent==null)
				intent=new Intent(context,clazz);
			else
				intent.setClass(context,clazz);
			if(context!=null&&clazz!=null) {
				// FLAG_ACTIVITY_CLEAR_TASK is available from API 11; older versions emulate it
				// through UIManager.
				if(Build.VERSION.SDK_INT>=11) {
					// Android 3.0及以上
					if(DEBUG)
						Log.w(TAG,"startClearTaskUI():3.0及以上.");
					// 清空目标任务栈后启动该Activity
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent);
				}
				else {
					// Android 3.0以下
					// 关闭该UI.
					if(DEBUG)
						Log.w(TAG,"startClearTaskUI():3.0以下.");
					// Below API 11, existing instances of clazz are finished first, then a new one
					// is started, and finally UIManager finishes the others.
					UIManager.getInstance().finish(clazz);
					startUI(context,clazz);
					// 关闭除该UI以外的所有UI
					UIManager.getInstance().finishAll(clazz);
				}
			}
		}
	}
	
	public static void startClearTaskUI(Context context,Class clazz) {
		if(DEBUG) Log.w(TAG,"startClearTaskUI():class:"+clazz.getCanonicalName());
		if(DEBUG)
			Log.w(TAG,"startClearTaskUI():SDK_INT:"+Build.VERSION.SDK_INT);
		if(context!=null&&clazz!=null) {
			// Same flag choice as the overload above, but always with a new intent and no extras.
			if(Build.VERSION.SDK_INT>=11) {
				// Android 3.0及以上
				if(DEBUG) Log.w(TAG,"startClearTaskUI():3.0及以上.");
				// 清空目标任务栈后启动该Activity
				Intent intent=new Intent(context, clazz);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}
			else {
				// Android 3.0以下
				// 关闭该UI.
				if(DEBUG) Log.w(TAG,"startClearTaskUI():3.0以下.");
				UIManager.getInstance().finish(clazz);
				startUI(context,clazz);
				// 关闭除该UI以外的所有UI
				UIManager.getInstance().finishAll(clazz);
			}
		}
	}
	
	public static void startClearWhenTaskResetUI(Context context,Class clazz) {
		if(context!=null&&clazz!=null) {
			if(DEBUG) Log.w(TAG,"startClearWhenTaskResetUI():class:"+clazz.getCanonicalName());
			Intent intent=new Intent(context, clazz);
			// CLEAR_WHEN_TASK_RESET marks this activity to be cleared from its task when the task
			// is next reset.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			context.startActivity(intent);
		}
	}
	
	public static void startResetTaskIfNeededUI(Context context,Class clazz) {
		if(context!=null&&clazz!=null) {
			if(DEBUG) Log.w(TAG,"startResetTaskIfNeededUI():class:"+clazz.getCanonicalName());
			Intent intent=new Intent(context, clazz);
			// RESET_TASK_IF_NEEDED applies a task reset when the target task is brought forward.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intent);
		}
	}
	
	public static void startTaskOnHomeUI(Context context,Class clazz) {
		if(context!=null&&clazz!=null) {
			if(DEBUG) Log.w(TAG,"startTaskOnHomeUI():class:"+clazz.getCanonicalName());
			Intent intent=new Intent(context, clazz);
			// TASK_ON_HOME places the new task above the home screen, so pressing back from it
			// returns home.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							|Intent.FLAG_ACTIVITY_TASK_ON_HOME);
			context.startActivity(intent);
		}
	}

	/** ================ destroy的时候。 ================ */

	public static void stopUI(FragmentActivity ui) {
		// Delegates to UIManager, which tracks every UI added during __init__.
		UIManager.getInstance().finish(ui);
	}
	
	/** ======================================================================================= **/
	/** ============================= Event Listener相关 ============================= **/
	/** ======================================================================================= **/
	
	/** 是否可以侧滑关闭 **/
	protected void setSlideFinishEnabled(boolean enable) {
		// Only stores the flag; within this class it is read only by isSlideFinishEnabled.
		this.slideFinishEnabled=enable;
	}
	
	protected boolean isSlideFinishEnabled() {
		return this.slideFinishEnabled;
	}
	
	protected void setBackAnimationEnabled(boolean enable) {
		// Stores the flag that isBackAnimationEnabled reports.
		this.backAnimationEnabled=enable;
	}
	
	protected boolean isBackAnimationEnabled() {
		return this.backAnimationEnabled;
	}
	
	@Override
	public void onBackPressed() {
		if(DEBUG) Log.w(TAG,"onBackPressed()");
		super.onBackPressed();
		isBackAnimationEnabled();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/** 系统回调onDestroy()方法触发
	 * ======================================================
	 * = 取消请求
	 * = UI的回收
	 * = Activity的回收
	 * ======================================================
	 **/
	protected void onDestroy() {
		if(DEBUG) Log.w(TAG,"onDestroy()");
		// The loader and any submit task are cancelled first. Then the progress state is cleared so later calls that
		// check progressViewId > 0 do nothing. Finally the UI is removed from UIManager before the
		// framework teardown.
		cancelRequestTask();
		cancelSubmitTask();
		progressViewId=-1;
		progressFgm=null;
		UIManager.getInstance().finish(this); 
		super.onDestroy();
	}
	
	protected void finalize() throws Throwable { 
		// Only logs; releasing resources is handled in onDestroy.
		if(DEBUG) Log.w(TAG,"finalize()");
		super.finalize(); 
	}
	
}
