package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the fun panel: the content container laid out above the bottom tab bar.
 */
public class FunContainerLayout extends RelativeLayout {

    public FunContainerLayout(Context context) {
        super(context);
    }

    public FunContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
