package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.customize.CustomizeManagementKeyboardActivity;
import com.bralerix.customize.CustomizeThemeActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bralerix.model.CustomTheme2;
import com.bralerix.ui.CustomizeManagementActivity;
import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.ui.KeyboardThemeDetailTest;
import com.bralerix.ui.MyDownloadsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import app.base.LocalThemeFragment;
import app.theme.ThemeManager;
import app.theme.ThemeStorage;
import app.ui.holder.ButtonStyleHolder;
import app.theme.resources.CustomThemeResources;
import app.base.StickerStoreTest;

/**
 * My DIY themes: the list shows "add" and each saved theme; add opens the editor; a theme's try
 * screen applies it; edit mode deletes the picked theme; in My downloads a tapped theme is applied
 * and marked, and the running keyboard's keys play its sound, which a theme without one, applied next, keeps
 * off the keys after a restart. In the editor, the effect, key-style and font pickers apply to the keyboard at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDiyThemesTest {

    @Test
    public void myThemesAreListedAddedAndDeleted() throws Exception {
        ThemeManager themes = ThemeManager.getInstance();
        CustomThemeResources first = themes.registerTheme(CustomTheme2.createDefaultTheme(true));
        themes.saveUserTheme(first);
        Thread.sleep(5);
        CustomThemeResources second = themes.registerTheme(CustomTheme2.createDefaultTheme(true));
        themes.saveUserTheme(second);
        themes.saveUserThemes();

        ActivityController<CustomizeManagementActivity> shown = Robolectric.buildActivity(CustomizeManagementActivity.class).setup();
        CustomizeManagementActivity screen = shown.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StickerStoreTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);

        list.getChildAt(0).performClick();
        assertEquals(CustomizeThemeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // a theme opens its try screen, whose Apply keeps it as the keyboard's theme
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(screen);
        list.getChildAt(2).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        ActivityController<CustomizeManagementKeyboardActivity> tryIt =
                Robolectric.buildActivity(CustomizeManagementKeyboardActivity.class, open).setup();
        TextView apply = tryIt.get().findViewById(R.id.tv_keyboard_apply);
        assertEquals("Apply", apply.getText().toString());
        apply.performClick();
        tryIt.pause();
        assertEquals(open.getStringExtra("key_theme_name"), ThemeStorage.loadSelectedTheme(screen).getKey());

        // the rows carry a delete mark under the same id, so the screen's own icon is looked up beside the list
        View delete = headerView(list, R.id.iv_customize_management_delete);
        delete.performClick();
        layout(list);
        Drawable.ConstantState unpicked = mark(list, 1).getCurrent().getConstantState();
        list.getChildAt(1).performClick();
        layout(list);
        // the picked theme's mark is told apart from an unpicked one
        assertNotEquals(unpicked, mark(list, 1).getCurrent().getConstantState());
        delete.performClick();
        StickerStoreTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, themes.getUserThemes().size());

        // once a theme from elsewhere is applied, the theme that was applied before opens again
        themes.applyTheme(themes.registerTheme(CustomTheme2.createDefaultTheme(true)));
        shown.pause().resume();
        layout(list);
        while (shadowOf(screen).getNextStartedActivity() != null) { }
        list.getChildAt(1).performClick();
        assertEquals(CustomizeManagementKeyboardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThemeTappedInMyDownloadsIsMarkedApplied() {
        // the theme carries the built-in Piano sound, as the editor's sound page puts it on
        CustomTheme2 theme = CustomTheme2.createDefaultTheme(true);
        for (Object sound : ((SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME)).querySoundsFromLocal()) {
            theme.setSound("Piano".equals(((Sound) sound).name) ? (Sound) sound : theme.getSound());
        }
        CustomThemeResources made = ThemeManager.getInstance().registerTheme(theme);
        // the keyboard is up in an editor while the theme is applied
        ImeTestSupport keyboard = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        try {
            KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(RuntimeEnvironment.getApplication());
            MyDownloadsActivity downloads = Robolectric.buildActivity(MyDownloadsActivity.class,
                    MyDownloadsActivity.newIntent(RuntimeEnvironment.getApplication(), "diy")).setup().get();
            RecyclerView list = downloads.getSupportFragmentManager().getFragments().stream()
                    .filter(page -> page instanceof LocalThemeFragment).findFirst().get()
                    .requireView().findViewById(R.id.recycler_view);
            layout(list);
            // rows: the group title, the add card, then the themes, the newest last
            int last = list.getChildCount() - 1;
            list.getChildAt(last).performClick();
            layout(list);
            assertTrue(ThemeManager.getInstance().isCurrent(made));
            for (int i = 2; i <= last; i++) {
                assertEquals("row " + i, i == last ? View.VISIBLE : View.GONE,
                        list.getChildAt(i).findViewById(R.id.theme_selected).getVisibility());
            }
            // a key tapped on that keyboard plays the theme's sound at once
            keyboard.tap("a");
            SoundPool pool = ReflectionHelpers.getField(VibrationController.getInstance(), "soundPool");
            assertTrue("a key plays the theme's sound", pool != null && shadowOf(pool).wasResourcePlayed(R.raw.piano));
            // a theme without a sound applied next keeps it off the keys after the keyboard service starts again
            ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().registerTheme(CustomTheme2.createDefaultTheme(true)));
            shadowOf(pool).clearPlayed();
            // Robolectric knows no subtypes of an enabled input method, which the keyboard's voice-input lookup reads
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
            new ImeTestSupport(InputType.TYPE_CLASS_TEXT).tap("a");
            assertFalse("no earlier theme's sound after a restart", shadowOf(pool).wasResourcePlayed(R.raw.piano));
        } finally {
            ImeTestSupport.destroyService();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditorsPickersApplyToTheKeyboardAtOnce() throws Exception {
        // a device starts the app's providers with its process; the start-up fetch brings the effect list
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        FirebaseRemoteConfig.setServerValues(Map.of("diy_effect",
                "[{\"name\":\"Fire\",\"btnEffect\":\"fire\"},{\"name\":\"Star\",\"btnEffect\":\"star\"}]"));
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();

        CustomizeThemeActivity editor = Robolectric.buildActivity(CustomizeThemeActivity.class).setup().get();
        ViewPager2 pages = editor.findViewById(R.id.vp_custom);
        RecyclerView effects = page(editor, pages, 2);
        StickerStoreTest.waitFor(() -> effects.getAdapter().getItemCount() == 7);
        layout(effects);
        // rows: title, three key styles, title, then the effects (the first is preselected)
        effects.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomTheme2 made = ThemeManager.getInstance().getCurrentCustomTheme();
        assertEquals("star", made.getLottieBtnEffect());
        ((ButtonStyleHolder) effects.findViewHolderForAdapterPosition(1)).getStyleImage().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CustomTheme2.BtnEdgeStyle.bg_style1, ThemeManager.getInstance().getCurrentCustomTheme().btnEdgeStyle);
        // the picked style's mark is seen over its picture
        layout(effects);
        View style = effects.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(0xFF5C46FF, IconPackInstallTest.drawn(style, style.getWidth(), style.getHeight()).getPixel(style.getWidth() / 2, 1));

        RecyclerView fonts = page(editor, pages, 3);
        StickerStoreTest.waitFor(() -> fonts.getAdapter().getItemCount() >= 5);
        layout(fonts);
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MidoRound", ThemeManager.getInstance().getCurrentCustomTheme().font.fontName);
    }

    /** Shows the editor's tab and hands back its list. */
    private static RecyclerView page(CustomizeThemeActivity editor, ViewPager2 pages, int tab) {
        pages.setCurrentItem(tab, false);
        View screen = editor.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = editor.getSupportFragmentManager().findFragmentByTag("f" + tab);
        return page.requireView().findViewById(R.id.recycler_view);
    }

    private static Drawable mark(RecyclerView list, int row) {
        return ((ImageView) list.getChildAt(row).findViewById(R.id.iv_customize_management_delete)).getDrawable();
    }

    private static View headerView(RecyclerView list, int id) {
        ViewGroup screen = (ViewGroup) list.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == id) {
                return screen.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
