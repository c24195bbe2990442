package res;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/** The app's styleable attribute sets (res/values/attrs_*.xml), under the names the views use. */
public final class StyleableAttrs {
    public static final int[] RoundCorner = R.styleable.RoundCorner;
    public static final int[] CardNeonSelectedView = R.styleable.CardNeonSelectedView;
    public static final int[] CardNeonColorsView = R.styleable.CardNeonColorsView;

    private StyleableAttrs() {
    }
}
