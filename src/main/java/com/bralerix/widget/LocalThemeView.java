package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

/**
 * A theme card of the local theme list (the root of theme_local_lits_child_item): shows the
 * theme's preview and name, the applied mark on the current theme, and the delete action while
 * the list is in edit mode.
 */
public class LocalThemeView extends SingleThemeView {

    public LocalThemeView(Context context) {
        super(context);
    }

    public LocalThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindTheme(BaseTheme theme, boolean editMode) {
        if (previewView != null) {
            previewView.setImageDrawable(theme.getDrawable3());
        }
        if (nameView != null) {
            nameView.setText(theme.getName());
        }
        if (selectedView != null) {
            selectedView.setVisibility(ThemeManager.getInstance().isCurrent(theme) ? View.VISIBLE : View.GONE);
        }
        if (actionButton != null) {
            actionButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }
}
