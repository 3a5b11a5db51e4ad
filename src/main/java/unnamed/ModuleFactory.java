/*
 * Caches one order-list fragment per module index in a static map and builds it on first request
 * for indexes 0 to 4. Later calls with the same index return that same instance for as long as the
 * process lives.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ModuleFactory {
    static final String TAG = ModuleFactory.class.getSimpleName();

    private static Map instances = new HashMap();

    public static BaseFragment getInstance(int moduleIndex) {
        BaseFragment instance = (BaseFragment) instances.get(Integer.valueOf(moduleIndex));
        if (null == instance) {
            switch (moduleIndex) {
            case 0:
                instance = new AllOrdersFragment();
                break;
            case 1:
                instance = new StockOrderListFragment();
                break;
            case 2:
            	instance = new OrderListFragment();
            	break;
            case 3:
            	instance = new OrderListFragment2();
            	break;
            case 4:
            	instance = new ThirdOrderListFragment();
            	break;
            default:
                break;
            }
            // A null result for an unknown index is stored too, and the null check above treats it
            // as absent, so such indexes keep returning null.
            instances.put(Integer.valueOf(moduleIndex), instance);
        }
        return instance;
    }
}
