/*
 * Maps an inner theme style resource to its name, preview drawable and variant number. Only
 * KeyboardTheme_GRAPHITE is accepted, and each lookup throws IllegalArgumentException for any
 * other id.
 */
package theme;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class InnerThemes {
    /**
     * Holds the single name that getThemeName returns.
     */
    public static final String[] THEME_NAMES = {"Default"};

    public static String getThemeName(int themeStyleId) {
        if (themeStyleId != R.style.KeyboardTheme_GRAPHITE) {
            // Every lookup checks the style id first, so callers get an exception rather than a
            // wrong resource.
            throw new IllegalArgumentException("wrong inner theme style res id");
        }
        return "Default";
    }

    public static int getPreviewDrawable(int themeStyleId) {
        if (themeStyleId != R.style.KeyboardTheme_GRAPHITE) {
            throw new IllegalArgumentException("wrong inner theme style res id");
        }
        return R.drawable.keyboard_preview_graphite;
    }

    public static int getThemeVariant(int themeStyleId) {
        if (themeStyleId != R.style.KeyboardTheme_GRAPHITE) {
            throw new IllegalArgumentException("wrong inner theme style res id");
        }
        return 2;
    }
}
