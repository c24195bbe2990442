/*
 * Abstract base for keyboard themes: subclasses supply a type, name, id, style id, preview
 * drawable and renderer, and inherit neutral defaults for the per-key animation, touch, sound and
 * timing hooks. Construction reads the mode from getType() and takes the application context;
 * init() must run afterwards to fill key, name, style id and renderer, which ThemeManager does
 * right after building each theme. Equality and hashing use mode, style id and key, so two
 * separately built instances of the same theme compare equal.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.SparseArray;
import android.view.View;

import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.model.CustomTheme2;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import theme.InnerKeyboardTheme;

public abstract class BaseTheme implements ResourceProvider {

    /**
     * Static, so one renderer is shared by every theme instance; init() creates it only while it
     * is still null, so the first initialised theme's createRenderer() result is what every later
     * theme returns from getRenderer().
     */
    protected static InnerKeyboardTheme renderer;
    protected Context context;
    protected Drawable cachedDrawable;
    protected androidx.collection.ArrayMap cache;
    /**
     * Starts as getType() and changes only through setMode; ThemeManager treats mode 3 as dark and
     * persists the selection only for mode 3.
     */
    private int mode;
    protected SparseArray sparseCache;
    protected String displayName;
    protected String key;
    protected int styleId;

    public BaseTheme(int id) {
        // getType() runs while the base constructor runs, before any subclass field is assigned,
        // so an override must return a value that does not depend on subclass state.
        mode = getType();
        context = AppContext.get().getContext();
        cache = new androidx.collection.ArrayMap();
        sparseCache = new SparseArray();
    }

    public BaseTheme() {
        mode = getType();
        context = AppContext.get().getContext();
        cache = new androidx.collection.ArrayMap();
        sparseCache = new SparseArray();
    }

    protected abstract int getType();

    public abstract InnerKeyboardTheme createRenderer();

    protected abstract String getThemeName();

    protected abstract String getThemeId();

    protected abstract Drawable createPreviewDrawable();

    protected abstract int getStyleId2();

    public abstract void release();

    /**
     * Compares a layout resource id against the four number and phone keyboard layouts.
     */
    public static boolean isNumberKeyboard(int keyboardId) {
        return keyboardId == R.xml.kbd_number || keyboardId == R.xml.kbd_number_grid
                || keyboardId == R.xml.kbd_phone || keyboardId == R.xml.kbd_phone_symbols;
    }

    public static boolean isTemplateKeyboard(int keyboardId) {
        return keyboardId == R.xml.kbd_more_keys_keyboard_template
                || keyboardId == R.xml.kbd_suggestions_pane_template;
    }

    /**
     * True for a fixed set of seven key codes; any other code, including other negative ones, is
     * not functional.
     */
    public static boolean isFunctionalKey(int code) {
        return code == -1 || code == -5 || code == -3 || code == -11
                || code == 32 || code == 10 || code == -12;
    }

    public String getKey() {
        return key;
    }

    public Parallax getParallaxImage() {
        return null;
    }

    /**
     * The per-key transform hooks below return neutral values (zero offsets, rotation and
     * translation, scale 1) until a subclass overrides them.
     */
    public float getOffsetX(KeyboardKey key) {
        return 0.0f;
    }

    public float getOffsetY(KeyboardKey key) {
        return 0f;
    }

    public long getDuration() {
        return 0L;
    }

    /**
     * Builds the preview drawable on first use and reuses it afterwards; if
     * createPreviewDrawable() returns null, nothing is cached and it is built again on the next
     * call.
     */
    public Drawable getDrawable3() {
        if (cachedDrawable == null)
            cachedDrawable = createPreviewDrawable();
        return cachedDrawable;
    }

    public float getAlpha(KeyboardKey key) {
        return 0f;
    }

    public int getMode() {
        return mode;
    }

    public float getRotation(KeyboardKey key) {
        return 0f;
    }

    public float getScale(KeyboardKey key) {
        return 1f;
    }

    public float getScaleX(KeyboardKey key) {
        return 1f;
    }

    public int getStyleId() {
        return styleId;
    }

    public float getTranslation(KeyboardKey key) {
        return 0f;
    }

    public boolean hasSound() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isSticky() {
        return false;
    }

    public void onAttach(View view) {
    }

    public void onPress(KeyboardKey key) {
    }

    /**
     * A key preview was shown for the key; a non-zero result is how long it stays up.
     */
    public long onTimeStart(KeyboardKey key, View view) {
        return 0L;
    }

    public void onTimeEnd(String key) {
    }

    public void onIconTick(long time) {
    }

    public void onTimeTick(long time) {
    }

    public void onDetach(View view) {
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public boolean isRepeatable() {
        return false;
    }

    public boolean isClickable(KeyboardKey key) {
        return false;
    }

    /**
     * Two themes match when mode, style id and key all match, the same fields hashCode mixes, so
     * equal themes hash alike; getKey() is dereferenced, so init() must have set a key first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseTheme)) return false;
        BaseTheme theme = (BaseTheme) o;
        if (getMode() != theme.getMode()) return false;
        if (styleId != theme.styleId) return false;
        return getKey().equals(theme.getKey());
    }

    @Override
    public int hashCode() {
        // Example: mode 3 and style 1 give (3*31+1)*31 = 94*31 = 2914, plus the key's hash.
        return (getMode() * 31 + styleId) * 31 + getKey().hashCode();
    }

    public boolean isActive() {
        return false;
    }

    public boolean isSwipeable() {
        return false;
    }

    public boolean isOneShot() {
        return false;
    }

    public boolean requiresCamera() {
        return false;
    }

    public int getMaxAlpha(KeyboardKey key) {
        return 255;
    }

    /**
     * Key and name come from the subclass first, the renderer only if none exists yet, and the
     * style id last; until this runs getKey and getName return null and getStyleId returns 0.
     */
    public void init() {
        key = getThemeId();
        displayName = getThemeName();
        if (renderer == null)
            renderer = createRenderer();
        styleId = getStyleId2();
    }

    public long getTimestamp() {
        return 0L;
    }

    public boolean isDirty() {
        return false;
    }

    public Set getKeys() {
        return null;
    }

    public boolean isPreview() {
        return false;
    }

    public long getDelay() {
        return 0L;
    }

    public boolean isScrollable() {
        return false;
    }

    public InnerKeyboardTheme getRenderer() {
        return renderer;
    }

    public boolean isPressed() {
        return false;
    }

    public String getName() {
        return displayName;
    }

    public void onRelease() {
    }

    public Drawable getDrawableByName(String name) {
        return null;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Drawable loadDrawable(String name) {
        return getDrawableByName(name);
    }

    public long onTouch(KeyboardKey key, View view, int touchType, int x, int y, int pointerId) {
        return 0L;
    }

    /**
     * Returns a fresh empty list on each call, so callers may add to it without affecting other
     * results.
     */
    public List getItems() {
        return new ArrayList();
    }

    public void onDraw(KeyboardKey key, View view, ThemeCallback callback) {
    }

    public Drawable decorate(KeyboardKey key, Drawable drawable) {
        return drawable;
    }

    public long onLongPress(KeyboardKey key, View view) {
        return 0L;
    }

    public Drawable getBackground(KeyboardKey key) {
        return null;
    }

    public int getSoundId(KeyboardKey key, SoundPool soundPool) {
        return 0;
    }

    /**
     * Both stay null unless a subclass assigns them; getLed and getLedName only expose them.
     */
    protected Led led = null;
    protected String ledName = null;

    public Led getLed() {
        return led;
    }

    public String getLedName() {
        return ledName;
    }

    public BaseTheme(CustomTheme2 theme) {
        mode = getType();
        context = AppContext.get().getContext();
        cache = new androidx.collection.ArrayMap();
        sparseCache = new SparseArray();
    }

    /**
     * Empty type passed into onDraw; it declares nothing for the hook to call.
     */
    public interface ThemeCallback {
    }
}
