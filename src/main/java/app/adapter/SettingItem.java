/*
 * Immutable description of one settings row: an icon resource, a title and the click listener to
 * run. UserSettingsAdapter's view holder reads these when it binds the row.
 */
package app.adapter;

import android.view.View;

public class SettingItem {
    private int iconRes;
    private String title;
    private View.OnClickListener clickListener;

    public SettingItem(int iconRes, String title, View.OnClickListener clickListener) {
        this.iconRes = iconRes;
        this.title = title;
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
