/*
 * Passes the launch on to another app's activity. It reads a package name and an activity class
 * name from the starting intent's extras and resolves that component. It starts the component in a
 * new task only when the package manager reports it as exported. Missing or empty extras launch
 * nothing; an unresolved or unexported component, or any exception, shows a failure toast. The
 * activity finishes at the end of onCreate in every case, and callers can get the extra keys from
 * the static getters or the Companion.
 */
package com.bralerix.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChangeIconProxyActivity extends Activity {
    public static final Companion Companion = new Companion(null);
    private static final String PACKAGE_NAME_EXTRA = "packageName";
    private static final String MAIN_ACTIVITY_EXTRA = "mainActivity";

    public static final String getMainActivityExtra() {
        return MAIN_ACTIVITY_EXTRA;
    }

    public static final String getPackageNameExtra() {
        return PACKAGE_NAME_EXTRA;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent activityIntent = getIntent();
        // getIntent() is null-checked before each read; a null intent gives null names, and the
        // method goes straight to finish().
        String packageName = activityIntent != null ? activityIntent.getStringExtra(PACKAGE_NAME_EXTRA) : null;
        Intent activityIntent2 = getIntent();
        String mainActivity = activityIntent2 != null ? activityIntent2.getStringExtra(MAIN_ACTIVITY_EXTRA) : null;
        if (packageName != null && packageName.length() != 0) {
            if (mainActivity != null && mainActivity.length() != 0) {
                try {
                    Intent finalIntent = new Intent();
                    finalIntent.setComponent(new ComponentName(packageName, mainActivity));
                    // resolveActivity returns null when the named package has no such component,
                    // which leads to the failure toast.
                    ResolveInfo resolveInfo = getPackageManager().resolveActivity(finalIntent, 0);
                    // Only exported components are started, since the system refuses to start an
                    // unexported activity that belongs to another app.
                    if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.exported) {
                        // NEW_TASK gives the target its own task, because this proxy finishes
                        // right after starting it.
                        finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(finalIntent);
                    } else {
                        Toast.makeText(this, R.string.proxy_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, R.string.proxy_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getMainActivityExtra() {
            return ChangeIconProxyActivity.getMainActivityExtra();
        }

        public final String getPackageNameExtra() {
            return ChangeIconProxyActivity.getPackageNameExtra();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
