/*
 * Describes one tab declared in layout XML, reading its text, icon and custom layout resource once
 * in the constructor into final fields that nothing else changes.
 */
package com.bralerix.customize.tab_layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R.styleable;

class TabItem extends View{

    final CharSequence text;
    final Drawable icon;
    final int customLayout;

    @SuppressLint("RestrictedApi")
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 2, 0 and 1 are positions in the styleable.TabItem attribute array; customLayout
        // falls back to 0 when no layout is given, and recycle runs only after all three reads.
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, styleable.TabItem);
        text = attributes.getText(2);
        icon = attributes.getDrawable(0);
        customLayout = attributes.getResourceId(1, 0);
        attributes.recycle();
    }
}
