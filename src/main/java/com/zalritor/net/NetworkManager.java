/*
 * Reads and changes Android network settings and describes the active network as text for crash
 * reports. Mobile data is read and set by calling ConnectivityManager methods found by name
 * through ReflectTool, and airplane mode is read and written through Settings.System. The
 * constructor stores the Context and caches a ConnectivityManager. The mobile data methods fetch a
 * fresh service on each call, while toCrashString uses the cached one. If a mobile data method is
 * not found by name, the getter returns false and the setter returns without doing anything.
 */
package com.zalritor.net;

import java.lang.reflect.Method;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zalritor.lang.StringUtil;
import com.zalritor.lang.reflect.ReflectTool;

public class NetworkManager {

	private static final String TAG = NetworkManager.class.getSimpleName();
	/**
	 * Static and public, so turning it on enables the warning logs for every instance at once.
	 */
	public static boolean DEBUG = false; 
	
    /**
     * Filled once in init. Only toCrashString reads it, and a null value makes that method return
     * an empty string.
     */
    protected ConnectivityManager connectivityManager = null;

	private Context context = null;
	
	public NetworkManager(Context context) {
		init(context);
	}

	private void init(Context context) {
		this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	
	/** android.permission.ACCESS_NETWORK_STATE 
	 * 	android.permission.CHANGE_NETWORK_STATE
	 */
	private static final String Class_ConnectivityManager = "android.net.ConnectivityManager";
	private static final String Method_getMobileDataEnabled = "getMobileDataEnabled";
	private static final String Method_setMobileDataEnabled = "setMobileDataEnabled";
	
	public boolean isMobileDataEnabled() {
		boolean isEnabled = false;
		// The name check runs before the lookup so that a platform without this method yields
		// false instead of reaching getMethod.
		boolean isExists = ReflectTool.isMethodExists(Class_ConnectivityManager, Method_getMobileDataEnabled);
    	if(DEBUG) {
			Log.w(TAG, "isMobileDataEnabled():isExists:"+isExists);
    	}
    	if (!isExists) {
			return isEnabled;
		}
		
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(con==null) {
			return isEnabled;
		}
		Method getMobileDataEnabledMethod = ReflectTool.getMethod(Class_ConnectivityManager, Method_getMobileDataEnabled);
		Object obj = ReflectTool.invokeMethod(con, getMobileDataEnabledMethod);
		// A null result from the reflective call is reported as false, the same as the method
		// being absent or the service being unavailable.
		if(obj==null) {
			return isEnabled;
		}else {
			isEnabled = StringUtil.Object2Boolean(obj);
		}
		
		if(DEBUG) {
			Log.w(TAG, "isMobileDataEnabled():"+isEnabled);
		}
		return isEnabled;
	}
 
     /**需要系统签名支持
     * @param enabled
    */
	public void setMobileDataEnabled(boolean enabled) {
		boolean isExists = ReflectTool.isMethodExists(Class_ConnectivityManager, Method_setMobileDataEnabled);
    	if(DEBUG) {
			Log.w(TAG, "setMobileDataEnabled():isExists:"+isExists);
    	}
    	if (!isExists) {
			return;
		}
		
		ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(con==null) {
			return;
		}
		// The lookup passes boolean.class as the parameter type, so it only matches a one-argument
		// boolean overload. The boolean argument passed to invokeMethod below must fit that
		// signature.
		Method setMobileDataEnabledMethod = ReflectTool.getMethod(Class_ConnectivityManager, Method_setMobileDataEnabled,boolean.class);
		ReflectTool.invokeMethod(con, setMobileDataEnabledMethod,enabled);
	}
	
	private static final String  AIRPLANE_MODE_ON="airplane_mode_on";
	public boolean isAirplaneMode() {
		// Defaults to 0 both here and in the getInt calls, so a missing setting reads as airplane
		// mode off.
		int isAirMode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) { 
        	isAirMode = Settings.System.getInt(context.getContentResolver(), 
            		AIRPLANE_MODE_ON, 0);
        }else {
        	 
        	isAirMode = Settings.System.getInt(context.getContentResolver(), 
            		AIRPLANE_MODE_ON, 0);
        }
        // Only the stored value 1 counts as on. Any other number, such as 0 or 2, returns false.
        if(isAirMode==1) {
            return true;
        }else {
        	return false;
        }
	}
	
	public void setAirplaneMode(boolean state) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) { 
            Settings.System.putInt(context.getContentResolver(), 
            		AIRPLANE_MODE_ON, state? 1:0);
        }else {
            Settings.System.putInt(context.getContentResolver(), 
            		AIRPLANE_MODE_ON, state? 1:0);
        }
        /**发送广播*/
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // After writing 1 or 0 to the setting, this broadcasts ACTION_AIRPLANE_MODE_CHANGED with a
        // boolean "state" extra, so receivers hear about the change that the settings write alone
        // does not announce.
        intent.putExtra("state", state);
        context.sendBroadcast(intent);
	}
	
	
	/**
	 * Returns an empty string when there is no cached service or no active network. Otherwise it
	 * returns label:value pairs joined by newlines, for example "getType:1\n...\nisRoaming:false",
	 * with no newline after the last pair.
	 */
	public String toCrashString() {
		if(connectivityManager==null) {
			return "";
		}
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(activeNetwork==null) {
        	return "";
        }
        StringBuilder buffer = new StringBuilder();
        String split = "\n";
        buffer.append("getDetailedState:");
        buffer.append(activeNetwork.getDetailedState().name());
        buffer.append(split);
        buffer.append("getExtraInf:");
        // getExtraInfo and getReason can return null, and StringBuilder then appends the text
        // "null" instead of failing.
        buffer.append(activeNetwork.getExtraInfo());
        buffer.append(split);
        buffer.append("getReason:");
        buffer.append(activeNetwork.getReason());
        buffer.append(split);
        buffer.append("getState:");
        buffer.append(activeNetwork.getState().name());
        buffer.append(split);
        buffer.append("getSubtype:");
        buffer.append(activeNetwork.getSubtype());
        buffer.append(split);
        buffer.append("getSubtypeName:");
        buffer.append(activeNetwork.getSubtypeName());
        buffer.append(split);
        buffer.append("getType:");
        buffer.append(activeNetwork.getType());
        buffer.append(split);
        buffer.append("getTypeName:");
        buffer.append(activeNetwork.getTypeName());
        buffer.append(split);
        buffer.append("isAvailable:");
        buffer.append(activeNetwork.isAvailable());
        buffer.append(split);
        buffer.append("isConnected:");
        buffer.append(activeNetwork.isConnected());
        buffer.append(split);
        buffer.append("isConnectedOrConnecting:");
        buffer.append(activeNetwork.isConnectedOrConnecting());
        buffer.append(split);
        buffer.append("isFailover:");
        buffer.append(activeNetwork.isFailover());
        buffer.append(split);
        buffer.append("isRoaming:");
        // The last pair gets no trailing separator, so the string ends right after the roaming
        // flag.
        buffer.append(activeNetwork.isRoaming());

        return buffer.toString();
	}
	
	
	
	
	
	
}
