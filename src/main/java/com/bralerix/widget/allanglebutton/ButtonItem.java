package com.bralerix.widget.allanglebutton;

import android.content.Context;

/** One round button of an AllAngleExpandableButton: an icon, with padding around it in dp. */
public class ButtonItem {
    private final int iconResId;
    private final float iconPaddingDp;

    private ButtonItem(int iconResId, float iconPaddingDp) {
        this.iconResId = iconResId;
        this.iconPaddingDp = iconPaddingDp;
    }

    public static ButtonItem createIcon(Context context, int iconResId, float iconPaddingDp) {
        return new ButtonItem(iconResId, iconPaddingDp);
    }

    public int getIconResId() {
        return iconResId;
    }

    public float getIconPaddingDp() {
        return iconPaddingDp;
    }
}
