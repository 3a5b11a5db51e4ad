/*
 * An abstract base for support-library fragments that runs its setup hooks once the view exists,
 * gives subclasses fragment-transaction and view-visibility helpers, and runs two kinds of HTTP
 * work. The request path goes from executeRequestTask through startLoader and restartLoader to a
 * loader built in createRequestTask, which calls onRequestPrepared, then doRequestInBackground,
 * then onRequestFinished. The submit path goes from executeSubmitTask to an HttpTaskLoading task,
 * which calls onSubmitPrepared, then doSubmitInBackground, then onSubmitFinished, and shows a
 * toast on failure. While a request runs, setProgressViewId places a progress fragment in a
 * container, hides the container's other children and records them in childList so hideProgressFgm
 * can restore them. The fields ui, context and the managers are set only in onViewCreated, so the
 * helpers need that call to have happened first.
 */
package com.zalritor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritor.lang.StringUtil;
import com.zalritor.lang.reflect.ReflectClass;
import com.zalritor.lang.reflect.ReflectTool;
import com.zalritor.net.http.HttpTool;
import com.zalritor.net.http.util.Charset;
import com.zalritor.task.HttpTaskLoading;
import com.zalritor.task.loader.HttpTaskLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply nine abstract hooks: three setup hooks called in order from __init__, and a
 * prepare, background and finished hook for each of the request and submit paths.
 */
public abstract class Fgm extends Fragment {

    static final String TAG = Fgm.class.getSimpleName();
    /**
     * Static, so setDebugEnable switches logging for every instance at once; each Log call in this
     * class is wrapped in a check of it.
     */
    static boolean DEBUG = false;

    /**
     * Static and shared by all instances, and each instance overwrites it in __init__ with the
     * application context. It stays null until the first onViewCreated, so setProgressText(int),
     * executeSubmitTask(int) and showToast must not be called before that.
     */
    public static Context context = null;
    /**
     * Replaced on every executeSubmitTask after the previous task is cancelled, so it holds only
     * the most recent submit.
     */
    private HttpTaskLoading submitTask;

    public FragmentActivity ui = null;
    /**
     * Filled in __init__ only when still null, so a subclass can assign its own manager
     * beforehand.
     */
    protected FragmentManager fragmentManager = null;
    protected LoaderManager loaderManager = null;

    /**
     * Last id passed to startLoader. destroyLoader and the progress fragment's retry callback both
     * read it at call time, so they act on the most recent request.
     */
    int loaderId = 0;
    /**
     * When false, onLoadFinished destroys the loader as soon as a result arrives; when true the
     * loader is kept.
     */
    boolean loaderLifecycle = true;
    /**
     * Built once by createRequestTask and reused on every restart.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = null;
    /**
     * The loader from the most recent onCreateLoader call; startLoader, destroyLoader and
     * onLoadFinished read it through this field.
     */
    HttpTaskLoader requestTask = null;

    protected ProgressFgm progressFgm = null;
    /**
     * Container view id for the progress fragment; values of zero or below mean no progress view.
     */
    private int progressViewId = 0;

    /**
     * Holds Pair(child view, Integer visibility) for each child hidden by hideChildView. It is
     * empty when nothing is hidden, and that emptiness is what isHideChildView checks.
     */
    private List childList = new ArrayList();

    public static void setDebugEnable(boolean enable) {
        DEBUG = enable;
    }

    /**
     * The order matters: ui and context must be set before the managers are read from ui, and all
     * three must be set before initControl, initControlEvent and init, because those hooks may use
     * them.
     */
    private void __init__(Fragment fgm) {
        if (DEBUG) Log.e(TAG, "init()");

        ui = fgm.getActivity();

        context = ui.getApplicationContext();

        if (fragmentManager == null) {
            fragmentManager = ui.getSupportFragmentManager();
        }
        if (loaderManager == null) {
            loaderManager = ui.getSupportLoaderManager();
        }

        initControl();
        initControlEvent();

        init();
    }

    protected Bundle getExtras() {
        return getArguments();
    }

    protected static boolean isEmptyString(String text) {
        if (text == null) {
            return true;
        }
        if (text.length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns a transaction that has not been committed; the caller must commit it.
     */
    protected FragmentTransaction getTransaction() {
        return fragmentManager.beginTransaction();
    }

    /**
     * Commits its own transaction, which the fragment manager runs later, not at once, so isAdded
     * on the fragment may stay false right after this returns. An empty or null tag adds to the
     * container with the id as given. With a tag, an id of zero or below adds the fragment with no
     * container, for example addFgm(0, f, "x"), and a positive id adds it to that container.
     */
    protected void addFgm(int containerViewId, Fragment fgm, String tag) {
        if (fgm == null) {
            return;
        }
        FragmentTransaction fgmTransaction = fragmentManager.beginTransaction();

        if (isEmptyString(tag)) {
            fgmTransaction.add(containerViewId, fgm);
        } else {
            if(containerViewId<=0){
                fgmTransaction.add(fgm,tag);
            }else {
                fgmTransaction.add(containerViewId, fgm, tag);
            }
        }
       fgmTransaction.commit();
    }

    protected void addFgm(int containerViewId, Fragment fgm) {
        addFgm(containerViewId, fgm, null);
    }

    /**
     * This and the hide and show helpers below ignore a null fragment, and each one commits a
     * separate transaction.
     */
    protected void removeFgm(Fragment fgm) {
        if (fgm == null) {
            return;
        }
        FragmentTransaction fgmTransaction = fragmentManager.beginTransaction();
        fgmTransaction.remove(fgm);
        fgmTransaction.commit();
    }

    protected void hideFgm(Fragment fgm) {
        if (fgm == null) {
            return;
        }
        FragmentTransaction fgmTransaction = fragmentManager.beginTransaction();
        fgmTransaction.hide(fgm);
        fgmTransaction.commit();
    }

    protected void showFgm(Fragment fgm) {
        if (fgm == null) {
            return;
        }
        FragmentTransaction fgmTransaction = fragmentManager.beginTransaction();
        fgmTransaction.show(fgm);
        fgmTransaction.commit();
    }

    /**
     * Unlike addFgm, a container id of zero or below makes this do nothing, as does a null
     * fragment.
     */
    protected void replaceFgm(int containerViewId, Fragment fgm, String tag) {
        if (containerViewId <= 0) {
            return;
        }
        if (fgm == null) {
            return;
        }

        FragmentTransaction fgmTransaction = fragmentManager.beginTransaction();
        if (isEmptyString(tag)) {
            fgmTransaction.replace(containerViewId, fgm);
        } else {
            fgmTransaction.replace(containerViewId, fgm, tag);
        }
        fgmTransaction.commit();
    }

    protected void replaceFgm(int containerViewId, Fragment fgm) {
        replaceFgm(containerViewId, fgm, null);
    }

    /**
     * 设置view对象是否可见
     *
     * @param view 视图对象
     * @param flag 是否可见 true：显示view对象， false：隐藏对象
     */
    public void setViewVisibility(View view, boolean flag) {
        // Hiding goes through setViewVisibilityGONE, so a hidden view gives up its space rather
        // than staying INVISIBLE.
        if (view == null) {
            if (DEBUG) Log.e(TAG, "setViewVisibility() view == null");
        } else {
            if (flag) {
                view.setVisibility(View.VISIBLE);
            } else {
                setViewVisibilityGONE(view);
            }
            view.invalidate();
        }
    }

    /**
     * 隐藏view对象，保留空间占位
     */
    public void setViewVisibilityIN(View view) {
        if (view == null) {
            if (DEBUG) Log.e(TAG, "setViewVisibilityIN() view == null");
        } else {
            view.setVisibility(View.INVISIBLE);
            view.invalidate();
        }
    }

    /**
     * 隐藏view对象，不保留空间占位
     */
    public void setViewVisibilityGONE(View view) {
        if (view == null) {
            if (DEBUG) Log.e(TAG, "setViewVisibilityGONE() view == null");
        } else {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }


    /**
     * 设置over scroll开关
     */
    public void setOverScrollEnabled(View view, boolean flag) {
        // The View constants and setOverScrollMode are found by reflection and not referenced
        // directly, and the SDK check skips the lookup below API level 9. The constant's value is
        // parsed from its string form. The -1 sentinel means the field could not be read, and in
        // that case nothing is invoked.
        if (view != null) {
            if (DEBUG) Log.w(TAG, "setOverScrollEnabled()");
            if (Build.VERSION.SDK_INT >= 9) {
                String fieldName = null;
                if (flag) {
                    fieldName = "OVER_SCROLL_ALWAYS";
                } else {
                    fieldName = "OVER_SCROLL_NEVER";
                }
                if (DEBUG) Log.w(TAG, "setOverScrollEnabled():fieldName:" + fieldName);
                Object value = ReflectTool.getStaticFieldValue("android.view.View", fieldName);
                int mode = -1;
                if (value != null) {
                    mode = Integer.valueOf(value.toString());
                }
                Method method = ReflectTool.getMethod("android.view.View", "setOverScrollMode", int.class);
                if (method != null) {
                    if (mode != -1) {
                        ReflectTool.invokeMethod(view, method, mode);
                        if (DEBUG) Log.w(TAG, "setOverScrollEnabled():ReflectTool.invoke(...)");
                    }
                }
            }
        }
    }

    /**
     * 设置粗体并设置文本
     */
    public void setBoldText(TextView textView, boolean isBold, String text) {

        // An empty or null text returns early, so neither the bold flag nor the text is changed.
        if (textView == null) {
            return;
        }
        if (isEmptyString(text)) {
            return;
        }

        setBoldText(textView, isBold);
        textView.setText(text);
    }

    /**
     * 设置字符粗体
     *
     * @param isBold   true=粗体，false=正常字符
     */
    public void setBoldText(TextView textView, boolean isBold) {
        if (textView == null) {
            return;
        }
        // Sets fake bold on the TextView's own paint, not on the text it holds, so the setting
        // applies to whatever text the view shows later.
        textView.getPaint().setFakeBoldText(isBold);
    }

    /**
     * 字符加下划线
     */
    public void setUnderlienText(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setUnderlineText(true);
    }

    /**
     * 设置显示进度Fgm的Layout Id
     */
    public void setProgressViewId(int progressViewId) {
        // The id is stored first because addProgressFgm and showProgressFgm read it through
        // getProgressViewId. A positive id adds the progress fragment if needed and shows it; any
        // other value only hides it and restores the hidden children.
        if (DEBUG) Log.w(TAG, "setProgressViewId()");
        this.progressViewId = progressViewId;
        if (getProgressViewId() > 0) {
            addProgressFgm();
            showProgressFgm();
        } else {
            hideProgressFgm();
        }
    }

    protected int getProgressViewId() {
        return this.progressViewId;
    }

    private void printProgressFgm() {
        if (DEBUG) Log.w(TAG, "------ printProgressFgm() start ------");
        if (progressFgm != null) {
            if (DEBUG) Log.w(TAG, "isAdded():" + progressFgm.isAdded());
            if (DEBUG) Log.w(TAG, "isDetached():" + progressFgm.isDetached());
            if (DEBUG) Log.w(TAG, "isHidden():" + progressFgm.isHidden());
            if (DEBUG) Log.w(TAG, "isInLayout():" + progressFgm.isInLayout());
            if (DEBUG) Log.w(TAG, "isRemoving():" + progressFgm.isRemoving());
            if (DEBUG) Log.w(TAG, "isResumed():" + progressFgm.isResumed());
            if (DEBUG) Log.w(TAG, "isVisible():" + progressFgm.isVisible());
        }
        if (DEBUG) Log.w(TAG, "------ printProgressFgm() end ------");
    }

    private void addProgressFgm() {
        if (DEBUG) Log.w(TAG, "addProgressFgm()");

        if (getProgressViewId() > 0) {

            // Created only once per fragment. Its callback restarts the loader with the current
            // loaderId, so the same request is sent again.
            if (progressFgm == null) {
                progressFgm = new ProgressFgm();
                progressFgm.setOnCallbackListener(new ProgressFgm.OnCallbackListener() {
                    @Override
                    public void onCallback() {
                        startLoader(loaderId);
                    }
                });
            }

            if (progressFgm != null) {
                printProgressFgm();
                // The isAdded check keeps repeated calls from adding the same instance twice.
                // Because the commit runs later, the very first setProgressViewId call can still
                // see isAdded as false in showProgressFgm.
                if (!progressFgm.isAdded()) {
                    if (DEBUG) Log.w(TAG, "addProgressFgm() --- execute addFgm()");
                    addFgm(progressViewId, progressFgm);
                }
            }
        }
    }


    private void showProgressFgm() {
        if (DEBUG) Log.w(TAG, "showProgressFgm()");
        if (getProgressViewId() > 0) {

            if (progressFgm != null) {

                printProgressFgm();

                if (progressFgm.isAdded()) {
                    if (DEBUG) Log.w(TAG, "showProgressFgm() --- progressFgm.isAdded() = true");
                    // Passes false here, whereas setProgressText passes true before it sets the
                    // message text.
                    progressFgm.setListShown(false);

                    if (progressFgm.isHidden()) {
                        if (DEBUG) Log.w(TAG, "showProgressFgm() --- progressFgm.isHidden() = true");
                        if (DEBUG) Log.w(TAG, "showProgressFgm() --- execute showFgm()");
                        showFgm(progressFgm);
                    }
                }

                // Children are recorded only while childList is empty. For example, a child saved
                // as VISIBLE is set to GONE; a second showProgressFgm skips this step, so the
                // saved VISIBLE value is not overwritten with GONE, and hideProgressFgm restores
                // VISIBLE.
                if (isHideChildView()) {
                    hideChildView(progressViewId);
                }

                // The progress fragment's own view sits in the same container, so hideChildView
                // has just set it to GONE along with the other children; this step makes it
                // visible again.
                if (!progressFgm.isVisible()) {
                    if (DEBUG) Log.w(TAG, "showProgressFgm() --- execute setViewVisibility()");
                    setViewVisibility(progressFgm.getView(), true);
                }
            }
        }
    }

    /**
     * Restores the children first and then sets the progress view to GONE. The progress view's own
     * saved entry is among those restored, so this order is what leaves it hidden at the end.
     */
    final void hideProgressFgm() {
        if (DEBUG) Log.w(TAG, "hideProgressFgm()");

        showChildView();

        if (progressFgm != null) {

            if (DEBUG) Log.w(TAG, "hideProgressFgm() --- execute setViewVisibilityGONE()");
            setViewVisibilityGONE(progressFgm.getView());
        }
    }

    private void removeProgressFgm() {
        if (DEBUG) Log.w(TAG, "removeProgressFgm()");

        removeFgm(progressFgm);
    }

    /**
     * A null text becomes the empty string. The text is applied only while the progress fragment
     * is added: it is shown first, which may hide the container's other children, and then
     * switched with setListShown(true) before the message is set. The loader's failure handler
     * uses this to show its error and retry text.
     */
    public void setProgressText(String text) {
        if (DEBUG) Log.w(TAG, "setProgressText();text:" + text);
        if (progressFgm != null) {

            if (text == null) {
                text = "";
            }

            printProgressFgm();

            if (progressFgm.isAdded()) {
                showProgressFgm();

                progressFgm.setListShown(true);
                progressFgm.setEmptyText(text);
            }
        }
    }

    /**
     * Reads the resource through the static context, so it needs onViewCreated to have run on some
     * instance.
     */
    public void setProgressText(int resId) {
        String text = context.getResources().getString(resId);
        setProgressText(text);
    }


    /**
     * 判断对象的值是空
     */
    @SuppressWarnings("all")
    protected boolean isValueEmpty(Object object) {

        // Two separate checks run one after the other: one for boxed scalars and String, and one
        // for arrays. Only one can match a given class. Null gives true. Zero-valued boxed numbers
        // and false Booleans give true, after conversion through StringUtil, and so does a String
        // of length 0. Primitive arrays of the listed types and Object arrays give true when their
        // length is 0. Anything else, such as a Character or a StringBuffer, gives false. For
        // example, "" gives true, "a" gives false and new int[0] gives true.
        boolean flag = false;
        boolean isArray = false;
        if (object == null) {
            if (DEBUG) Log.e(TAG, "isValueEmpty():object == null || object[] == null");
            isArray = false;
            flag = true;
        } else {

            ReflectClass reflectClass = new ReflectClass(object.getClass());
            if (DEBUG) Log.w(TAG, "clazz.getCanonicalName:" + reflectClass.getClazz().getCanonicalName());

            if (reflectClass.getClazz() == Integer.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Integer.class");
                int value = StringUtil.Object2Integer(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (value == 0) {
                    flag = true;
                }

            } else if (reflectClass.getClazz() == Short.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Short.class");
                short value = StringUtil.Object2Short(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (value == 0) {
                    flag = true;
                }

            } else if (reflectClass.getClazz() == Long.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Long.class");
                long value = StringUtil.Object2Long(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (value == 0L) {
                    flag = true;
                }

            } else if (reflectClass.getClazz() == Float.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Float.class");
                float value = StringUtil.Object2Float(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (value == 0.0F) {
                    flag = true;
                }

            } else if (reflectClass.getClazz() == Double.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Double.class");
                double value = StringUtil.Object2Double(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (value == 0.0) {
                    flag = true;
                }

            } else if (reflectClass.getClazz() == Boolean.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Boolean.class");
                boolean value = StringUtil.Object2Boolean(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (!value) {
                    flag = true;
                }

            } else if (reflectClass.getClazz() == String.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.String.class");
                String value = StringUtil.Object2String(object);
                if (DEBUG) Log.w(TAG, "value:" + value);
                if (value != null) {
                    if (value.length() <= 0) {
                        flag = true;
                    }
                }

            } else if (reflectClass.getClazz() == Character.class) {
                if (DEBUG) Log.w(TAG, "== java.lang.Character.class");

            } else if (reflectClass.getClazz() == StringBuffer.class) {

            } else {
                reflectClass.getClazz();
            }


            //判断数组
            if (reflectClass.getClazz() == int[].class) {
                if (DEBUG) Log.w(TAG, "== int[].class");
                isArray = true;
                int[] value = (int[]) object;
                if (value != null) {
                    if (value.length <= 0) {
                        flag = true;
                    }
                }

            } else if (reflectClass.getClazz() == short[].class) {
                if (DEBUG) Log.w(TAG, "== short[].class");
                isArray = true;
                short[] value = (short[]) object;
                if (value != null) {
                    if (value.length <= 0) {
                        flag = true;
                    }
                }

            } else if (reflectClass.getClazz() == long[].class) {
                if (DEBUG) Log.w(TAG, "== long[].class");
                isArray = true;
                long[] value = (long[]) object;
                if (value != null) {
                    if (value.length <= 0) {
                        flag = true;
                    }
                }

            } else if (reflectClass.getClazz() == float[].class) {
                if (DEBUG) Log.w(TAG, "== float[].class");
                isArray = true;
                float[] value = (float[]) object;
                if (value != null) {
                    if (value.length <= 0) {
                        flag = true;
                    }
                }

            } else if (reflectClass.getClazz() == double[].class) {
                if (DEBUG) Log.w(TAG, "== double[].class");
                isArray = true;
                double[] value = (double[]) object;
                if (value != null) {
                    if (value.length <= 0) {
                        flag = true;
                    }
                }

            } else if (reflectClass.getClazz() == boolean[].class) {
                if (DEBUG) Log.w(TAG, "== boolean[].class");
                isArray = true;
                boolean[] value = (boolean[]) object;
                if (value != null) {
                    if (value.length <= 0) {
                        flag = true;
                    }
                }

            } else {
                // Primitive arrays other than the six listed above reach this branch.
                if (reflectClass.isArray()) {
                    if (DEBUG) Log.w(TAG, "== Object[].class");
                    isArray = true;
                    Object[] value = (Object[]) object;
                    if (value != null) {
                        if (value.length <= 0) {
                            flag = true;
                        }
                    }
                }
            }
        }

        if (isArray) {
            if (DEBUG) Log.w(TAG, "isValueEmpty():是数组");

            if (flag) {
                if (DEBUG) Log.e(TAG, "isValueEmpty():数组长度等于0");
            } else {
                if (DEBUG) Log.w(TAG, "isValueEmpty():数组长度大于0");
            }
        } else {
            if (DEBUG) Log.w(TAG, "isValueEmpty():不是数组");
        }

        if (DEBUG) Log.e(TAG, "isValueEmpty():" + flag);

        return flag;
    }

    /**
     * The text is shown only when isValueEmpty returns true, for example when a result array has
     * length 0; otherwise the progress view is left unchanged.
     */
    public void setProgressTextIfValueEmpty(Object object, String text) {
        if (isValueEmpty(object)) {
            setProgressText(text);
        }
    }


    /**
     * Searches the whole activity window from its decor view, not just this fragment's view, so
     * the id is resolved across the activity. It returns null for an id of zero or below or for an
     * id that is not found, and the cast expects the match to be a ViewGroup.
     */
    private ViewGroup getContentView(FragmentActivity ui, int viewId) {
        if (DEBUG) Log.w(TAG, "getContentView()");
        ViewGroup containerView = null;
        if (viewId > 0) {
            View view = null;
            Window window = ui.getWindow();
            if (window != null) {
                view = window.getDecorView();
                if (view != null) {
                    containerView = (ViewGroup) view.findViewById(viewId);
                }
            }
        }
        return containerView;
    }

    /**
     * True only when no children are currently recorded, which stops showProgressFgm from
     * recording a second time.
     */
    private boolean isHideChildView() {
        boolean flag = false;
        if (childList.size() <= 0) {
            flag = true;
        }
        if (DEBUG) Log.w(TAG, "isHideChildView():" + flag);
        return flag;
    }

    /**
     * Clears any old record, then saves each child's current visibility before setting it to GONE.
     * A null child is not recorded, and setViewVisibilityGONE only logs it.
     */
    private void hideChildView(int containerViewId) {
        if (DEBUG) Log.w(TAG, "hideChildView()");

        if (this.childList != null) {
            this.childList.clear();
            ViewGroup containerView = getContentView(this.ui, containerViewId);
            if (containerView != null) {
                int cnt = containerView.getChildCount();
                if (DEBUG) Log.w(TAG, "hideChildView():childCount:" + cnt);
                for (int i = 0; i < cnt; i++) {
                    View child = containerView.getChildAt(i);
                    if (child != null) {
                        this.childList.add(new Pair(child, child.getVisibility()));
                    }
                    setViewVisibilityGONE(child);
                }
                if (DEBUG) Log.w(TAG, "hideChildView():childList.size:" + this.childList.size());
            }
        }
    }

    /**
     * Puts back each saved visibility and then empties the list, so the next showProgressFgm
     * records the children again.
     */
    private void showChildView() {
        if (DEBUG) Log.w(TAG, "showChildView()");

        if (this.childList != null) {
            for (Iterator iter = this.childList.iterator(); iter.hasNext(); ) {
                Pair pair = (Pair) iter.next();
                View child = (View) pair.first;
                if (child != null) {
                    if (DEBUG)
                        Log.w(TAG, "showChildView():v:" + child.toString() + ",visibility:" + (Integer) pair.second);
                    child.setVisibility((Integer) pair.second);
                    child.invalidate();
                }
            }
            this.childList.clear();
        }
    }

    /**
     * True only when the view's canonical class name matches the support-library
     * NoSaveStateFrameLayout name, ignoring case. A null view or a null name gives false.
     */
    private boolean isNoSaveStateFrameLayout(View view) {
        boolean flag = false;
        if (view != null) {
            Class clazz = view.getClass();
            if (clazz != null) {
                String name = clazz.getCanonicalName();
                if (name != null) {
                    if ("android.support.v4.app.NoSaveStateFrameLayout".equalsIgnoreCase(name)) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }


    //****************** doRequest begin ***********************************//
    protected abstract void initControl();

    protected abstract void initControlEvent();

    protected abstract void init();

    protected abstract void onRequestPrepared();

    protected abstract byte[] doRequestInBackground(HttpTool http);

    protected abstract void onRequestFinished(int size, byte[] data, HttpTool http);

    /**
     * Maps the error kind to a text from UIConfig. For ResponseCodeError the status code is added
     * on a new line; for example, 404 gives the status text, a newline and "404". The IO, socket
     * and connect errors share the connect-failed text, and both timeout kinds share the timeout
     * text. Any kind not listed, such as Successful or None, returns null.
     */
    final String createHttpErrorMessage(HttpTool.Error error, Exception e, int responseCode, byte[] data) {
        String errorMessage = null;
        if (error == HttpTool.Error.ResponseCodeError) {
            errorMessage = String.format("%s\n%d", UIConfig.getTextConfig().getHttpStatusCodeError(), responseCode);

        } else if (error == HttpTool.Error.NotNetwork) {
            errorMessage = String.format(UIConfig.getTextConfig().getNotNetwork());

        } else if (error == HttpTool.Error.ConnectException) {
            errorMessage = String.format(UIConfig.getTextConfig().getConnectFailed());

        } else if (error == HttpTool.Error.ConnectTimeoutException) {
            errorMessage = String.format(UIConfig.getTextConfig().getConnectTimeout());

        } else if (error == HttpTool.Error.IOException) {
            errorMessage = String.format(UIConfig.getTextConfig().getConnectFailed());

        } else if (error == HttpTool.Error.InterruptedIOException) {
            errorMessage = String.format(UIConfig.getTextConfig().getConnectFailed());

        } else if (error == HttpTool.Error.SocketException) {
            errorMessage = String.format(UIConfig.getTextConfig().getConnectFailed());

        } else if (error == HttpTool.Error.SocketTimeoutException) {
            errorMessage = String.format(UIConfig.getTextConfig().getConnectTimeout());

        } else if (error == HttpTool.Error.FileNotFoundException) {
            errorMessage = String.format(UIConfig.getTextConfig().getFileNotFound());
        } else if (error == HttpTool.Error.OtherException) {
            errorMessage = String.format(UIConfig.getTextConfig().getOtherError());
        }

        return errorMessage;
    }

    private void createRequestTask() {
        if (DEBUG) Log.w(TAG, "createRequestTask()");

        // The callbacks object is built only on the first call; later calls keep the existing one.
        if (loaderCallbacks != null) {
            if (DEBUG) Log.e(TAG, "createRequestTask() loaderCallbacks != null");
        } else {
            if (DEBUG) Log.w(TAG, "createRequestTask() loaderCallbacks == null");

            loaderCallbacks = new LoaderManager.LoaderCallbacks<byte[]>() {

                @Override
                public Loader<byte[]> onCreateLoader(int arg0, Bundle arg1) {
                    if (DEBUG) Log.w(TAG, "onCreateLoader()");

                    // The LoaderManager calls onCreateLoader again each time restartLoader
                    // replaces the loader, so a new HttpTaskLoader is created and requestTask is
                    // replaced every time.
                    requestTask = new HttpTaskLoader(ui) {

                        @Override
                        protected void onStartLoading() {
                            if (DEBUG) Log.w(TAG, "onStartLoading()");

                            // onStartLoading runs on the main thread, so the subclass prepares its
                            // UI before the base loader starts the background load.
                            onRequestPrepared();

                            super.onStartLoading();
                        }

                        @Override
                        public byte[] loadInBackground() {
                            if (DEBUG) Log.w(TAG, "loadInBackground()");
                            // Runs on the loader's worker thread, so doRequestInBackground must
                            // not touch views. It uses the http object that belongs to this
                            // loader.
                            return doRequestInBackground(http);
                        }

                        @Override
                        protected void onHttpFailed(HttpTool.Error error, Exception e, int responseCode, byte[] data) {
                            if (DEBUG)
                                Log.w(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
                            // Joins the error text and the click-retry text with a newline, shows
                            // them in the progress view, and then resets this loader.
                            String failureMessage = String.format("%s\n%s",
                                    createHttpErrorMessage(error, e, responseCode, data),
                                    UIConfig.getTextConfig().getClickRetry());
                            setProgressText(failureMessage);
                            reset();
                        }
                    };

                    return requestTask;
                }

                @Override
                public void onLoadFinished(Loader<byte[]> arg0, byte[] arg1) {
                    if (DEBUG) Log.w(TAG, "------ onLoadFinished() start ------");
                    if (DEBUG) Log.w(TAG, "onLoadFinished():arg0:" + arg0);
                    if (DEBUG) Log.w(TAG, "onLoadFinished():arg1:" + arg1);

                    if (arg0 != null) {
                        // Stopping the loader makes isStarted false, so a later startLoader with
                        // the same id restarts the request instead of skipping it.
                        arg0.stopLoading();
                    }

                    if (!loaderLifecycle) {
                        // destroyLoader hides the progress view only if the task is still started.
                        // Because of the stop above it is not, so destroying here leaves the
                        // progress view's state to the code below.
                        destroyLoader();
                    }

                    // Uses the most recent loader's HttpTool rather than arg0, and reads its error
                    // to decide what the UI should do.
                    HttpTool http = getRequestTask().getHttp();

                    HttpTool.Error error = http.getError();

                    if (DEBUG) Log.w(TAG, "onLoadFinished():error:" + error.name());

                    String resultText = null;

                    boolean isShowProgressFgm = true;

                    // Progress stays visible for any error other than Successful and None. It also
                    // stays for a Successful response whose converted text is empty. It is hidden
                    // for None and for a non-empty Successful response.
                    if (error == HttpTool.Error.Successful) {
                        String charsetName = http.getConfig().getHeader().getCharset();
                        String defCharsetName = Charset.defaultCharset();
                        // The response bytes are converted from the charset named in the config
                        // header to the default charset before the empty check.
                        resultText = Charset.convertString(arg1, charsetName, defCharsetName);
                        if (DEBUG) Log.w(TAG, "onLoadFinished():resultText:" + resultText);

                        if (isEmptyString(resultText)) {
                            if (DEBUG) Log.w(TAG, "onLoadFinished():resultText字符串长度<=0");
                            isFinished();

                        } else {
                            if (DEBUG) Log.w(TAG, "onLoadFinished():resultText字符串长度>0");

                            boolean isVerifyJSON = false;
                            boolean isVerifyXML = false;

                            int firstLen = resultText.length();
                            resultText.charAt(0);
                            resultText.charAt(firstLen - 1);

                            if (DEBUG) Log.w(TAG, "onLoadFinished():isVerifyJSON:" + isVerifyJSON);
                            if (DEBUG) Log.w(TAG, "onLoadFinished():isVerifyXML:" + isVerifyXML);

                            isShowProgressFgm = false;
                        }
                    } else if (error == HttpTool.Error.None) {
                        isShowProgressFgm = false;
                    }
                    if (DEBUG) Log.w(TAG, "onLoadFinished():isShowProgressFgm:" + isShowProgressFgm);

                    if (DEBUG) Log.w(TAG, "onLoadFinished()--->isFinished():" + isFinished());
                    // isFinished is true once the fragment is no longer added, so a result that
                    // arrives after detach neither hides the progress view nor reaches
                    // onRequestFinished.
                    if (!isFinished()) {
                        if (!isShowProgressFgm) {
                            hideProgressFgm();
                        }

                        // A null body is passed on with size 0.
                        int size = (arg1 != null ? arg1.length : 0);
                        onRequestFinished(size, arg1, http);
                    }
                    if (DEBUG) Log.w(TAG, "------ onLoadFinished() end ------");
                }

                @Override
                public void onLoaderReset(Loader<byte[]> arg0) {
                    if (DEBUG) Log.w(TAG, "onLoaderReset()");
                }
            };
        }
    }

    final HttpTaskLoader getRequestTask() {
        return this.requestTask;
    }

    /**
     * With lifecycle set to false, the loader is destroyed as soon as its first result arrives.
     * For example, executeRequestTask(3) keeps loader 3 after it delivers a result.
     */
    public void executeRequestTask(int loaderId, boolean lifecycle) {
        if (DEBUG)
            Log.w(TAG, "executeRequestTask():loaderId:" + loaderId + ",loaderLifecycle:" + lifecycle);
        this.loaderLifecycle = lifecycle;
        startLoader(loaderId);
    }

    protected void executeRequestTask(int loaderId) {
        executeRequestTask(loaderId, true);
    }

    /**
     * Also called from onDestroyView, so the loader does not outlive this fragment's view.
     */
    protected void cancelRequestTask() {
        if (DEBUG) Log.w(TAG, "cancelRequestTask()");
        destroyLoader();
    }

    final void startLoader(int loaderId) {
        if (DEBUG) Log.w(TAG, "startLoader():loaderId:" + loaderId);
        // The id is recorded even when the restart is skipped. The started check looks only at the
        // most recent loader, whatever its id.
        this.loaderId = loaderId;

        boolean isStarted = false;

        if (this.requestTask != null) {
            this.requestTask.print();
            isStarted = this.requestTask.isStarted();
        }

        if (DEBUG) Log.w(TAG, "startLoader():isStarted:" + isStarted);

        if (!isStarted) {
            this.restartLoader(this.loaderId);
        }
    }

    /**
     * Ensures the callbacks exist before passing them on. It uses the activity's LoaderManager,
     * not the loaderManager field, so loader ids are shared with every other user of that
     * activity's manager. restartLoader discards any loader with the same id and builds a new one
     * through onCreateLoader.
     */
    private void restartLoader(int loaderId) {
        if (DEBUG) Log.w(TAG, "restartLoader():loaderId:" + loaderId);
        this.loaderId = loaderId;
        createRequestTask();
        ui.getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
    }

    /**
     * If the current task is still started, the progress view is hidden and the children are
     * restored before the loader for loaderId is destroyed.
     */
    final void destroyLoader() {
        if (DEBUG) Log.w(TAG, "destroyLoader()");

        boolean isStarted = false;
        if (this.requestTask != null) {
            this.requestTask.print();
            isStarted = this.requestTask.isStarted();
            if (DEBUG) Log.w(TAG, "destroyLoader():isStarted:" + isStarted);
            if (isStarted) {
                this.hideProgressFgm();
            }
        }

        ui.getSupportLoaderManager().destroyLoader(loaderId);
    }
    //****************** doRequest end *********************************//


    //****************** doSubmit begin ***********************************//
    protected abstract void onSubmitPrepared();

    protected abstract byte[] doSubmitInBackground(HttpTool http);

    protected abstract void onSubmitFinished(int size, byte[] data, HttpTool http);

    private void createSubmitTask(final String showText) {
        if (DEBUG) Log.w(TAG, "createSubmitTask():showText:" + showText);

        // The task is built with the activity and the dialog text. The flags set below make its
        // dialog not closeable and showable.
        submitTask = new HttpTaskLoading(ui, showText) {

            @Override
            protected void onPreExecute() {
                // The subclass hook runs before the base onPreExecute.
                onSubmitPrepared();
                super.onPreExecute();
            }

            @Override
            protected void onHttpFailed(HttpTool.Error error, Exception e, int responseCode, byte[] data) {
                String failureMessage = String.format("%s\n%s",
                        createHttpErrorMessage(error, e, responseCode, data),
                        UIConfig.getTextConfig().getClickRetry());
                // Uses the static application context, so the toast does not depend on this
                // fragment still being attached.
                Toast.makeText(context, failureMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            protected byte[] doInBackground(Object... params) {
                // Runs off the main thread, so doSubmitInBackground must not touch views.
                return doSubmitInBackground(http);
            }

            @Override
            protected void onPostExecute(Object object) {
                byte[] data = (byte[]) object;
                // The base class handles the result first; then the subclass gets the data, with
                // size 0 when it is null.
                super.onPostExecute(data);
                int size = (data != null ? data.length : 0);
                onSubmitFinished(size, data, http);
            }
        };

        if (submitTask != null) {
            submitTask.setDialogCloseable(false);
            submitTask.setDialogShowable(true);
        }
    }

    private HttpTaskLoading getSubmitTask() {
        return this.submitTask;
    }

    /**
     * The previous task is cancelled before a new one is created, so only one submit per fragment
     * is active through this field.
     */
    protected void executeSubmitTask(String showText) {
        if (DEBUG) Log.w(TAG, "executeSubmitTask():showText:" + showText);
        cancelSubmitTask();
        createSubmitTask(showText);

        if (getSubmitTask() != null) {
            getSubmitTask().execute();
        }
    }

    protected void executeSubmitTask(int showTextId) {
        String showText = context.getResources().getString(showTextId);
        executeSubmitTask(showText);
    }

    /**
     * These deprecated overloads have empty bodies, so calling them does nothing.
     */
    @Deprecated
    protected void executeSubmitTaskResultDialog(String showText) {
    }

    @Deprecated
    protected void executeSubmitTaskResultToast(String showText) {
    }

    @Deprecated
    protected void executeSubmitTask(String showText, int diffValue) {
    }

    protected void cancelSubmitTask() {
        if (DEBUG) Log.w(TAG, "cancelSubmitTask()");
        if (getSubmitTask() != null) {
            getSubmitTask().cancel();
        }
    }

    //****************** doSubmit end **********************************//


    protected void showToast(int resId) {
        // Shown through the static application context, so it works after detach but needs
        // onViewCreated to have run once.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * True whenever the fragment is not added to an activity. The loader callbacks use it to drop
     * results that arrive too late.
     */
    protected boolean isFinished() {
        return !super.isAdded();
    }

    /**
     * Searches the whole activity, not just this fragment's view, and needs ui, which is set in
     * onViewCreated.
     */
    public View findViewById(int id) {
        return this.ui.findViewById(id);
    }

    /*********************************  Life cycle BEGIN  **************************************************/

    @Override
    public void onAttach(Activity act) {
        if (DEBUG) Log.e(TAG, "onAttach(第一个)");
        super.onAttach(act);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) Log.e(TAG, "onCreate(第二个)");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) Log.e(TAG, "onCreateView(第三个)[被继承类重写]");
        // The default Fragment onCreateView returns null, and the fragment manager calls
        // onViewCreated only for a non-null view. Subclasses must override this and return a view,
        // or __init__ and the setup hooks never run.
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (DEBUG) Log.e(TAG, "onViewCreated(第四个)");
        super.onViewCreated(view, savedInstanceState);

        // Setup runs here, once the view exists, so initControl can find views and getActivity is
        // not null.
        __init__(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (DEBUG) Log.e(TAG, "onActivityCreated(第五个)");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (DEBUG) Log.e(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        if (DEBUG) Log.e(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        if (DEBUG) Log.e(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        if (DEBUG) Log.e(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) Log.e(TAG, "onDestroyView(倒数第三个)");
        // The loader is cancelled before super tears down the view, so hideProgressFgm can still
        // restore the children.
        cancelRequestTask();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (DEBUG) Log.e(TAG, "onDestroy(倒数第二个)");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (DEBUG) Log.e(TAG, "onDetach(最后一个)");
        super.onDetach();
    }

    /*********************************  Life cycle END  **************************************************/
}
