/*
 * Tracks the app's activities in static state. Tracker, once registered for lifecycle callbacks,
 * pushes each activity when it is created, records the resumed one as current and removes each one
 * when it is destroyed. The list keeps creation order, so its first entry is the oldest activity
 * still tracked. The current activity is held only through a weak reference. The other static
 * helpers classify one activity, or the whole list, by substrings of the class name.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Weak so this field does not keep the current activity reachable; get() may return null once
     * the activity is collected.
     */
    private static WeakReference currentActivity;
    /**
     * Holds strong references in creation order until remove is called; it is a raw List, so
     * entries are cast to Activity on use.
     */
    private static List activities = new ArrayList();

    public static void push(Activity activity) {
        // Recreates the list if it is ever null before appending.
        if (activities == null) {
            activities = new ArrayList();
        }
        activities.add(activity);
    }

    /**
     * Scans every tracked activity with the same name substrings as isAdActivity and returns true
     * on the first match.
     */
    public static boolean hasAdActivity() {
        for (Activity activity : (List<Activity>) activities) {
            String className = activity.getComponentName().getClassName();
            if (!TextUtils.isEmpty(className) &&
                    (className.contains("AdActivity") || className.contains("applovin")
                            || className.contains("vungle") || className.contains("mbridge")
                            || className.contains("unity") || className.contains("facebook"))) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static Activity getCurrentActivity() {
        if (currentActivity != null) {
            return (Activity) currentActivity.get();
        }
        return null;
    }

    /**
     * Returns the oldest tracked activity, or null when none are tracked.
     */
    public static Activity getFirstActivity() {
        if (activities != null && !activities.isEmpty()) {
            return (Activity) activities.get(0);
        }
        return null;
    }

    public static boolean isAdActivity(Activity activity) {
        if (activity == null) return false;
        String className = activity.getComponentName().getClassName();
        return !TextUtils.isEmpty(className) && (
                className.contains("AdActivity") || className.contains("applovin")
                        || className.contains("vungle") || className.contains("mbridge")
                        || className.contains("unity") || className.contains("facebook"));
    }

    /**
     * Matching is by substring, so a class name such as app.ui.DiyListActivity returns true.
     */
    public static boolean isWallpaperActivity(Activity activity) {
        if (activity == null) return false;
        String className = activity.getComponentName().getClassName();
        return (!TextUtils.isEmpty(className) &&
                className.contains("LiveWallpaperActivity")) ||
                className.contains("ParallaxWallpaperActivity") ||
                className.contains("GdxWallpaperActivity") ||
                className.contains("ThreeDGravityWallpaperActivity") ||
                className.contains("GalriLiaWallpaperActivity") ||
                className.contains("GravityWallpaperDetailActivity") ||
                className.contains("DinosaurWallpaperDetailActivity") ||
                className.contains("PhoneSetActivity") ||
                className.contains("DiyListActivity");
    }

    public static void remove(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public static void setCurrentActivity(Activity activity) {
        // Clears the previous reference before replacing it; passing null stores a reference to
        // null, so getCurrentActivity then returns null.
        if (currentActivity != null) {
            currentActivity.clear();
            currentActivity = null;
        }
        currentActivity = new WeakReference(activity);
    }

    /** Keeps the stack filled: registered by the application for every activity. */
    public static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
            // The current reference is cleared only when it still points at the destroyed
            // activity, so a newer resumed activity stays current.
            if (getCurrentActivity() == activity) {
                setCurrentActivity(null);
            }
        }
    }
}
