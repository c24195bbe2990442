/*
 * A built-in keyboard theme backed by an Android style resource, serving colors, integers and
 * drawables read from that style. loadAttributes fills the inherited string-keyed cache and
 * codeIconIds, which maps icon positions to drawable resource ids, from a chain of styled
 * attribute arrays, and the getters read those entries. The drawable getters resolve resource ids
 * through themeContext and keep the results in namedDrawables, generatedDrawables and the
 * inherited sparseCache. release clears cache and allows a reload while those drawable maps stay
 * filled. Construction throws IllegalArgumentException for any style InnerThemes rejects.
 */
package theme;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;

import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.HashMap;

import app.core.BitmapUtils;
import app.theme.BaseTheme;
import app.theme.ThemeManager;
import res.StyleableAttrs;

public class InnerKeyboardTheme extends BaseTheme {
    private final String themeName;
    private int themeStyleId;
    /**
     * Wraps the base context with the theme style, so drawables and attributes resolve against
     * this theme.
     */
    private ContextThemeWrapper themeContext;
    /**
     * Keyed by attribute name; holds icons tinted in code for the voice and arrow keys.
     */
    private HashMap generatedDrawables;
    /**
     * Keyed by cache key; holds drawables loaded from the resource ids stored in cache.
     */
    private androidx.collection.ArrayMap namedDrawables;
    /**
     * Keyed by position in KeyboardAttrLoader's name table, as filled by loadIconAttrs. A value of
     * 0 means the icon has no resource.
     */
    private SparseIntArray codeIconIds;
    private boolean attributesLoaded;

    public InnerKeyboardTheme(int styleResId) {
        super(styleResId);
        this.themeStyleId = styleResId;
        // This lookup throws for an unsupported style before any map is allocated.
        this.themeName = InnerThemes.getThemeName(this.themeStyleId);
        this.themeContext = new ContextThemeWrapper(this.context, this.themeStyleId);
        this.generatedDrawables = new HashMap();
        this.namedDrawables = new androidx.collection.ArrayMap();
        this.codeIconIds = new SparseIntArray();
    }

    @Override // app.theme.BaseTheme
    public Uri getUri(String key) {
        return null;
    }

    @Override // app.theme.BaseTheme
    public int getInt(String key, int defaultValue) {
        ColorStateList headColor;
        // A key that is absent gives defaultValue, including every key before loadAttributes has
        // run.
        if (!this.cache.containsKey(key)) {
            return defaultValue;
        }
        // Once emojiTabLabelColor is loaded, emojiBaseContainerColor takes that list's default
        // color instead of its own stored value.
        if ("emojiBaseContainerColor".equals(key) && (headColor = getColorStateList("emojiTabLabelColor")) != null) {
            return headColor.getDefaultColor();
        }
        // Only keys stored as Integer can be read here. A key holding a ColorStateList, such as
        // keyTextColor, fails this cast.
        Integer value = (Integer) this.cache.get(key);
        return value.intValue();
    }

    @Override // app.theme.BaseTheme
    protected int getType() {
        return 1;
    }

    @Override // app.theme.BaseTheme
    public int getResourceId(String code) {
        // Resource ids are stored as integers in cache, so an absent id gives 0.
        return getInt(code, 0);
    }

    @Override // app.theme.BaseTheme
    public Drawable getDrawable2(String codeName) {
        // A memoized drawable is used first. Otherwise the resource id is read from cache, and an
        // id that is absent or 0 gives null and is not memoized, so the lookup repeats on the next
        // call.
        Drawable drawable = (Drawable) this.namedDrawables.get(codeName);
        if (drawable == null) {
            Object idRes = this.cache.get(codeName);
            if (idRes != null) {
                int id = ((Integer) idRes).intValue();
                if (id != 0) {
                    drawable = this.themeContext.getResources().getDrawable(id);
                    this.namedDrawables.put(codeName, drawable);
                }
            }
        }
        switch (codeName) {
            // These two names give null even though their ids are loaded, and the drawable may
            // already be memoized.
            case "suggestionMenuButton":
            case "suggestionMenuHide":
                return null;
            case "android_background":
                if (drawable instanceof NinePatchDrawable) {
                    Drawable.ConstantState constantState = drawable.getConstantState();
                    // A nine-patch background is handed out as a new instance made from its
                    // constant state, so per-instance changes such as bounds don't reach the
                    // memoized one. Other drawables are returned shared.
                    return constantState.newDrawable();
                }
                return drawable;
            default:
                return drawable;
        }
    }

    @Override // app.theme.BaseTheme
    public Drawable getDrawableById(int id) {
        // id is a position in the name table, not a styleable index. For example, 22 gives
        // "voice_key".
        String codeName = KeyboardAttrLoader.getAttrName(id);
        Drawable drawable = (Drawable) this.generatedDrawables.get(codeName);
        if (drawable != null) {
            return drawable;
        }
        if (TextUtils.equals(codeName, "voice_key")) {
            // keyTextColor must already be loaded, since a null list here throws. The
            // pressed-state color is used, or -1 when no state matches.
            int tintColor = getColorStateList("keyTextColor").getColorForState(KeyboardKey.PRESSED_STATE_SET, -1);
            Bitmap bitmap = BitmapUtils.getTintedBitmap(this.context.getResources(), R.drawable.ic_keyboard_mic, tintColor);
            Drawable drawable2 = new BitmapDrawable(this.context.getResources(), bitmap);
            // Built once per name and kept for the object's lifetime. release does not empty
            // this map.
            this.generatedDrawables.put(codeName, drawable2);
            return drawable2;
        } else if (TextUtils.equals(codeName, "arrow_key_up") || TextUtils.equals(codeName, "arrow_key_down") || TextUtils.equals(codeName, "arrow_key_left") || TextUtils.equals(codeName, "arrow_key_right")) {
            int arrowIconId = R.drawable.ic_selector_top;
            // The tint comes from ThemeManager's current theme rather than from this object's
            // cache.
            int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
            if (TextUtils.equals(codeName, "arrow_key_left")) {
                arrowIconId = R.drawable.ic_selector_left;
            } else if (TextUtils.equals(codeName, "arrow_key_right")) {
                arrowIconId = R.drawable.ic_selector_right;
            } else if (TextUtils.equals(codeName, "arrow_key_down")) {
                arrowIconId = R.drawable.ic_selector_down;
            }
            Drawable tintedDrawable = BitmapUtils.applyColorFilter(androidx.core.content.ContextCompat.getDrawable(this.context, arrowIconId), color);
            this.generatedDrawables.put(codeName, tintedDrawable);
            return tintedDrawable;
        } else {
            // Every other code is memoized by id. Its resource id comes from codeIconIds, and 0
            // means no icon, giving null without storing anything.
            Drawable drawable4 = (Drawable) this.sparseCache.get(id);
            if (drawable4 == null) {
                int rid = this.codeIconIds.get(id);
                if (rid != 0) {
                    drawable4 = this.themeContext.getResources().getDrawable(rid);
                    this.sparseCache.put(id, drawable4);
                }
            }
            return drawable4;
        }
    }

    @Override // app.theme.BaseTheme
    public ColorStateList getColorStateList(String key) {
        // The more-keys text color shares the regular key text color.
        if ("moreKeysKeyboardKeyTextColor".equals(key)) {
            return (ColorStateList) this.cache.get("keyTextColor");
        }
        // Gives null for a key that is absent or not yet loaded. A key holding an Integer fails
        // this cast.
        return (ColorStateList) this.cache.get(key);
    }

    @Override // app.theme.BaseTheme
    public InnerKeyboardTheme createRenderer() {
        return this;
    }

    @Override // app.theme.BaseTheme
    protected String getThemeId() {
        return this.themeName;
    }

    @Override // app.theme.BaseTheme
    protected String getThemeName() {
        return this.themeName;
    }

    @Override // app.theme.BaseTheme
    protected Drawable createPreviewDrawable() {
        // Cannot throw here, because the constructor already rejected any other style id.
        int previewResId = InnerThemes.getPreviewDrawable(this.themeStyleId);
        return this.themeContext.getResources().getDrawable(previewResId);
    }

    @Override // app.theme.BaseTheme
    protected int getStyleId2() {
        return InnerThemes.getThemeVariant(this.themeStyleId);
    }

    @Override // app.theme.BaseTheme
    public void release() {
        // codeIconIds and the drawable maps keep their entries, and a reload overwrites the icon
        // ids.
        this.cache.clear();
        this.attributesLoaded = false;
    }

    public int getThemeStyleId() {
        return this.themeStyleId;
    }

    public void loadAttributes() {
        // Loads once, and release re-enables loading.
        if (this.attributesLoaded) {
            return;
        }
        // Icon ids are read first into codeIconIds, together with the iconAlphabet entry.
        TypedArray iconArray = this.themeContext.obtainStyledAttributes(this.themeStyleId, StyleableAttrs.KeyboardIcons);
        KeyboardAttrLoader.loadIconAttrs(iconArray, this.codeIconIds);
        KeyboardAttrLoader.loadIconAlphabetAttrs(iconArray, this.cache);
        iconArray.recycle();
        // Read from the theme itself. Its indices give the nested style ids read below, and each
        // falls back to a default style. This array stays open until every nested read is done and
        // is recycled last.
        TypedArray moreA = this.themeContext.obtainStyledAttributes(StyleableAttrs.KeyboardTheme);
        int keyboardStyleResId = moreA.getResourceId(2, R.style.KeyboardView);
        TypedArray keyboardViewArray = this.themeContext.obtainStyledAttributes(keyboardStyleResId, StyleableAttrs.KeyboardView);
        KeyboardAttrLoader.loadKeyboardAttrs(keyboardViewArray, this.cache);
        keyboardViewArray.recycle();
        // The Key styleable is read from the same keyboard style as the KeyboardView attributes.
        TypedArray keyArray = this.themeContext.obtainStyledAttributes(keyboardStyleResId, StyleableAttrs.Key);
        KeyboardAttrLoader.loadKeyAttrs(keyArray, this.cache);
        keyArray.recycle();
        int mainKeyboardViewStyleResId = moreA.getResourceId(3, R.style.MainKeyboardView);
        TypedArray gestureTypedArray = this.themeContext.obtainStyledAttributes(mainKeyboardViewStyleResId, StyleableAttrs.MainKeyboardView);
        KeyboardAttrLoader.loadGestureAttrs(gestureTypedArray, this.cache);
        gestureTypedArray.recycle();
        int emojiPaletteStyleResId = moreA.getResourceId(0, R.style.EmojiPalettesView);
        TypedArray embejiTypedArray = this.themeContext.obtainStyledAttributes(emojiPaletteStyleResId, StyleableAttrs.EmojiPalettesView);
        KeyboardAttrLoader.loadEmojiAttrs(embejiTypedArray, this.cache);
        embejiTypedArray.recycle();
        int moreKeysKeyboardViewRes = moreA.getResourceId(6, R.style.MoreKeysKeyboardView);
        TypedArray moreKeysViewArray = this.themeContext.obtainStyledAttributes(moreKeysKeyboardViewRes, StyleableAttrs.KeyboardView);
        KeyboardAttrLoader.loadMoreKeysKeyAttrs(moreKeysViewArray, this.cache);
        moreKeysViewArray.recycle();
        // This writes keyTypeface again, replacing the value stored by loadKeyAttrs above, so the
        // more-keys typeface is the one kept.
        TypedArray moreKeysKeyArray = this.themeContext.obtainStyledAttributes(moreKeysKeyboardViewRes, StyleableAttrs.Key);
        KeyboardAttrLoader.loadMoreKeysKeyboardAttrs(moreKeysKeyArray, this.cache);
        moreKeysKeyArray.recycle();
        int moreKeysKeyboardContainerRes = moreA.getResourceId(4, R.style.MoreKeysKeyboardContainer);
        TypedArray containerArray = this.themeContext.obtainStyledAttributes(moreKeysKeyboardContainerRes, StyleableAttrs.ContainerBackground);
        KeyboardAttrLoader.loadBackgroundAttrs(containerArray, this.cache);
        containerArray.recycle();
        int suggestViewRes = moreA.getResourceId(7, R.style.SuggestionStripView);
        TypedArray suggestionArray = this.themeContext.obtainStyledAttributes(suggestViewRes, StyleableAttrs.SuggestionStripView);
        KeyboardAttrLoader.loadSuggestionAttrs(suggestionArray, this.cache);
        suggestionArray.recycle();
        moreA.recycle();
        // Set only after every read completes. If a read throws, the flag stays false and the next
        // call starts over.
        this.attributesLoaded = true;
    }
}
