/*
 * Returns false for a null context, for no active network, or for an available network in the
 * DISCONNECTED state. It returns true in every other case.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    /**
     * 判断网络是否可用
     * @param context
     */
    public static boolean isNetworkAvailable(Context context) {  
        boolean flag = false; 
        
        if (context == null) {  
            return flag;  
        } else {
            // getActiveNetworkInfo returns null when no default network exists, which leaves flag
            // false.
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();  
            if (networkInfo != null) {
                if(!networkInfo.isAvailable()){
                    flag = !networkInfo.isAvailable();
                } else {  
                    if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        flag = false;
                    } else {
                        flag = networkInfo.isAvailable();
                    }  
                }  
            }
        }
        return flag;  
    }
}
