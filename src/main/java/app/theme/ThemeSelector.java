/*
 * Previews and applies lighting styles as keyboard themes. setLightingStyle builds a default theme
 * carrying the style's LED settings and a background image path, registers it with ThemeManager
 * and remembers it without applying; commitTheme applies it, discardApplied drops it, and
 * clearPending keeps it. applyLightingStyle rebuilds from the remembered style and applies at
 * once. All state lives in static fields reached through INSTANCE.
 */
package app.theme;

import app.core.FileUtils;
import app.theme.resources.CustomThemeResources;
import com.raltanor.model.LightingStyle;
import com.bralerix.model.CustomTheme2;
import java.io.File;
import kotlin.text.StringsKt;
public final class ThemeSelector {
    public static final ThemeSelector INSTANCE;

    /**
     * Set by setLightingStyle and consumed, set back to null, by applyLightingStyle; clearPending
     * and discardApplied leave it as is.
     */
    private static LightingStyle pendingStyle;
    private static CustomTheme2 pendingTheme;
    private static CustomThemeResources appliedTheme;

    // Default-argument bridge: a set bit in the mask means the colour argument was omitted.
    public static void applyLightingStyleDefault(ThemeSelector selector, String colors, int defaultMask, Object packed) {
        // Example: a mask of 1 passes null as the override even if colors is set; a mask of 0
        // passes colors.
        String override = (defaultMask & 1) != 0 ? null : colors;
        selector.applyLightingStyle(override);
    }

    // Default-argument bridge: a set bit in the mask means the colour argument was omitted.
    public static void setLightingStyleDefault(ThemeSelector selector, LightingStyle lightingStyle, String colors, int defaultMask, Object packed) {
        // Here bit 2 marks the colour argument, which is the second after the style.
        String override = (defaultMask & 2) != 0 ? null : colors;
        selector.setLightingStyle(lightingStyle, override);
    }

    /**
     * Marks the pending theme as saved before forgetting it; the theme stays registered with
     * ThemeManager.
     */
    public final void clearPending() {
        CustomTheme2 theme = pendingTheme;
        if (theme != null) {
            theme.isSaved = true;
        }
        appliedTheme = null;
        pendingTheme = null;
    }

    public final void commitTheme() {
        CustomThemeResources resources = appliedTheme;
        if (resources != null) {
            ThemeManager.getInstance().applyTheme(resources);
        }
    }

    public final boolean hasApplied() {
        return appliedTheme != null;
    }

    public final void discardApplied() {
        CustomThemeResources applied = appliedTheme;
        // The registered theme is removed only when it is not the one in use, so discarding leaves
        // the active theme in place.
        if (applied != null && !ThemeManager.getInstance().isCurrent(applied)) {
            ThemeManager.getInstance().removeTheme(applied);
        }
        appliedTheme = null;
        pendingTheme = null;
    }


    public final void applyLightingStyle(String colorOverride) {
        LightingStyle style = pendingStyle;
        // Does nothing unless setLightingStyle left a style pending.
        if (style != null) {
            CustomTheme2 theme = CustomTheme2.createDefaultTheme(true);
            theme.setLedLighting(style.getStyleLed().copy());
            pendingStyle = null;
            if (colorOverride != null) {
                theme.getLedLighting().setColors(colorOverride);
            }
            String bg = style.getBackgroundImageName();
            // A blank or missing image name, or a file that FileUtils does not judge valid, leaves
            // the theme without a background; only a valid file's absolute path is stored.
            if (bg == null || StringsKt.isBlank(bg)) {
                theme.backgroundImagePath = null;
            } else {
                File f = FileUtils.getImageFile(bg);
                boolean exists = FileUtils.isFileValid(f);
                if (!exists) {
                    theme.backgroundImagePath = null;
                } else {
                    theme.backgroundImagePath = f.getAbsolutePath();
                }
            }
            pendingTheme = theme;
            appliedTheme = ThemeManager.getInstance().registerTheme(pendingTheme);
            INSTANCE.commitTheme();
        }
    }

    public final void setLightingStyle(LightingStyle lightingStyle, String colorOverride) {
        CustomTheme2 theme = CustomTheme2.createDefaultTheme(true);
        theme.setLedLighting(lightingStyle.getStyleLed().copy());
        pendingStyle = lightingStyle;

        if (colorOverride != null) {
            theme.getLedLighting().setColors(colorOverride);
        }

        String bg = lightingStyle.getBackgroundImageName();
        if (bg == null || StringsKt.isBlank(bg)) {
            theme.backgroundImagePath = null;
        } else {
            File f = FileUtils.getImageFile(bg);
            boolean exists = FileUtils.isFileValid(f);
            if (!exists) {
                theme.backgroundImagePath = null;
            } else {
                theme.backgroundImagePath = f.getAbsolutePath();
            }
        }
        pendingTheme = theme;
        // Registration adds or replaces the theme in ThemeManager's list by key, but nothing is
        // applied until commitTheme.
        appliedTheme = ThemeManager.getInstance().registerTheme(pendingTheme);
    }

    private ThemeSelector() {
    }

    static {
        ThemeSelector selector = new ThemeSelector();
        INSTANCE = selector;
    }
}
