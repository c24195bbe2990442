/*
 * Stores, in storage, the day the navigation activity was last created, writing at most once per
 * day. register hooks lifecycle callbacks onto the application, and only the creation callback
 * acts. When the created activity's simple class name matches NavigationActivityNew and it carries
 * an intent, recordDailyUse writes today's date under "dau_reporter_date" unless that date is
 * already stored. The intent is passed along but never read.
 */
package reporting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.application.IMEApplication;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;

import app.core.DateUtils;
import app.core.StorageUtil;

public class DauReporter {

    public static void register() {
        Application application = IMEApplication.getInstance();
        // Without an application instance, neither the callbacks nor the stored-date check happen.
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Classes are matched by simple name, so any activity class with that simple name
                // also counts.
                if (NavigationActivityNew.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        onNavigationIntent(intent);
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        // A date stored for today is cleared on registration.
        String recordDate = StorageUtil.getString("dau_reporter_date", "");
        // An empty value means nothing was recorded, and it is left alone.
        if (!TextUtils.isEmpty(recordDate)) {
            if (recordDate.equals(DateUtils.getToday())) {
                StorageUtil.remove("dau_reporter_date");
            }
        }
    }

    /**
     * Package-private entry point; it only delegates to recordDailyUse.
     */
    static void onNavigationIntent(@NonNull Intent intent) {
        recordDailyUse(intent);
    }

    private static void recordDailyUse(Intent intent) {
        String recordDate = StorageUtil.getString("dau_reporter_date", "");
        if (!TextUtils.isEmpty(recordDate)) {
            // For example, if the stored date is today the method returns, and if it is yesterday
            // or empty, today's date is written over it.
            if (recordDate.equals(DateUtils.getToday())) {
                return;
            }
        }
        StorageUtil.putString("dau_reporter_date", DateUtils.getToday());
    }
}
