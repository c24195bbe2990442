/*
 * Lookups of theme resources by string key or resource id; BaseTheme subclasses implement them and
 * ThemeManager forwards each call to the current theme.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface ResourceProvider {

    Uri getUri(String key);

    int getInt(String key, int defaultValue);

    int getResourceId(String key);

    Drawable getDrawable2(String key);

    Drawable getDrawableById(int id);

    ColorStateList getColorStateList(String key);

}
