package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The arrow of an expandable group row: it points down while the group is collapsed and turns
 * half a circle when the group is expanded.
 */
public class ExpandableItemIndicator extends AppCompatImageView {
    private static final long ROTATE_DURATION_MS = 200L;

    private boolean expanded;

    public ExpandableItemIndicator(Context context) {
        super(context);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpanded(boolean expanded, boolean animated) {
        this.expanded = expanded;
        float target = expanded ? 180f : 0f;
        animate().cancel();
        if (animated) {
            animate().rotation(target).setDuration(ROTATE_DURATION_MS).start();
        } else {
            setRotation(target);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }
}
