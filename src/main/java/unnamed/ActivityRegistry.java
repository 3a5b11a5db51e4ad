package unnamed;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open activities so that HomeActivity can finish them all when the app exits. Every
 * add and remove form works on the one static list; getInstance, init, reset and sync only make
 * sure that the singleton exists and never empty the list.
 */
public final class ActivityRegistry {

    /**
     * The one shared list. LinkedList is not synchronized, and all add and remove forms write to
     * it directly.
     */
    public static List activityList = new LinkedList();

    private static ActivityRegistry instance = null;

    private ActivityRegistry() {
    }

    /**
     * Lazy creation with no locking; getInstance, init, reset and sync all end here.
     */
    public static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public static void reset() {
        getInstance();
    }

    public static void sync() {
        getInstance();
    }

    public static void add(Activity activity) {
        // Duplicates are kept: an activity added twice is in the list twice.
        activityList.add(activity);
    }

    public static void addActivity(Activity activity) {
        add(activity);
    }

    public static void register(Activity activity) {
        add(activity);
    }

    public static void remove(Activity activity) {
        // Removes only the first match, so an activity added twice needs two removes; an absent
        // activity changes nothing.
        activityList.remove(activity);
    }

    public static void removeActivity(Activity activity) {
        remove(activity);
    }

    public static void unregister(Activity activity) {
        remove(activity);
    }
}
