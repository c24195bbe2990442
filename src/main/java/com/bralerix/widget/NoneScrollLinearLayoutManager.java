/*
 * scrollEnabled starts false and nothing here sets it, so canScrollVertically always answers
 * false.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager whose vertical scroll query is switched off through scrollEnabled.
 */
public class NoneScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled;

    public NoneScrollLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.scrollEnabled = false;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so a horizontal orientation still answers false from the superclass.
        return this.scrollEnabled && super.canScrollVertically();
    }
}
