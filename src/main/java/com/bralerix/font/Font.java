/*
 * Resolves which typeface the keyboard draws with. getFontType prefers the theme's font from
 * getThemeFontType and only falls back to the static mFontType, which every instance shares.
 * initFontType fills mFontType once from the saved font settings. It may also hand that font to
 * the theme module or to the current custom theme, and then clears the one-shot flags that asked
 * for this. setFontType, setFontTypeWithoutChangeThemeFont and removeFontSettings change the same
 * static state, while the font-folder and callback methods delegate to the FontCenter singleton.
 */
package com.bralerix.font;

import app.base.RecyclerBaseFragment;
import app.core.MiscUtil;
import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;
import font.FontLoadTask;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;

import com.zalrara.kikaguide.moduleBussiness.font.FontService;
import com.zalrara.modulesystem.SystemContext;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.BaseFragment;
import com.xinmei365.elsavex.FontCenter;
import com.xinmei365.elsavex.callback.FontPackChangeFontCallBack;

import java.util.List;

public class Font extends com.bralerix.modularization.Font {


    /**
     * Splitting on commas yields the four entries that getFontList returns.
     */
    public static final String[] FONTLIST = "Fassil,MidoRound,GalaxyTextStd,Joker".split(",");

    /**
     * Static, so all instances read and write one value; null means no font has been restored or
     * chosen, and initFontType only loads while it is null.
     */
    private static Typeface mFontType = null;

    /**
     * Returns a fresh object on each call; any state that matters lives in the static field, so
     * separate instances still agree.
     */
    public static Font getRealInstance() {
        return new Font();
    }

    @Override
    public Typeface getFontType(Context context) {
        // A theme font always wins; the stored typeface is used only when the theme supplies none,
        // and null comes back when neither exists.
        Typeface fontType = getThemeFontType(context);
        if (fontType != null) return fontType;
        if (mFontType != null) {
            int currentStyleId = ThemeManager.getInstance().getCurrentStyleId();
            // With style id 2 and the stored typeface being Typeface.DEFAULT, the value is passed
            // through MiscUtil.defaultTypeface instead of being returned as is.
            if (currentStyleId == 2 && mFontType.equals(Typeface.DEFAULT)) {
                return MiscUtil.defaultTypeface(mFontType);
            } else {
                return mFontType;
            }
        } else return null;
    }

    public static boolean isUsingThemeFont() {
        // Compares object references with !=, so two distinct Typeface objects count as different
        // even if they load the same font.
        return Theme.isSupport() && mFontType != Theme.getInstance().getThemeFontType();
    }

    @Override
    public AsyncTask<Void, Void, List<FontInfo>> getScanTask(ScanListener scanListener, String apkName, String packageName) {
        // Only the listener reaches the task; the returned AsyncTask has not been started, so the
        // caller must execute it.
        return new FontLoadTask(scanListener, null, null);
    }

    @Override
    public Typeface getThemeFontType(Context context) {
        // Dark mode is checked first: a current custom theme of version 1 or 3 and above with a
        // font returns that font's typeface, for example version 2 skips straight to the theme
        // module check.
        if (ThemeManager.getInstance().isDark()) {
            CustomThemeResources themeResources = (CustomThemeResources) ThemeManager.getInstance().getCurrent();
            if (themeResources.getVersion() == 1 || themeResources.getVersion() >= 3) {
                FontInfo fontInfo = themeResources.getFont();
                if (fontInfo != null) {
                    return fontInfo.getTypeface(context);
                }
            }
        }
        if (Theme.isSupport()) {
            Typeface tf = Theme.getInstance().getThemeFontType();
            if (tf != null) return tf;
        }
        return null;
    }

    @Override
    public void onAPKChanged(String packageName1, String appName) {
    }

    @Override
    public void onScanOne(String packageName1) {
    }

    @Override
    public void setFontPackChangeFontCallBack(FontPackChangeFontCallBack fontPackChangeFontCallBack) {
        FontCenter.getInstance().setFontPackChangeFontCallBack(fontPackChangeFontCallBack);

    }

    @Override
    public void initFontCenter(Context context) {
        FontCenter.initFontCenter(context);
    }

    @Override
    public void setFontFolder(String folder_font) {
        FontCenter.getInstance().setFolder_font(folder_font);
    }

    @Override
    public String getFontFolder() {
        return FontCenter.getInstance().getFolder_font();
    }

    @Override
    public void init() {
    }

    @Override
    public BaseFragment getBaseFragment() {
        return null;
    }

    @Override
    public RecyclerBaseFragment getCategoryFragment() {
        return null;
    }

    @Override
    public void initFontType(Context context) {
        // Guard makes repeated calls cheap: once any typeface is set, whether here or by
        // setFontType, the saved settings are not read again.
        if (mFontType != null) return;
        String packageName = readFontSettingPackageName(null);
        String name = readFontSettingName(null);
        String path = readFontSettingPath(null);
        // A null saved name means nothing was chosen, so the method leaves mFontType null.
        if (name != null) {
            try {
                // First tries this app's own assets at fonts/<name>.ttf; a failure is swallowed
                // and leaves mFontType null, which routes to the package branch below.
                mFontType = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            } catch (Exception e) {
            }
            if (mFontType != null) {
                if (Theme.isSupport()) {
                    // One-shot flag: the font is pushed to the theme module once, then the flag is
                    // written false so the next start does not repeat it.
                    if (readFontSettingWithApkTheme()) {
                        Theme.getInstance().setThemeFontType(mFontType);
                        writeFontSettingWithApkTheme(false);
                    }

                    if (readFontSettingWithCustomTheme()) {
                        // Only a dark, version-1 custom theme receives the font, recorded as an
                        // asset path with type 1; the flag is cleared either way.
                        if (ThemeManager.getInstance().isDark()
                                && ((CustomThemeResources) ThemeManager.getInstance().getCurrent()).getVersion()
                                == 1)
                            ((CustomThemeResources) ThemeManager.getInstance().getCurrent())
                                    .setFont(new FontInfo(name, "fonts/" + name + ".ttf", null, null, true, 1));
                        writeFontSettingWithCustomTheme(false);

                    }
                }
            } else {
                // When the name is not found in this app's assets, a saved package of this app
                // means the file at the saved path, and another package means that package's
                // assets.
                if (packageName != null) {
                    try {
                        Context c = context.createPackageContext(packageName,
                                Context.CONTEXT_IGNORE_SECURITY);
                        if (packageName.equals(context.getPackageName())) {
                            mFontType = Typeface.createFromFile(path);
                        } else {
                            mFontType = Typeface.createFromAsset(c.getAssets(), "fonts/" + name + ".ttf");
                        }
                    } catch (Exception e) {
                        // On any failure, the saved name and package are cleared so the next start
                        // does not retry; the saved path is left as is.
                        writeFontSettingPackageName(null);
                        writeFontSettingName(null);
                    }
                    if (mFontType != null) {
                        if (readFontSettingWithApkTheme()) {
                            Theme.getInstance().setThemeFontType(mFontType);
                            writeFontSettingWithApkTheme(false);
                        }
                        if (readFontSettingWithCustomTheme()) {
                            if (ThemeManager.getInstance().isDark()) {
                                CustomThemeResources themeResources = (CustomThemeResources) ThemeManager.getInstance().getCurrent();
                                if (themeResources.getVersion() == 1) {
                                    // Here the custom theme records the file path, the package and
                                    // isFromAssets false, with type 3.
                                    themeResources.setFont(new FontInfo(name, path, "hiFont", packageName, false, 3));
                                }
                            }
                            writeFontSettingWithCustomTheme(false);
                        }
                    }
                }
            }
        }
    }

    // 直接设置字体而不把主题字体修改为当前字体
    public static void setFontTypeWithoutChangeThemeFont(Typeface tf) {
        // The theme's font is untouched, so getFontType still returns that one whenever the theme
        // has a font.
        mFontType = tf;
    }

    public static void setFontType(Typeface tf) {
        mFontType = tf;
        // In dark mode the new font also becomes the theme module's font, and getFontType then
        // returns it through the theme.
        if (ThemeManager.getInstance().isDark()) {
            Theme.getInstance().setThemeFontType(mFontType);
        }
    }

    /**
     * Clears the static font and the theme font, then removes every saved keyboard-font key in one
     * call, so a later initFontType finds no name and loads nothing.
     */
    public static void removeFontSettings() {
        setFontType(null);
        setFontTypeWithoutChangeThemeFont(null);
        if (Theme.isSupport()) {
            Theme.getInstance().setThemeFontType(null);
        }
        ((FontService)(SystemContext.getInstance().getSystemService(FontService.NAME))).removeMultiKeys("pref_keyboard_font_name","pref_keyboard_font_package_name","pref_keyboard_font_path","pref_keyboard_font_index","pref_keyboard_font_with_custom_theme","pref_keyboard_font_with_apk_theme");
    }

    @Override
    public String[] getFontList() {
        // Returns the shared array itself, so a caller that writes into it changes the list for
        // every caller.
        return FONTLIST;
    }
}
