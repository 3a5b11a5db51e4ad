/*
 * Maps each subclass, by canonical class name, to one SharedPres held in static maps, and forwards
 * every preference read, write, transaction and listener call to it. The constructor stores the
 * Context and fixes fileName; open or openMultiProcess must then run once so the SharedPres exists
 * and is registered, because each forwarding method looks it up by fileName and dereferences the
 * result. Instances of one subclass share a store, and getInstance returns the first instance that
 * opened it. One static flag controls logging here and in SharedPres.
 */
package com.zalritor.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public class SharedORM {
	private static final String TAG = SharedORM.class.getSimpleName();
	
	protected static boolean DEBUG = false;

	public static void setDebugEnable(boolean enable){
		// Static, so one call affects every subclass and, through the next line, SharedPres.
		DEBUG = enable;
		SharedPres.setDebugEnable(enable);
	}

	/**
	 * Canonical class name to its SharedPres; protected, so subclasses can pass it to printMap.
	 */
	protected static HashMap mapSharePres  	 = new HashMap();
	/**
	 * Canonical class name to the first instance that opened that name, as read by getInstance.
	 */
	protected static HashMap mapShareORM  	 = new HashMap();
	protected Context context 				 = null;
	protected String  fileName				 = null;
    
	/**
	 * Only stores the context and key; no store exists until open or openMultiProcess.
	 */
	public SharedORM( Context context ) {
		init(context);
	}

	private void init( Context context ){
		this.context  = context;
		
		// 使用上一層目錄.檔案名稱
		fileName = this.getClass().getCanonicalName();
		if(DEBUG) Log.w(TAG, "init():fileName:"+fileName);
		
		if(DEBUG) Log.w(TAG, "init():getSimpleName:"+this.getClass().getSimpleName()); 
		if(DEBUG) Log.w(TAG, "init():getCanonicalName:"+this.getClass().getCanonicalName()); 
		
		if(DEBUG) Log.w(TAG, "init():toString:"+this.getClass().toString()); 
	}

	public boolean open(){
		if(DEBUG)Log.w(TAG, "--- open start ---");
		
		if(DEBUG) Log.w(TAG, "open():fileName:"+fileName);
		
		SharedPres share;
		// Reuses a registered store or creates one; open runs only on a closed store, so one first
		// opened in multi-process mode keeps that mode. Returns the open state after the attempt.
		if(mapSharePres.containsKey(fileName)){	
			share = getSharePres(fileName);
		}else{ 
			share = createSharePres();
			addHashMap(share);
		}
		
		if(!share.isOpen()){	
			share.open();
		}
		
		if(DEBUG)Log.w(TAG, "--- open end ---");
		
		return share.isOpen();
	}
	
	public boolean openMultiProcess(){
		if(DEBUG)Log.w(TAG, "--- openMultiProcess start ---");
		
		if(DEBUG) Log.w(TAG, "openMultiProcess():fileName:"+fileName);
		
		SharedPres share;
		// Differs from open only in which SharedPres method opens a closed store. Example: if open
		// ran first for class a.B, this finds the open store under a.B and does not reopen it.
		if(mapSharePres.containsKey(fileName)){	
			share = getSharePres(fileName);
		}else{ 
			share = createSharePres();
			addHashMap(share);
		}
		
		if(!share.isOpen()){		
			share.openMultiProcess();
		}
		
		if(DEBUG)Log.w(TAG, "--- openMultiProcess end ---");
		
		return share.isOpen();
	}
	
	/**
	 * Keying by canonical name gives two subclasses with one simple name in different packages
	 * separate stores and map entries.
	 */
	private SharedPres createSharePres(){
		if(DEBUG)Log.w(TAG, "--- createSharePres start ---");
				
		if(DEBUG)Log.w(TAG, "fileName:"+fileName);
		
		if(DEBUG)Log.w(TAG, "--- createSharePres end ---");
		
		return new SharedPres(context, fileName);
	}
	
	/**
	 * Called only when fileName was absent, so later instances of the same subclass are not
	 * registered in mapShareORM.
	 */
	private void addHashMap(SharedPres share){
		if(DEBUG)Log.w(TAG, "--- addHashMap start ---");
		
		if(DEBUG)Log.w(TAG, "share.getFileName():"+share.getFileName());
		mapSharePres.put(share.getFileName(), share);
		
		mapShareORM.put(share.getFileName(), this);
		
		if(DEBUG)Log.w(TAG, "--- addHashMap end ---");
	}
	
	/**
	 * Removes both entries for one key so the maps keep matching key sets.
	 */
	private void removeHashMap(String key){
		if(DEBUG)Log.w(TAG, "--- removeHashMap start ---");
		
		if(DEBUG)Log.w(TAG, "fileName:"+key);
		mapSharePres.remove(key);
		mapShareORM.remove(key);
		
		if(DEBUG)Log.w(TAG, "--- removeHashMap end ---");
	}
	
	/**
	 * Returns null if no instance of that class has been opened; the result is typed Object, so
	 * the caller must cast it.
	 */
	protected static Object getInstance(Class clazz){
		if(DEBUG) Log.w(TAG, "getInstance():fileName:"+clazz.getCanonicalName());
		
		return mapShareORM.get(clazz.getCanonicalName());
	}
	
	/**
	 * Walks the keys only to log them, so nothing shows unless DEBUG is on; a null map is skipped,
	 * and a non-String key would throw ClassCastException at the cast.
	 */
	protected static void printMap(HashMap map){
		if(DEBUG)Log.w(TAG, "--- printMap start ---");
		
		if(map != null){
			Iterator it = map.keySet().iterator();
			
			String key;
			while(it.hasNext()){
				key = (String) it.next();
				if(DEBUG) Log.w(TAG, "key:"+key);
			}
			
		}
		
		if(DEBUG)Log.w(TAG, "--- printMap end ---");
	}
	
	/**
	 * Returns null for a key no open has registered.
	 */
	private static SharedPres getSharePres(String key){
		return (SharedPres)mapSharePres.get(key);
	}

	public String getFileName(){
		return fileName;
	}
	
	/**
	 * The methods below fetch the store by fileName and dereference it, so calling any before open
	 * or openMultiProcess throws NullPointerException.
	 */
	public void registerOnChangeListener(String item, SharedPreferences.OnSharedPreferenceChangeListener listener){
		SharedPres share = getSharePres(fileName);
		share.registerOnChangeListener(item, listener);
	}
		
	public void unregisterOnChangeListener(String item){
		SharedPres share = getSharePres(fileName);
		share.unregisterOnChangeListener(item);
	}
	
	public void unregisterOnChangeListener(){
		SharedPres share = getSharePres(fileName);
		share.unregisterOnChangeListener();
	}
	
	public void initBooleanValue(String item, boolean value) {
		SharedPres sp = getSharePres(fileName);
		sp.initBooleanValue(item, value);
	}
	
	public void initFloatValue(String item, float value) {
		SharedPres sp = getSharePres(fileName);
		sp.initFloatValue(item, value);
	}

	public void initIntegerValue(String item, int value) {
		SharedPres sp = getSharePres(fileName);
		sp.initIntegerValue(item, value);
	}

	public void initLongValue(String item, long value) {
		SharedPres sp = getSharePres(fileName);
		sp.initLongValue(item, value);
	}

	public void initStringValue(String item, String value){
		SharedPres sp = getSharePres(fileName);
		sp.initStringValue(item, value);
	}
	
	public void putBoolean(String item, boolean value) {
		SharedPres sp = getSharePres(fileName);
		sp.putBoolean(item, value);
	}

	public void putFloat(String item, float value) {
		SharedPres sp = getSharePres(fileName);
		sp.putFloat(item, value);
	}

	public void putInteger(String item, int value) {
		SharedPres sp = getSharePres(fileName);
		sp.putInteger(item, value);
	}

	public void putLong(String item, long value) {
		SharedPres sp = getSharePres(fileName);
		sp.putLong(item, value);
	}

	public void putString(String item, String value){
		SharedPres sp = getSharePres(fileName);
		sp.putString(item, value);
	}
	
	public boolean getBoolean(String item, boolean defValue){
		SharedPres sp = getSharePres(fileName);	
		return sp.getBoolean(item, defValue);
	}

	public float getFloat(String item, float defValue){
		SharedPres sp = getSharePres(fileName);
		return sp.getFloat(item, defValue);
	}

	public int getInteger(String item, int defValue) {
		SharedPres sp = getSharePres(fileName);
		return sp.getInteger(item, defValue);
	}

	public long getLong(String item, long defValue) {
		SharedPres sp = getSharePres(fileName);
		return sp.getLong(item, defValue);
	}

	public String getString(String item, String defValue) {
		SharedPres sp = getSharePres(fileName);
		return sp.getString(item, defValue);
	}
	
	/**
	 * Transaction calls reach the same SharedPres object for every instance of the subclass.
	 */
	public void beginTransaction(){
		SharedPres sp = getSharePres(fileName);
		sp.beginTransaction();
	}
	
	public boolean isTransaction(){
		SharedPres sp = getSharePres(fileName);
		return sp.isTransaction();
	}
	
	public void commitTransaction(){
		SharedPres sp = getSharePres(fileName);
		sp.commitTransaction();
	}
	
	public void commit(){
		SharedPres sp = getSharePres(fileName);
		sp.commit();
	}
	
	public boolean isKeyExists(String item){
		SharedPres sp = getSharePres(fileName);
		return sp.isKeyExists(item);
	}
	
	public void remove(String item){
		SharedPres sp = getSharePres(fileName);
		sp.remove(item);
	}
	
	/**
	 * Clears the store shared by all instances of this subclass.
	 */
	public void clear(){
		SharedPres sp = getSharePres(fileName);
		sp.clear();
	}
	
	public void print() {
		SharedPres sp = getSharePres(fileName);
		sp.print();;
	}
}
