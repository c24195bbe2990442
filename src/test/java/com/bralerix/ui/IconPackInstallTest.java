package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppStartTest;
import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ads.AdTestSupport;
import app.adapter.IconListAdapter;
import app.binding.ItemChangeIconNotVipBinding;
import app.ui.holder.IconBindingHolder;
import app.api.ContentServerRule;

/**
 * Change app icons: from the launcher's icon tab a pack from the content server
 * opens its detail screen; an icon gets an app picked for it, is unlocked by a rewarded ad and
 * installed as a pinned shortcut that opens the picked app through ChangeIconProxyActivity; the
 * unlock is kept for the pack's next opening. The screen's help page names every step, and its
 * batch mode counts and checks the unlocked icon.
 */
@RunWith(RobolectricTestRunner.class)
public class IconPackInstallTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    public static void installLauncherApp(String pkg, String cls, String label) {
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = cls;
        info.exported = true;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, launcher);
    }

    /** The row's holder once the list has laid it out, or null. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        AdTestSupport.waitFor("row " + position + " is laid out", () -> holder(list, position) != null);
        return holder(list, position);
    }

    private static ItemChangeIconNotVipBinding icon(RecyclerView icons, int position) {
        return ((IconBindingHolder) holder(icons, position)).getBinding();
    }

    /** The view as drawn at the given size. */
    public static Bitmap drawn(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap box(RecyclerView icons, int position) {
        return drawn(icon(icons, position).checkBox, 96, 96);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAppGetsTheUnlockedIconAsAPinnedShortcut() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        installLauncherApp("com.android.chrome", "com.android.chrome.Main", "Chrome");
        installLauncherApp("com.example.notes", "com.example.notes.Main", "Notes");

        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        tabs.getTabAt(3).select();
        View iconTab = home.getSupportFragmentManager().findFragmentByTag("app.base.IconListFragment").requireView();
        RecyclerView packs = iconTab.findViewById(R.id.moreRV);
        AdTestSupport.waitFor("the icon packs arrive", () -> packs.getAdapter() != null
                && ((IconListAdapter) packs.getAdapter()).getData().size() == 3);
        row(packs, 0).itemView.performClick();

        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(IconDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(IconDetailActivity.class, detail).setup().get();
        // Its help icon opens the steps of changing an icon: the page's title and every step have words.
        screen.findViewById(R.id.iv_help).performClick();
        Activity help = Robolectric.buildActivity(IconHelpActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.help_title, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four}) {
            assertTrue(((TextView) help.findViewById(id)).length() > 0);
        }
        // the step marked as a subscription's names what it opens: the page's Select all
        assertTrue(((TextView) help.findViewById(R.id.tv_three)).getText().toString().contains(screen.getString(R.string.select_all)));
        RecyclerView icons = screen.findViewById(R.id.rvIcons);
        // The pack's first icon matched the installed Chrome; the settings icon waits for an app.
        AdTestSupport.waitFor("the pack's icons are listed", () -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 3);

        row(icons, 1);
        // Its button, which can't install yet, reads on its ground.
        TextView idle = icon(icons, 1).tvInstallAll;
        assertFalse(idle.isSelected());
        assertTrue(ColorUtils.calculateContrast(idle.getCurrentTextColor(), drawn(idle, 300, 100).getPixel(5, 5)) >= 4.5);
        assertNotNull("the edit badge shows", icon(icons, 1).ivIconEdit.getDrawable());
        icon(icons, 1).ivIconEdit.performClick();
        AdTestSupport.waitFor("the app picker opens", () -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView apps = picker.findViewById(R.id.rvApps);
        AdTestSupport.waitFor("the installed apps are listed", () -> apps.getAdapter() != null && apps.getAdapter().getItemCount() >= 2);
        int notes = 0;
        while (!AdTestSupport.shows(row(apps, notes).itemView, "Notes")) {
            notes++;
        }
        row(apps, notes).itemView.performClick();

        // The icon has its app now but stays behind its lock.
        AdTestSupport.waitFor("the picked app is set", () -> icon(icons, 1).tvInstallAll.isSelected()
                && icon(icons, 1).appIconFrame.getVisibility() == View.VISIBLE);
        icon(icons, 1).appIconFrame.performClick();
        AdTestSupport.waitFor("the rewarded ad unlocks the icon", () -> icon(icons, 1).tvInstallAll.getVisibility() == View.VISIBLE
                && icon(icons, 1).tvInstallAll.isSelected());
        // Its button, which can install now, reads on its ground.
        TextView install = icon(icons, 1).tvInstallAll;
        assertTrue(ColorUtils.calculateContrast(install.getCurrentTextColor(), drawn(install, 300, 100).getPixel(5, 5)) >= 4.5);
        // Install in batches counts the unlocked icon, its box checked unlike the locked Chrome
        // icon's, on a button whose yellow count reads; a tap on the box leaves the icon out.
        TextView batch = screen.findViewById(R.id.tvSelect);
        batch.performClick();
        TextView installAll = screen.findViewById(R.id.tvInstallAll);
        AdTestSupport.waitFor("the icon is counted", () -> installAll.getText().toString().equals("Install 1 icons"));
        int ground = drawn(installAll, 900, 150).getPixel(100, 75);
        assertTrue(Math.abs(Color.luminance(0xFFFFEE33) - Color.luminance(ground)) > 0.4f);
        AdTestSupport.waitFor("its box shows it checked", () -> !box(icons, 1).sameAs(box(icons, 0)));
        icon(icons, 1).checkBox.performClick();
        AdTestSupport.waitFor("no icon is counted", () -> installAll.getText().toString().equals("Install 0 icons"));
        assertTrue(box(icons, 1).sameAs(box(icons, 0)));
        batch.performClick();
        icon(icons, 1).tvInstallAll.performClick();

        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        AdTestSupport.waitFor("the icon is pinned", () -> !shortcuts.getPinnedShortcuts().isEmpty());
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        Intent opens = pinned.get(0).getIntent();
        assertNotNull(opens);
        assertEquals("com.example.notes", opens.getStringExtra(ChangeIconProxyActivity.getPackageNameExtra()));
        assertEquals("com.example.notes.Main", opens.getStringExtra(ChangeIconProxyActivity.getMainActivityExtra()));

        // Opened again, the pack keeps that icon unlocked while the others stay behind their lock.
        Activity again = Robolectric.buildActivity(IconDetailActivity.class, detail).setup().get();
        RecyclerView reopened = again.findViewById(R.id.rvIcons);
        AdTestSupport.waitFor("the pack's icons are listed again", () -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 3);
        row(reopened, 2);
        assertEquals(View.GONE, icon(reopened, 1).appIconFrame.getVisibility());
        assertEquals(View.VISIBLE, icon(reopened, 0).appIconFrame.getVisibility());
    }
}
