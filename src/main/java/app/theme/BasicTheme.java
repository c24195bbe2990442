/*
 * Minimal concrete theme: every resource lookup, name, id, preview and renderer comes back null or
 * 0, with type 7 and style id 1, so it carries no resources of its own.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import theme.InnerKeyboardTheme;

public class BasicTheme extends BaseTheme {

    String path;

    @Override
    protected int getType() {
        // Stored by the BaseTheme constructor as this theme's mode.
        return 7;
    }

    @Override
    public Uri getUri(String key) {
        return null;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return 0;
    }

    @Override
    public int getResourceId(String key) {
        return 0;
    }

    @Override
    public Drawable getDrawable2(String key) {
        return null;
    }

    @Override
    public Drawable getDrawableById(int id) {
        return null;
    }

    @Override
    public ColorStateList getColorStateList(String key) {
        return null;
    }

    @Override
    protected String getThemeName() {
        return null;
    }

    @Override
    protected String getThemeId() {
        // With a null id, init() leaves the key null.
        return null;
    }

    @Override
    protected Drawable createPreviewDrawable() {
        return null;
    }

    @Override
    protected int getStyleId2() {
        return 1;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void release() {

    }

    /**
     * A null here leaves the shared renderer unset when this is the first theme to initialise.
     */
    @Override
    public InnerKeyboardTheme createRenderer() {
        return null;
    }
}
