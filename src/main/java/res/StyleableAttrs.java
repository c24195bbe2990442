package res;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/** The app's styleable attribute sets (res/values/attrs_*.xml), under the names the views use. */
public final class StyleableAttrs {
    public static final int[] RoundCorner = R.styleable.RoundCorner;
    public static final int[] CardNeonSelectedView = R.styleable.CardNeonSelectedView;
    public static final int[] CardNeonColorsView = R.styleable.CardNeonColorsView;
    // The keyboard's sets (attrs_keyboard.xml), read by position.
    public static final int[] KeyboardIcons = R.styleable.KeyboardIcons;
    public static final int[] KeyboardTheme = R.styleable.KeyboardTheme;
    public static final int[] KeyboardView = R.styleable.KeyboardView;
    public static final int[] Key = R.styleable.Key;
    public static final int[] MainKeyboardView = R.styleable.MainKeyboardView;
    public static final int[] EmojiPalettesView = R.styleable.EmojiPalettesView;
    public static final int[] ContainerBackground = R.styleable.ContainerBackground;
    public static final int[] SuggestionStripView = R.styleable.SuggestionStripView;

    private StyleableAttrs() {
    }
}
