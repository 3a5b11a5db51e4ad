/*
 * Keeps one shared registry of FragmentActivity instances, so code can finish screens by exact
 * class, by identity, or all except some listed classes. Activities enter only through addUI and
 * leave only through the finish methods. Each finish method calls finish() on its matches while
 * walking the list, collects them, and removes them after the walk. getInstance creates the single
 * instance on its first call and returns it afterwards.
 */
package com.zalritor.app;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UIManager {
	
	private static final String TAG = UIManager.class.getSimpleName();
	private static boolean DEBUG = false;
	
	private static UIManager instance = null;
	
	public static UIManager getInstance() {
		if(instance == null) {
			instance = new UIManager();
		}
		return instance;
	}
	
	public static void setDebugEnable(boolean enable) {
		DEBUG = enable;
	}
	
	/**
	 * Keeps registration order; addUI does no duplicate check, so one activity can appear more
	 * than once.
	 */
	private List uiList = new LinkedList();
	
	private UIManager() {}
	
	/**
	 * Skips null activities and ones already finishing.
	 */
	public void addUI(FragmentActivity ui) {
		if(ui != null && !ui.isFinishing()) {
			uiList.add(ui);
		}
	}
	
	public void finish(Class clazz) {
		if(clazz != null) {
			List tmpUIList = new LinkedList();
			Iterator it = uiList.iterator();
			while(it.hasNext()) {
				FragmentActivity ui = (FragmentActivity) it.next();
				// Compares classes with ==, so only the exact class matches; an instance of a
				// subclass of clazz stays running and stays registered.
				if(ui.getClass() == clazz) {
					tmpUIList.add(ui);
					ui.finish();
					if(DEBUG) Log.w(TAG, "finish(clazz) ui.getClass():"+ui.getClass().getCanonicalName());
				}
			}
			
			// Removal waits until the loop ends, because removing from the list while its iterator
			// is in use would break the iteration.
			uiList.removeAll(tmpUIList);
		}
	}
	
	public void finish(FragmentActivity _ui) {
		if(_ui != null) {
			List tmpUIList = new LinkedList();
			Iterator it = uiList.iterator();
			while(it.hasNext()) {
				FragmentActivity ui = (FragmentActivity) it.next();
				// If one activity was registered twice, both entries match: finish() runs twice
				// and removeAll drops both entries.
				if(ui.equals(_ui)) {
					tmpUIList.add(ui);
					ui.finish();
					if(DEBUG) Log.w(TAG, "finish(clazz) tmpUI.equals(ui):"+ui.getClass().getCanonicalName()+" == true");
				}
			}
			
			uiList.removeAll(tmpUIList);
		}
	}
	
	public void finishAll() {
		Iterator it = uiList.iterator();
		while(it.hasNext()) {
			FragmentActivity ui = (FragmentActivity) it.next();
			ui.finish();
			if(DEBUG) Log.w(TAG, "finishAll() ui.getClass():"+ui.getClass().getCanonicalName());
		}
		
		// Calling removeAll with the list itself removes every element, leaving it empty.
		uiList.removeAll(uiList);
	}
	
	/**
	 * With no classes passed, or a null array, isArrayExists returns false for every entry, so
	 * every activity is finished, as in finishAll().
	 */
	public void finishAll(Class... excludeUI) {
		List tmpUIList = new LinkedList();
		Iterator it = uiList.iterator();
		while(it.hasNext()) {
			FragmentActivity ui = (FragmentActivity) it.next();
			if(!isArrayExists(ui, excludeUI)) {
				tmpUIList.add(ui);
				ui.finish();
				if(DEBUG) Log.w(TAG, "finishAll(Class<?>... excludeUI) ui.getClass():"+ui.getClass().getCanonicalName());
			}
		}
		
		uiList.removeAll(tmpUIList);
	}
	
	protected boolean isArrayExists(FragmentActivity ui, Class... clazzList) {
		if(ui != null && clazzList != null) {
			Iterator it = Arrays.asList(clazzList).iterator();
			while(it.hasNext()) {
				Class clazz = (Class) it.next();
				if(ui.getClass() == clazz) {
					if(DEBUG) Log.w(TAG, "isArrayExists() clazz:"+clazz.getCanonicalName()+" == true");
					return true;
				}
			}
		}
		
		return false;
	}
	
	public void print() {
		if(DEBUG) Log.w(TAG, "------ UIManager() start ------");
		if(DEBUG) Log.w(TAG, "size:"+uiList.size());
		
		Iterator it = uiList.iterator();
		while(it.hasNext()) {
			FragmentActivity ui = (FragmentActivity) it.next();
			if(DEBUG) Log.w(TAG, "getCanonicalName:"+ui.getClass().getCanonicalName()+",isFinishing:"+ui.isFinishing());
		}
		
		if(DEBUG) Log.w(TAG, "------ UIManager() end ------");
	}
	
	public int getUICount() {
		return uiList == null ? 0 : uiList.size();
	}
}
