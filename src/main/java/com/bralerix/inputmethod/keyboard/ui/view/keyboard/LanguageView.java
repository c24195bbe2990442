package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LanguageSettings;

import java.util.List;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

/**
 * The language board's list of the active languages, the current one marked. A finger slid over
 * it (the space bar's long press hands its touch on) marks a language; lifting it there switches
 * the keyboard to it and closes the board.
 */
public class LanguageView extends LinearLayout {
    private static final int MARKED = 0x3300B0FF;
    private final List<?> subtypes;
    private int markedIndex = -1;

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        subtypes = SubtypeContainer.getInstance().getActiveSubtypes();
        ImeSubtype current = LanguageSettings.getInstance().getCurrentSubtype();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; subtypes != null && i < subtypes.size(); i++) {
            ImeSubtype subtype = (ImeSubtype) subtypes.get(i);
            TextView item = new TextView(context);
            item.setText(subtype.getDisplayName());
            item.setTextSize(18f);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, Math.round(8 * density), 0, Math.round(8 * density));
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (current != null && current.getDisplayName().equals(subtype.getDisplayName())) {
                mark(i);
            }
        }
    }

    private void mark(int index) {
        if (markedIndex >= 0 && markedIndex < getChildCount()) {
            getChildAt(markedIndex).setBackgroundColor(Color.TRANSPARENT);
        }
        markedIndex = index;
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setBackgroundColor(MARKED);
        }
    }

    private int indexAt(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            if (y >= getChildAt(i).getTop() && y < getChildAt(i).getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0) {
                    mark(index);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (index >= 0 && subtypes != null) {
                    KeyboardUtils.switchLanguage((ImeSubtype) subtypes.get(index));
                }
                KeyboardUtils.reloadBoard(PanelType.BOARD_LANGUAGE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                KeyboardUtils.reloadBoard(PanelType.BOARD_LANGUAGE);
                return true;
            default:
                return true;
        }
    }
}
