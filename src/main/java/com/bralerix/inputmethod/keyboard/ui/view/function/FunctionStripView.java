package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The strip above the keys, holding the entry buttons that open the keyboard's panels. */
public class FunctionStripView extends RelativeLayout {
    private final FunEntryView funEntryView;

    public FunctionStripView(Context context) {
        this(context, null);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        funEntryView = new FunEntryView(context);
        addView(funEntryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        funEntryView.refresh();
    }

    /** Rebuilds the entries (after the clipboard, the orientation or the theme changed). */
    public void refresh() {
        funEntryView.refresh();
    }

    public FunEntryView getFunEntryView() {
        return funEntryView;
    }
}
