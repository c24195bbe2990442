package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.model.CustomTheme2;
import com.bralerix.ui.KeyboardThemeDetailTest;
import com.bralerix.ui.KeyboardTryActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.adapter.DiyEditorDefaultsTest;
import app.base.LocalThemeFragment;
import app.keyboard.prefs.KeyboardPrefs;
import app.sound.SingleKeySound;
import app.theme.resources.CustomThemeResources;
import broadcast.BroadcastSender;

/**
 * Applying a local theme stores it, sets its key sound and refreshes the keyboard with its skin;
 * from the keyboard's emoticon page, My downloads' themes tab lists the local themes and a tap applies one.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void applyingALocalThemeStoresItSetsItsSoundAndSkin() {
        Context app = RuntimeEnvironment.getApplication();
        ImeTestSupport.startService();
        List<Intent> refreshes = new ArrayList<>();
        BroadcastSender.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("action_refresh_keyboard"));

        CustomTheme2 model = CustomTheme2.createDefaultTheme(true);
        model.textColor = 0xFF00C853;
        Sound sound = new Sound();
        sound.type = 4;
        sound.name = "Typewriter";
        sound.pkgName = "Typewriter";
        model.setSound(sound);
        CustomThemeResources theme = ThemeManager.getInstance().registerTheme(model);

        ThemeManager.getInstance().applyTheme(theme);
        ShadowLooper.idleMainLooper();

        assertEquals(theme.getKey(), ThemeStorage.loadSelectedTheme(app).getKey());
        assertEquals("Typewriter", KeyboardPrefs.getKeyboardKeySoundName("Default"));
        assertTrue(VibrationController.getInstance().getKeySound() instanceof SingleKeySound);
        assertEquals(1, refreshes.size());
        assertEquals(0xFF00C853, ThemeManager.getInstance().getColorStateList("keyTextColor").getDefaultColor());
        assertNotNull(ThemeManager.getInstance().getDrawable2("keyBackground"));
    }

    @Test
    public void aThemeTappedInMyDownloadsThemesIsApplied() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ThemeManager themes = ThemeManager.getInstance();
        themes.useDefault();
        CustomTheme2 model = CustomTheme2.createDefaultTheme(true);
        model.timeStamp = 42L;
        CustomThemeResources made = themes.registerTheme(model);

        // the keyboard's emoticon page: its settings entry, at the end of the category strip,
        // opens My downloads
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        ime.tap("☺");
        ime.settle();
        ((ViewGroup) ime.root().findViewById(R.id.bottom_view)).getChildAt(3).findViewById(R.id.fun_bottom_image).performClick();
        ime.settle();
        ViewGroup pages = ime.root().findViewById(R.id.container_view);
        RecyclerView categories = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.fun_content_tab);
        int settings = categories.getAdapter().getItemCount() - 1;
        categories.scrollToPosition(settings);
        ime.settle();
        ((ViewGroup) categories.findViewHolderForAdapterPosition(settings).itemView).getChildAt(0).performClick();
        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MyDownloadsActivity.class.getName(), opened.getComponent().getClassName());

        // its strip's themes tab lists the local themes
        MyDownloadsActivity downloads = Robolectric.buildActivity(MyDownloadsActivity.class, opened).setup().get();
        TabLayout tabs = downloads.findViewById(R.id.my_downloads_tab_layout);
        tabs.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper();
        DiyEditorDefaultsTest.layout(downloads.findViewById(R.id.my_downloads_view_pager));
        RecyclerView list = downloads.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof LocalThemeFragment && page.getUserVisibleHint()).findFirst().get()
                .getView().findViewById(R.id.recycler_view);
        // the group's title, the add card, the default theme, then the one made
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(made.getKey(), themes.getCurrent().getKey());
        assertEquals(made.getKey(), ThemeStorage.loadSelectedTheme(app).getKey());
        assertEquals(KeyboardTryActivity.class.getName(),
                shadowOf(downloads).getNextStartedActivity().getComponent().getClassName());
    }
}
