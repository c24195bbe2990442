/*
 * Process-wide holder of the active keyboard theme. It keeps the current theme, a list of
 * registered themes trimmed to the newest, and a separate list of user themes persisted through
 * ThemeStorage. ensureLoaded restores the saved selection once; applyThemeInternal swaps themes,
 * updates key sound settings and broadcasts a keyboard refresh. The ResourceProvider methods
 * forward lookups to the current theme, so one must be set before they are called.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.keyboard.prefs.KeyboardPrefs;
import app.sound.KeySound;
import app.sound.SingleKeySound;
import app.sound.SoundManager;
import app.theme.resources.CustomThemeResources;
import app.util2.PermissionUtils;
import com.android.inputmethod.latin.VibrationController;
import broadcast.BroadcastSender;
import com.bralerix.application.AppContext;
import com.bralerix.model.CustomTheme2;
import services.ServiceManager;
import services.ServiceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeManager implements ResourceProvider {

    /**
     * Set only after loadSavedTheme finishes, so a load that throws is tried again on the next
     * ensureLoaded call.
     */
    private boolean loaded;
    private BaseTheme current;
    private static final String[] defaultNames = {"Default"};
    /**
     * Registered themes, newest first: registerTheme inserts at index 0 unless the key already
     * exists, in which case it replaces that entry in place.
     */
    private final List themes;
    /**
     * User-saved themes, kept by the same key-based replace-or-prepend rule and filled lazily from
     * storage by getUserThemes.
     */
    private final List userThemes;

    private ThemeManager() {
        themes = new ArrayList();
        userThemes = new ArrayList();
    }

    /**
     * Any name not in defaultNames counts as custom, including null, since "Default".equals(null)
     * is false.
     */
    public static boolean isCustomName(String name) {
        String[] names = defaultNames;
        for (String item : names) {
            if (item.equals(name))
                return false;
        }
        return true;
    }

    private void loadSavedTheme(Context context) {
        CustomThemeResources saved = ThemeStorage.loadSelectedTheme(context);
        if (saved == null) {
            // With nothing stored, the default theme is registered and written back so later
            // starts find a saved selection.
            saved = registerTheme(CustomTheme2.createDefaultTheme());
            ThemeStorage.saveSelectedTheme(saved);
        }
        setCurrent(saved);
        // The shared defaults (key preview background, more-keys container...) load with it, as
        // when a theme is applied.
        refresh();
    }

    /**
     * Unlike applyThemeInternal this neither releases the previous theme nor touches sound or
     * broadcasts; it only sets the field and trims.
     */
    private void setCurrent(BaseTheme theme) {
        current = theme;
        trimHistory();
    }

    // Keeps only the most recently registered theme.
    private void trimHistory() {
        // Example: [C, B, A] becomes [C]; a list of zero or one entry is left as is. Removal goes
        // through the iterator so the list is not modified behind the loop.
        if (themes.size() > 1) {
            boolean first = true;
            Iterator iter = themes.iterator();
            while (iter.hasNext()) {
                iter.next();
                if (first) {
                    first = false;
                    continue;
                }
                iter.remove();
            }
        }
    }

    public static ThemeManager getInstance() {
        return InstanceHolder.get();
    }

    public boolean isDark() {
        return current != null && current.getMode() == 3;
    }

    public void refresh() {
        if (current != null) {
            current.getRenderer().loadAttributes();
        }
    }

    /**
     * The default is registered (replacing an older default with the same key), applied with
     * saving, then the list is trimmed, since applyTheme does not trim.
     */
    public void useDefault() {
        applyTheme(registerTheme(CustomTheme2.createDefaultTheme()));
        trimHistory();
    }

    public boolean saveUserThemes() {
        return ThemeStorage.saveUserThemes(userThemes);
    }

    @Override
    public Uri getUri(String resName) {
        return getCurrent().getUri(resName);
    }

    @Override
    public int getInt(String resName, int defValue) {
        return getCurrent().getInt(resName, defValue);
    }

    @Override
    public int getResourceId(String resName) {
        return getCurrent().getResourceId(resName);
    }

    @Override
    public Drawable getDrawable2(String resName) {
        Drawable drawable = getCurrent().getDrawable2(resName);
        // A state list drawable carries its current state, so each caller gets its own instance
        // built from the shared constant state instead of the stored object; other types, and
        // null, pass through unchanged.
        if (drawable instanceof StateListDrawable) {
            return drawable.getConstantState().newDrawable();
        }
        return drawable;
    }

    @Override
    public Drawable getDrawableById(int resId) {
        return getCurrent().getDrawableById(resId);
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        return getCurrent().getColorStateList(resName);
    }

    /**
     * In memory only: replaces the entry with the same key in place, otherwise prepends; null
     * entries are skipped when matching and a null argument is ignored. saveUserThemes writes the
     * list out.
     */
    public void saveUserTheme(CustomThemeResources resources) {
        if (resources == null) {
            return;
        }
        for (int i = 0; i < userThemes.size(); i++) {
            CustomThemeResources resource = (CustomThemeResources) userThemes.get(i);
            if (resource != null && TextUtils.equals(resource.getKey(), resources.getKey())) {
                userThemes.set(i, resources);
                return;
            }
        }
        userThemes.add(0, resources);
    }

    public void applyTheme(BaseTheme theme) {
        applyThemeAndSave(theme, true);
    }

    public void applyThemeAndSave(BaseTheme theme, boolean save) {
        applyThemeInternal(theme, save, false);
    }

    public void applyThemeInternal(BaseTheme theme, boolean save, boolean fromKeyboard) {
        if (current != null) {
            current.release();
        }
        // Only mode-3 themes are persisted as the selection, and the cast means such a theme must
        // be a CustomThemeResources; the shared renderer reloads its attributes before the
        // selection is written.
        if (theme.getMode() == 3 && save) {
            theme.getRenderer().loadAttributes();
            ThemeStorage.saveSelectedTheme((CustomThemeResources) theme);
        }

        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        prefs.setPopupFlag(true);
        if (current != null && current.hasSound()) {
            current.onRelease();
        }
        current = theme;
        if (theme.hasSound()) {
            KeyboardPrefs.setKeyboardKeySoundName("Theme.Sound");
            if (KeyboardPrefs.isSoundOn()) {
                VibrationController.getInstance().setKeySound(new SingleKeySound("Theme.Sound"));
            }
        }
        if (current instanceof CustomThemeResources) {
            CustomTheme2 theme2 = ((CustomThemeResources) theme).getTheme();
            if (theme2 != null) {
                KeySound sound = SoundManager.createSound(theme2.getSound());
                if (sound != null) {
                    // Sounds of type 5 are named only once SoundManager reports them downloaded;
                    // other types are named by their package name. Either way the sound is
                    // installed with the keypress volume.
                    if (theme2.getSound().type == 5) {
                        if (SoundManager.getInstance().isDownloaded(theme2.getSound())) {
                            KeyboardPrefs.setKeyboardKeySoundName(theme2.getSound().name);
                        }
                    } else {
                        KeyboardPrefs.setKeyboardKeySoundName(theme2.getSound().pkgName);
                    }
                    sound.setVolume(prefs.getKeypressSoundVolume());
                    VibrationController.getInstance().setKeySound(sound);
                    prefs.setSoundOnAndApply(true);
                } else {
                    VibrationController.getInstance().setKeySound(null);
                    prefs.setSoundOnAndApply(true);
                }
                VibrationController.getInstance().reload();
            }
        }
        BroadcastSender sender = BroadcastSender.getInstance(AppContext.get().getContext());
        Intent intent = new Intent("action_refresh_keyboard");
        // The in_keyboard extra is added only on API level S or later, and only when the change
        // came from the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && fromKeyboard) {
            intent.putExtra("in_keyboard", true);
        }
        sender.send(intent);
        // The stored enabled flag is replaced with whether camera permission is currently granted.
        if (theme.requiresCamera() && PermissionHelper.isCameraRequestEnabled()) {
            Context ctx = AppContext.get().getContext();
            boolean hasCamera = PermissionUtils.isPermissionGranted(ctx, "android.permission.CAMERA");
            PermissionHelper.setCameraRequestEnabled(ctx, hasCamera);
        }
    }

    public void loadUserTheme(CustomTheme2 theme) {
        CustomThemeResources resources = new CustomThemeResources(theme);
        resources.init();
        for (int i = 0; i < userThemes.size(); i++) {
            CustomThemeResources t = (CustomThemeResources) userThemes.get(i);
            if (TextUtils.equals(t.getKey(), resources.getKey())) {
                userThemes.set(i, resources);
                return;
            }
        }
        userThemes.add(0, resources);
    }

    /**
     * Returns the freshly built instance whether it replaced an entry or was prepended. Example:
     * with [A(key a)], registering key a leaves one entry, the new one; registering key b gives
     * [B, A].
     */
    public CustomThemeResources registerTheme(CustomTheme2 theme) {
        CustomThemeResources resources = new CustomThemeResources(theme);
        resources.init();
        for (int i = 0; i < themes.size(); i++) {
            if (TextUtils.equals(((CustomThemeResources) themes.get(i)).getKey(), resources.getKey())) {
                themes.set(i, resources);
                return resources;
            }
        }
        themes.add(0, resources);
        return resources;
    }

    public CustomThemeResources createTheme(CustomTheme2 theme) {
        CustomThemeResources resources = new CustomThemeResources(theme);
        resources.init();
        return resources;
    }

    public void removeTheme(CustomThemeResources resources) {
        // Removal uses equals, so any instance with the same mode, style id and key is removed; if
        // it matches the current theme, the default theme takes over.
        themes.remove(resources);
        if (current.equals(resources)) {
            useDefault();
        }
    }

    public void removeUserTheme(CustomThemeResources resources) {
        userThemes.remove(resources);
        resources.deleteThemeImage();
        if (current.equals(resources)) {
            useDefault();
        }
    }

    public CustomThemeResources findUserTheme(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (int i = 0; i < userThemes.size(); i++) {
            CustomThemeResources resources = (CustomThemeResources) userThemes.get(i);
            if (TextUtils.equals(resources.getKey(), key)) {
                return resources;
            }
        }
        return null;
    }

    /**
     * Reads storage only while the list is empty, so an empty store is read again on each call;
     * the live list is returned, not a copy.
     */
    public List getUserThemes() {
        if (userThemes.isEmpty()) {
            ThemeStorage.loadUserThemes();
        }
        return userThemes;
    }

    /** A copy of the user's themes (loaded first when needed), for lists that sort or trim it. */
    public List<CustomThemeResources> getAllUserCustomizeThemes() {
        return new ArrayList<CustomThemeResources>(getUserThemes());
    }

    public CustomTheme2 getCurrentCustomTheme() {
        if (current instanceof CustomThemeResources) {
            return ((CustomThemeResources) current).getTheme();
        }
        return null;
    }

    public BaseTheme getCurrent() {
        return current;
    }

    public BaseTheme getCurrentTheme() {
        return current;
    }

    /**
     * Once a load has succeeded, ensureLoaded does nothing, so a null current after loading stays
     * null here.
     */
    public BaseTheme getCurrentOrLoad(Context context) {
        if (current == null) {
            ensureLoaded(context);
        }
        return current;
    }

    public int getCurrentStyleId() {
        if (current != null) {
            return current.getStyleId();
        }
        return 0;
    }

    public int getCurrentMode() {
        if (current != null) {
            return current.getMode();
        }
        return 1;
    }

    public List getThemes() {
        return themes;
    }

    public void ensureLoaded(Context context) {
        if (loaded) {
            return;
        }
        loadSavedTheme(context);
        loaded = true;
    }

    /**
     * Matches on mode and key only, unlike equals, which also compares style id; null on either
     * side gives false.
     */
    public boolean isCurrent(BaseTheme theme) {
        if (current == null || theme == null) {
            return false;
        }
        if (current.getMode() != theme.getMode()) {
            return false;
        }
        return TextUtils.equals(current.getKey(), theme.getKey());
    }

    /**
     * The JVM initialises this holder, and so creates the single ThemeManager, on the first
     * getInstance() call.
     */
    private abstract static class InstanceHolder {
        private static final ThemeManager instance = new ThemeManager();

        static ThemeManager get() {
            return instance;
        }
    }
}
