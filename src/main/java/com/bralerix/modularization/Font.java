package com.bralerix.modularization;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;

import com.bralerix.font.FontInfo;
import com.bralerix.ui.BaseFragment;
import com.xinmei365.elsavex.callback.FontPackChangeFontCallBack;
import com.zalrara.kikaguide.moduleBussiness.font.FontService;
import com.zalrara.modulesystem.SystemContext;

import java.util.List;

import app.base.RecyclerBaseFragment;

/**
 * The keyboard-font module: the chosen typeface and the font settings (kept by the "kika_font"
 * FontService). com.bralerix.font.Font is its implementation.
 */
public abstract class Font {
    private static final String KEY_NAME = "pref_keyboard_font_name";
    private static final String KEY_PACKAGE_NAME = "pref_keyboard_font_package_name";
    private static final String KEY_PATH = "pref_keyboard_font_path";
    private static final String KEY_WITH_CUSTOM_THEME = "pref_keyboard_font_with_custom_theme";
    private static final String KEY_WITH_APK_THEME = "pref_keyboard_font_with_apk_theme";

    private static Font instance;

    /** Hands on the fonts that a scan found. */
    public interface FontLoadCallback {
        void onFontsLoaded(List<FontInfo> fonts);
    }

    /** Hands on the fonts that a scan of an apk or package found. */
    public interface ScanListener extends FontLoadCallback {
    }

    /** The font module ships with the app. */
    public static boolean isSupport() {
        return true;
    }

    public static synchronized Font getInstance() {
        if (instance == null) {
            instance = com.bralerix.font.Font.getRealInstance();
        }
        return instance;
    }

    public abstract Typeface getFontType(Context context);

    public abstract Typeface getThemeFontType(Context context);

    public abstract AsyncTask<Void, Void, List<FontInfo>> getScanTask(ScanListener scanListener, String apkName, String packageName);

    public abstract void onAPKChanged(String packageName, String appName);

    public abstract void onScanOne(String packageName);

    public abstract void setFontPackChangeFontCallBack(FontPackChangeFontCallBack callBack);

    public abstract void initFontCenter(Context context);

    public abstract void setFontFolder(String folder);

    public abstract String getFontFolder();

    public abstract void init();

    public abstract BaseFragment getBaseFragment();

    public abstract RecyclerBaseFragment getCategoryFragment();

    public abstract void initFontType(Context context);

    public abstract String[] getFontList();

    private static FontService service() {
        return (FontService) SystemContext.getInstance().getSystemService(FontService.NAME);
    }

    public String readFontSettingName(String defValue) {
        return service().getString(KEY_NAME, defValue);
    }

    public void writeFontSettingName(String name) {
        service().setString(KEY_NAME, name);
    }

    public String readFontSettingPackageName(String defValue) {
        return service().getString(KEY_PACKAGE_NAME, defValue);
    }

    public void writeFontSettingPackageName(String packageName) {
        service().setString(KEY_PACKAGE_NAME, packageName);
    }

    public String readFontSettingPath(String defValue) {
        return service().getString(KEY_PATH, defValue);
    }

    public void writeFontSettingPath(String path) {
        service().setString(KEY_PATH, path);
    }

    public boolean readFontSettingWithCustomTheme() {
        return service().getBoolean(KEY_WITH_CUSTOM_THEME, false);
    }

    public void writeFontSettingWithCustomTheme(boolean value) {
        service().setBoolean(KEY_WITH_CUSTOM_THEME, value);
    }

    public boolean readFontSettingWithApkTheme() {
        return service().getBoolean(KEY_WITH_APK_THEME, false);
    }

    public void writeFontSettingWithApkTheme(boolean value) {
        service().setBoolean(KEY_WITH_APK_THEME, value);
    }
}
