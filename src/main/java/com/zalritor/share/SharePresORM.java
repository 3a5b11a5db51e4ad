/*
 * Keeps one SharedPres per subclass in static maps keyed by the subclass's simple name, and
 * forwards every read, write, transaction and listener call to that entry. A subclass instance
 * calls init with a Context, then open or openMultiProcess, which create and register the
 * SharedPres on first use and open it if it is closed. Every later call looks the entry up again
 * by fileName, so all instances of one subclass share the same store. getInstance returns the
 * instance that first opened a name, or null if none has.
 */
package com.zalritor.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

@Deprecated
public abstract class SharePresORM {
	private static final String TAG = SharePresORM.class.getSimpleName();
	
	protected static boolean DEBUG = false;
	
	// 設定 DEBUG 開關
	public static void setDebugEnable(boolean enable){
		// Static flag, so one call switches logging for every subclass, and SharedPres gets the
		// same value on the next line.
		DEBUG = enable;
		SharedPres.setDebugEnable(enable);
	}
	
	/**
	 * Simple class name to its SharedPres; static, so every instance of one subclass reaches the
	 * same store.
	 */
	private static HashMap mapSharePres  = new HashMap();
	/**
	 * Simple class name to the first instance that opened that name, as read by getInstance.
	 */
	private static HashMap mapSharePresORM  = new HashMap();
	private   Context context 	= null;
	private   String fileName	= null;
	
	public SharePresORM(){
	}
	
	/**
	 * Must run before open, since createInstance hands this context to SharedPres; setting
	 * fileName here gives openMultiProcess a key.
	 */
	public void init(Context context){
		this.context  = context;
		
		fileName = this.getClass().getSimpleName();
	}
	
	public static SharePresORM getInstance(Class clazz){
		return getInstance(clazz.getSimpleName());
	}
		
	/**
	 * Returns null when no instance with that simple name has been opened.
	 */
	public static SharePresORM getInstance(String clazzName){
		return (SharePresORM) mapSharePresORM.get(clazzName);
	}
	
	private static SharedPres getSharePresInstance(Class clazz){
		return getSharePresInstance(clazz.getSimpleName());
	}

	private static SharedPres getSharePresInstance(String clazzName){
		if(DEBUG)Log.w(TAG, "clazzName:"+clazzName);
		return (SharedPres)mapSharePres.get(clazzName);
	}
	
	/**
	 * The file name passed is the simple class name, the same string open uses as fileName.
	 */
	private SharedPres createInstance(){
		if(DEBUG)Log.w(TAG, "--- createInstance start ---");
		
		String clazzName = this.getClass().getSimpleName();
		if(DEBUG)Log.w(TAG, "clazzName:"+clazzName);
		if(DEBUG)Log.w(TAG, "--- createInstance end ---");
		return new SharedPres(context, clazzName);
	}
	
	/**
	 * Called only when the name was absent, so the first instance to open a name stays the one
	 * getInstance returns.
	 */
	private void addHashMap(SharedPres share){
		if(DEBUG)Log.w(TAG, "--- addHashMap start ---");
		
		String clazzName = share.getFileName();
		if(DEBUG)Log.w(TAG, "clazzName:"+clazzName);
		mapSharePres.put(clazzName, share);
		mapSharePresORM.put(clazzName, this);
		
		if(DEBUG)Log.w(TAG, "--- addHashMap end ---");
	}
	
	/**
	 * Drops both entries for a name together so the two maps keep the same key set.
	 */
	private void removeHashMap(String clazzName){
		if(DEBUG)Log.w(TAG, "--- removeHashMap start ---");
		if(DEBUG)Log.w(TAG, "clazzName:"+clazzName);
		mapSharePres.remove(clazzName);
		mapSharePresORM.remove(clazzName);
		
		if(DEBUG)Log.w(TAG, "--- removeHashMap end ---");
	}
	
	/**
	 * Reuses the registered store or creates one, and calls open only when it is closed, so a
	 * store already opened by openMultiProcess keeps that mode. Returns the store's open state
	 * after the attempt.
	 */
	public boolean open(){
		if(DEBUG)Log.w(TAG, "--- open ---");
		
		SharedPres share = null;
		
		fileName = this.getClass().getSimpleName();
		if(DEBUG)Log.w(TAG, "clazzName:"+fileName);
		
		if(mapSharePres.containsKey(fileName)){
			share = (SharedPres)mapSharePres.get(fileName);
				
		}else{
			share = createInstance();
			addHashMap(share);
		}
		
		if(!share.isOpen()) share.open();
		
		return share.isOpen();
	}
	
	/**
	 * Unlike open, it does not recompute fileName, so init or open must have set it. Example:
	 * after init on subclass Foo the key is Foo; a new store is opened in multi-process mode.
	 */
	public boolean openMultiProcess(){
		if(DEBUG)Log.w(TAG, "--- openMultiProcess start ---");
		
		SharedPres share = null;
		
		if(DEBUG)Log.w(TAG, "openMultiProcess():fileName:"+fileName);
		
		if(mapSharePres.containsKey(fileName)){
			share = (SharedPres)mapSharePres.get(fileName);
				
		}else{
			share = createInstance();
			addHashMap(share);
		}
		
		if(!share.isOpen()) share.openMultiProcess();
		
		if(DEBUG)Log.w(TAG, "--- openMultiProcess end ---");
		
		return share.isOpen();
	}
	
	public String getFileName(){
		return fileName;
	}
	
	/**
	 * The forwarding methods look the store up by fileName each call; before any open registers it
	 * the lookup gives null and the call throws NullPointerException.
	 */
	public void registerOnChangeListener(String item, SharedPreferences.OnSharedPreferenceChangeListener listener){
		SharedPres share = getSharePresInstance(fileName);
		share.registerOnChangeListener(item, listener);
	}
		
	public void unregisterOnChangeListener(String item){
		SharedPres share = getSharePresInstance(fileName);
		share.unregisterOnChangeListener(item);
	}
	
	public void unregisterOnChangeListener(){
		SharedPres share = getSharePresInstance(fileName);
		share.unregisterOnChangeListener();
	}
	
	public void initBooleanValue(String item, boolean value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.initBooleanValue(item, value);
	}
	
	public void initFloatValue(String item, float value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.initFloatValue(item, value);
	}

	public void initIntegerValue(String item, int value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.initIntegerValue(item, value);
	}

	public void initLongValue(String item, long value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.initLongValue(item, value);
	}

	public void initStringValue(String item, String value){
		SharedPres sp = getSharePresInstance(fileName);
		sp.initStringValue(item, value);
	}
	
	public void putBoolean(String item, boolean value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.putBoolean(item, value);
	}

	public void putFloat(String item, float value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.putFloat(item, value);
	}

	public void putInteger(String item, int value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.putInteger(item, value);
	}

	public void putLong(String item, long value) {
		SharedPres sp = getSharePresInstance(fileName);
		sp.putLong(item, value);
	}

	public void putString(String item, String value){
		SharedPres sp = getSharePresInstance(fileName);
		sp.putString(item, value);
	}
	
	public boolean getBoolean(String item, boolean defValue){
		SharedPres sp = getSharePresInstance(fileName);	
		return sp.getBoolean(item, defValue);
	}

	public float getFloat(String item, float defValue){
		SharedPres sp = getSharePresInstance(fileName);
		return sp.getFloat(item, defValue);
	}

	public int getInteger(String item, int defValue) {
		SharedPres sp = getSharePresInstance(fileName);
		return sp.getInteger(item, defValue);
	}

	public long getLong(String item, long defValue) {
		SharedPres sp = getSharePresInstance(fileName);
		return sp.getLong(item, defValue);
	}

	public String getString(String item, String defValue) {
		SharedPres sp = getSharePresInstance(fileName);
		return sp.getString(item, defValue);
	}
	
	/**
	 * Transaction calls go to the same SharedPres object for every instance of the subclass.
	 */
	public void beginTransaction(){
		SharedPres sp = getSharePresInstance(fileName);
		sp.beginTransaction();
	}
	
	public boolean isTransaction(){
		SharedPres sp = getSharePresInstance(fileName);
		return sp.isTransaction();
	}
	
	public void commitTransaction(){
		SharedPres sp = getSharePresInstance(fileName);
		sp.commitTransaction();
	}
	
	public void commit(){
		SharedPres sp = getSharePresInstance(fileName);
		sp.commit();
	}
	
	public boolean isKeyExists(String item){
		SharedPres sp = getSharePresInstance(fileName);
		return sp.isKeyExists(item);
	}
	
	public void remove(String item){
		SharedPres sp = getSharePresInstance(fileName);
		sp.remove(item);
	}
	
	/**
	 * Clears the store shared by all instances of this subclass.
	 */
	public void clear(){
		SharedPres sp = getSharePresInstance(fileName);
		sp.clear();
	}
	
	public void print() {
		SharedPres sp = getSharePresInstance(fileName);
		sp.print();
	}
}
