/*
 * Wraps one Android SharedPreferences file for typed reads and writes. The constructor only stores
 * the context and file name; one of the open methods must run before any get, put, commit or key
 * check, because it fetches the preferences and the single Editor that every write goes through.
 * Each put commits at once unless beginTransaction has switched autoCommit off, in which case
 * writes pile up in that Editor until commitTransaction. Change listeners are kept by name in a
 * map, and one dispatcher registered with the preferences forwards each change to all of them.
 */
package com.zalritor.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.zalritor.lang.StringUtil;
import com.zalritor.lang.reflect.ReflectTool;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class SharedPres {
	
	static final String TAG = SharedPres.class.getSimpleName();
	
	/**
	 * Shared by every instance, and read only to decide whether to log.
	 */
	static boolean DEBUG = false;

	/**
	 * The file can be read by other applications.
	 */
	public static final int MODE_WORLD_READABLE = 1;           //Context.MODE_WORLD_READABLE
	
	/**
	 * The file can be read and written by other applications.
	 */
	public static final int MODE_WORLD_WRITEABLE = 2;         //Context.MODE_WORLD_WRITEABLE
	
	public static final int MODE_PRIVATE = 0;                         //Context.MODE_PRIVATE
	
	public static final int MODE_APPEND = 32768;                           //Context.MODE_APPEND
	
	/**
	 * Not final: openMultiProcess overwrites it for all instances with the platform value read by
	 * reflection.
	 */
	public static int MODE_MULTI_PROCESS = 4; // Context.MODE_MULTI_PROCESS
	
	
	protected Context context = null;
	
	protected SharedPreferences share = null;    //SharedPreferences
	
	/**
	 * Created once per successful open and reused for every write, so edits staged during a
	 * transaction all reach the file on the next commit.
	 */
	protected SharedPreferences.Editor editor = null;        //Editor
	
	
	/**
	 * The single dispatcher handed to the preferences, created lazily by the first registration
	 * that has a non-empty name.
	 */
	protected SharedPreferences.OnSharedPreferenceChangeListener listener = null;
	
	/**
	 * Maps a listener name to its listener; putting an existing name replaces the earlier
	 * listener.
	 */
	protected ConcurrentHashMap mapListener = new ConcurrentHashMap();
	
	
	protected String fileName = null;
	
	protected int mode = MODE_PRIVATE;
	
	protected boolean autoCommit = true;
	
	
	/**
	 * True only after the last open call obtained both the preferences and an editor.
	 */
	protected boolean isOpen = false;
	
	
	public static void setDebugEnable(boolean enable){
		DEBUG = enable;
	}
	
	
	
	public SharedPres(Context context, String fileName){
		init(context, fileName);
	}
	
	
	private void init(Context context, String fileName) {
		if(context == null){
			throw new NullPointerException("context == null");
		}
		this.context = context;

		this.fileName = fileName;
	}

	/**
	 * <p>open with fileName & mode:MODE_PRIVATE.</p>
	 * @return
	 */
	public boolean open(){
		return open(fileName,MODE_PRIVATE);
	}
	
	/**
	 * <p>open with fileName & mode:MODE_PRIVATE, plus
	 * MODE_MULTI_PROCESS from API Level 11 (value read from Context by reflection).</p>
	 * <p>Multi-thread or Multi-process share the same file</p>
	 * @return
	 */
	public boolean openMultiProcess(){
        // Logs the platform API level when DEBUG is on.
        if(DEBUG) Log.w(TAG, "openMultiProcess():SDK_INT:" + Build.VERSION.SDK_INT);
	    int modeDef;
	    // Below API 11 the mode falls back to plain private. From API 11 the value comes from
	    // Context, and the default of 4 is kept only when the reflective read returns null; with
	    // 4, the mode is 4 | 0 = 4.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){//API 11
            Object obj = ReflectTool.getStaticFieldValue(Context.class.getCanonicalName(), "MODE_MULTI_PROCESS");
            if(obj != null){
                MODE_MULTI_PROCESS = StringUtil.Object2Integer(obj);
                if(DEBUG) Log.w(TAG, "openMultiProcess():MODE_MULTI_PROCESS:" + MODE_MULTI_PROCESS);
            }
            modeDef = (MODE_MULTI_PROCESS | MODE_PRIVATE);
        }else{
            modeDef = MODE_PRIVATE;
        }
	    return open(modeDef);
	}
	
	/**
	 * <p>open with fileName & mode</p>
	 * @param mode
	 * @return
	 */
	public boolean open(int mode){//addMode
		return open(fileName,mode);
	}
	
	/**
	 * <p>open with the given file name & mode</p>
	 * @param fileName
	 * @param mode
	 * @return
	 */
	protected boolean open(String fileName, int mode) {
		boolean isOk = false;
		if(DEBUG) Log.w(TAG, "open():fileName:" + fileName + ",mode:" + mode);
		// Cleared first so a failed or skipped open leaves the object marked closed.
		isOpen = false;
		// An empty name returns false and keeps the previous fileName and mode; the error is
		// logged only when DEBUG is on.
		if(isEmptyString(fileName)){
			if(DEBUG) Log.e(TAG, new NullPointerException("isEmptyString(fileName) == true").toString());
			
		}else{
			this.fileName = fileName;//update
			this.mode = mode;//update
			if(context != null){
				// Goes through the application context, so the preferences are not tied to the
				// Activity or Service that was passed in.
				share = context.getApplicationContext().getSharedPreferences(fileName, mode);
				if(share != null){
					editor = share.edit();
					isOpen = true;
					isOk = isOpen();
				}
			}
		}
		return isOk;
	}
	
	public boolean isOpen(){
		return isOpen;
	}

	public String getFileName(){
		return fileName;
	}
	
	protected static boolean isEmptyString(String str) {
		return str == null || str.length() <= 0;
	}
	
	public SharedPreferences.Editor getEditor(){
		return editor;
	}
	
	public void registerOnChangeListener(String name, SharedPreferences.OnSharedPreferenceChangeListener listener){
		if(!isEmptyString(name)){
			// Only the first registration creates and attaches the dispatcher. If the file is not
			// open at that moment, the dispatcher exists but is never attached to any preferences.
			if(this.listener == null){
				// dispatches every change to all registered listeners
				this.listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
				
					@Override
					public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
						if(DEBUG) Log.w(TAG, "SharePres()::registerOnChangeListener():key:" + key);
						if(DEBUG) Log.w(TAG, "registerOnChangeListener():mapListener.isEmpty():" + mapListener.isEmpty());
						
						// The map's iterator is weakly consistent, so listeners that are added or
						// removed while a change is being dispatched do not throw
						// ConcurrentModificationException.
						for(Object objKeyName : mapListener.keySet()){
							String mapKey = (String)objKeyName;
							if(DEBUG) Log.w(TAG, "registerOnChangeListener():mapListener.get(mapKey):" + mapKey);
							SharedPreferences.OnSharedPreferenceChangeListener listener = (SharedPreferences.OnSharedPreferenceChangeListener)mapListener.get(mapKey);
							if(listener != null){
								if(DEBUG) Log.w(TAG, "registerOnChangeListener():execute .... onSharedPreferenceChanged(...)");
								listener.onSharedPreferenceChanged(sharedPreferences, key);
							}
						}
						
					}
				};
				if(share != null){
					share.registerOnSharedPreferenceChangeListener(this.listener);
				}
			}
			
			if(DEBUG) Log.w(TAG, "registerOnChangeListener():mapListener.put():name:" + name);
			// ConcurrentHashMap rejects null values, so a null listener makes this throw
			// NullPointerException.
			mapListener.put(name, listener);
		}
	}
	
	public void registerOnChangeListener(Class cls, SharedPreferences.OnSharedPreferenceChangeListener listener){
		if(cls != null){
			// Uses the class's canonical name as the key, so it matches
			// unregisterOnChangeListener(Class) for the same class.
			registerOnChangeListener(cls.getCanonicalName(), listener);
		}
	}
	
	public void unregisterOnChangeListener(String name){
		if(!isEmptyString(name)){
			// Only drops the entry from the map; the dispatcher stays attached to the preferences.
			mapListener.remove(name);
		}
	}
	
	public void unregisterOnChangeListener(Class cls){
		if(cls != null){
			unregisterOnChangeListener(cls.getCanonicalName());
		}
	}
	
	public void unregisterOnChangeListener(){
		if(DEBUG) Log.w(TAG, "unregisterOnChangeListener():mapListener.isEmpty():" + mapListener.isEmpty());
		mapListener.clear();
		if(DEBUG) Log.w(TAG, "unregisterOnChangeListener():mapListener.isEmpty():" + mapListener.isEmpty());
		
		if(share != null){
			// Detaching the dispatcher and clearing the field lets the next registration build and
			// attach a fresh one.
			share.unregisterOnSharedPreferenceChangeListener(listener);
		}
		listener = null;
	}

	public void initBooleanValue(String key, boolean value){
		// Checks only committed data, because the preferences do not show Editor changes that are
		// still uncommitted. During a transaction, a key put earlier but not yet committed still
		// counts as absent.
		if(!isKeyExists(key)){
			putBoolean(key, value);
		}
	}
	
	public void initFloatValue(String key, float value){
		if(!isKeyExists(key)){
			putFloat(key, value);
		}
	}
	
	public void initIntegerValue(String key, int value){
		if(!isKeyExists(key)){
			putInteger(key, value);
		}
	}
	
	public void initLongValue(String key, long value){
		if(!isKeyExists(key)){
			putLong(key, value);
		}
	}
	
	public void initStringValue(String key, String value){
		if(!isKeyExists(key)){
			putString(key, value);
		}
	}
	
	public void putBoolean(String key, boolean value){
		if(editor != null){
			editor.putBoolean(key, value);
		}
		// The commit happens even when editor is null.
		if(autoCommit)
			commit();
	}
	
	public void putFloat(String key, float value){
		if(editor != null){
			editor.putFloat(key, value);
		}
		if(autoCommit)
			commit();
	}
	
	public void putInteger(String key, int value){
		if(editor != null){
			editor.putInt(key, value);
		}
		if(autoCommit)
			commit();
	}
	
	public void putLong(String key, long value){
		if(editor != null){
			editor.putLong(key, value);
		}
		if(autoCommit)
			commit();
	}
	
	public void putString(String key, String value){
		if(editor != null){
			editor.putString(key, value);
		}
		if(autoCommit)
			commit();
	}
	
	public boolean getBoolean(String key,boolean defValue){
		return this.share.getBoolean(key, defValue);
	}
	
	public float getFloat(String key,float defValue){
		return this.share.getFloat(key, defValue);
	}
	
	public int getInteger(String key,int defValue){
		return  this.share.getInt(key, defValue);
	}
	
	public long getLong(String key,long defValue){
		return  this.share.getLong(key, defValue);
	}
	
	public String getString(String key,String defValue){
		return  this.share.getString(key, defValue);
	}
	
	/**
	 * Until commitTransaction runs, put calls only stage their values in the shared editor.
	 */
	public void beginTransaction(){
		autoCommit = false;
	}
	
	public boolean isTransaction(){
		return !autoCommit;
	}
	
	public void commitTransaction(){
		autoCommit = true;
		// Turns autoCommit back on before the commit, so later puts commit one by one again.
		commit();
	}
	
	public void commit(){
		editor.commit();
	}
	
	public boolean isKeyExists(String key){
		return share.contains(key);
	}
	
	public void remove(String key){
		if(editor != null){
			editor.remove(key);
		}
		// Commits regardless of autoCommit, so during a transaction it also writes every value
		// staged so far.
		commit();
	}
	
	public void clear(){
		if(editor != null){
			editor.clear();
		}
		// As with remove, this commits at once, even inside a transaction.
		commit();
	}
	
	public void print(){
		if(DEBUG) Log.w(TAG, "--- print start ---");
		// The preferences are read even when DEBUG is off, although nothing is logged then.
		Map map = share.getAll();
		if(map != null){
			Set keys = map.keySet();
			for(Object key : keys){
				if(DEBUG) Log.w(TAG, "key:" + key + ",value:" + map.get(key));
			}
		}
		if(DEBUG) Log.w(TAG, "--- print end ---");
	}

}
