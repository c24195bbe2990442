package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the keyboard's layout-mode menu (popup_layout): a vertical list of setting rows.
 */
public class SettingsLinearLayout extends LinearLayout {

    public SettingsLinearLayout(Context context) {
        this(context, null);
    }

    public SettingsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
