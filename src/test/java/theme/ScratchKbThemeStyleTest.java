package theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.StyleableAttrs;

@RunWith(RobolectricTestRunner.class)
public class ScratchKbThemeStyleTest {
    @Test
    public void graphiteLoads() {
        Context app = RuntimeEnvironment.getApplication();
        int style = R.style.KeyboardTheme_GRAPHITE;
        ContextThemeWrapper ctx = new ContextThemeWrapper(app, style);
        androidx.collection.ArrayMap cache = new androidx.collection.ArrayMap();
        SparseIntArray icons = new SparseIntArray();
        TypedArray iconArray = ctx.obtainStyledAttributes(style, StyleableAttrs.KeyboardIcons);
        KeyboardAttrLoader.loadIconAttrs(iconArray, icons);
        KeyboardAttrLoader.loadIconAlphabetAttrs(iconArray, cache);
        iconArray.recycle();
        TypedArray moreA = ctx.obtainStyledAttributes(StyleableAttrs.KeyboardTheme);
        int kv = moreA.getResourceId(2, 0);
        assertEquals(R.style.KeyboardView, kv);
        TypedArray a = ctx.obtainStyledAttributes(kv, StyleableAttrs.KeyboardView);
        KeyboardAttrLoader.loadKeyboardAttrs(a, cache); a.recycle();
        a = ctx.obtainStyledAttributes(kv, StyleableAttrs.Key);
        KeyboardAttrLoader.loadKeyAttrs(a, cache); a.recycle();
        int mk = moreA.getResourceId(3, 0);
        assertEquals(R.style.MainKeyboardView, mk);
        a = ctx.obtainStyledAttributes(mk, StyleableAttrs.MainKeyboardView);
        KeyboardAttrLoader.loadGestureAttrs(a, cache); a.recycle();
        a = ctx.obtainStyledAttributes(moreA.getResourceId(0, 0), StyleableAttrs.EmojiPalettesView);
        KeyboardAttrLoader.loadEmojiAttrs(a, cache); a.recycle();
        a = ctx.obtainStyledAttributes(moreA.getResourceId(4, 0), StyleableAttrs.ContainerBackground);
        KeyboardAttrLoader.loadBackgroundAttrs(a, cache); a.recycle();
        a = ctx.obtainStyledAttributes(moreA.getResourceId(7, 0), StyleableAttrs.SuggestionStripView);
        KeyboardAttrLoader.loadSuggestionAttrs(a, cache); a.recycle();
        moreA.recycle();
        System.out.println("SCRATCH cache=" + cache + " icons=" + icons);
        assertEquals(R.drawable.keyboard_graphite_key_background, cache.get("keyBackground"));
        assertEquals(R.color.keyboard_graphite_background, cache.get("keyboardBackground"));
        assertEquals(R.drawable.ic_keyboard_symbol_abc, cache.get("iconAlphabet"));
        assertEquals(R.drawable.sym_keyboard_delete_gorgeous, icons.get(2));
        assertEquals(0xFFFFFFFF, ((android.content.res.ColorStateList) cache.get("keyTextColor")).getDefaultColor());
        assertEquals(R.drawable.keyboard_graphite_popup_background, cache.get("keyPreviewBG"));
        assertEquals(R.drawable.keyboard_graphite_popup_background, cache.get("android_background"));
        assertNotEquals(0, (int) (Integer) cache.get("colorSuggested"));
        assertNotEquals(0, (int) (Integer) cache.get("spacebarTextColor"));
        assertNotNull(app.getResources().getDrawable(R.drawable.keyboard_graphite_key_background));
        assertTrue(app.getResources().getStringArray(R.array.emoji_faces).length > 50);
    }
}
