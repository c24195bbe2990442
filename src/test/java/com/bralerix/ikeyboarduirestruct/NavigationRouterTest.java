package com.bralerix.ikeyboarduirestruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The page router the keyboard opens: a page key leads to the launcher tab it belongs to. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRouterTest {

    private Intent routed(Intent intent) {
        NavigationActivity router = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        Intent next = Shadows.shadowOf(router).getNextStartedActivity();
        assertNotNull("the router started nothing", next);
        return next;
    }

    @Test
    public void themeShortcutOpensTheLedTabOfTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = routed(NavigationActivity.newPageIntent(app, "theme_shortcut").putExtra("from_third", true));
        assertEquals(NavigationActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("from_third", false));

        NavigationActivityNew home = Robolectric.buildActivity(NavigationActivityNew.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        assertEquals("LED", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void anInnerScreenIntentIsStartedAsIs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent settings = new Intent(app, com.bralerix.ui.SettingsActivity.class).putExtra("back_to_me_page", true);
        Intent next = routed(NavigationActivity.newIntent(app, settings));
        assertEquals(com.bralerix.ui.SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("back_to_me_page", false));
    }
}
