package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Icon packs: an installed icon shortcut opens its app through ChangeIconProxyActivity,
 * which starts the app's exported main activity and finishes; a target that is not exported is
 * refused with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class IconShortcutProxyTest {

    private static ComponentName installApp(String pkg, String cls, boolean exported) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = cls;
        info.exported = exported;
        ComponentName component = new ComponentName(pkg, cls);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        return component;
    }

    private static ChangeIconProxyActivity tapShortcut(ComponentName target) {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), ChangeIconProxyActivity.class)
                .putExtra(ChangeIconProxyActivity.getPackageNameExtra(), target.getPackageName())
                .putExtra(ChangeIconProxyActivity.getMainActivityExtra(), target.getClassName());
        return Robolectric.buildActivity(ChangeIconProxyActivity.class, shortcut).setup().get();
    }

    @Test
    public void shortcutStartsTheAppsMainActivity() {
        ComponentName target = installApp("com.example.mail", "com.example.mail.MainActivity", true);
        ChangeIconProxyActivity proxy = tapShortcut(target);
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(target, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void aTargetThatIsNotExportedIsRefused() {
        ComponentName target = installApp("com.example.notes", "com.example.notes.Inner", false);
        ChangeIconProxyActivity proxy = tapShortcut(target);
        assertNull(shadowOf(proxy).getNextStartedActivity());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.proxy_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(proxy.isFinishing());
    }
}
