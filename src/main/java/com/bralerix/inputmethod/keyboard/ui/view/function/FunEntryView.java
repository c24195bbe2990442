package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import java.util.List;

import app.core.DensityUtils;
import app.effect2.EntryBarViews;

/**
 * The row of entry buttons on the function strip (menu, search, theme, layout, voice, clipboard,
 * cool font).
 */
public class FunEntryView extends LinearLayout {

    public FunEntryView(Context context) {
        this(context, null);
    }

    public FunEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds the entries again, each bound to the presenter of its type. */
    public void refresh() {
        removeAllViews();
        List entries = EntryBarViews.getEntries();
        for (Object entry : entries) {
            EntryModel model = (EntryModel) entry;
            View view = EntryBarViews.createEntryViewDefault(model, getContext());
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            EntryBarViews.bindEntryAction(view, model);
        }
    }

    /** Where the search box starts when it opens: after the first entry (the menu button). */
    public int getSearchIconLeftPadding() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null || first.getWidth() == 0) {
            return DensityUtils.dpToPx(getContext(), 56f);
        }
        return first.getRight();
    }
}
