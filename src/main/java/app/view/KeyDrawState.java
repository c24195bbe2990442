package app.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons keys draw, looked up by the key's icon name among the drawables of the app and kept
 * once loaded. A name with no drawable gives no icon.
 */
public class KeyDrawState {
    private final Resources resources;
    private final String packageName;
    private final Map<String, Drawable.ConstantState> icons = new HashMap<>();

    public KeyDrawState(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    public Drawable getIconDrawable(String iconName) {
        if (iconName == null || iconName.isEmpty()) {
            return null;
        }
        Drawable.ConstantState state = icons.get(iconName);
        if (state == null) {
            int id = resources.getIdentifier(iconName, "drawable", packageName);
            if (id == 0) {
                return null;
            }
            Drawable drawable = resources.getDrawable(id, null);
            state = drawable.getConstantState();
            if (state == null) {
                return drawable;
            }
            icons.put(iconName, state);
        }
        return state.newDrawable(resources).mutate();
    }
}
