package com.bralerix.menu.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import popup3.Popup;

/**
 * Container of the keyboard menu's stacked popups. It keeps the popups in the order they were
 * shown with their titles, and tells its listener when one opens (the title shows with a back
 * button) and when the last one closes (the menu list shows again).
 */
public class PopViewGroup extends RelativeLayout {

    public interface PopListener {
        /** No popup remains: the menu's own items show. */
        void showItems(Popup card);

        /** card is on top, titled message. */
        void showError(Popup card, String message);
    }

    private final List<Popup> popups = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private PopListener popListener;

    public PopViewGroup(Context context) {
        super(context);
    }

    public PopViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPopListener(PopListener popListener) {
        this.popListener = popListener;
    }

    public void addPopup(Popup popup, String aliasKey) {
        popups.add(popup);
        titles.add(aliasKey);
        if (popListener != null) {
            popListener.showError(popup, aliasKey);
        }
    }

    public void removePopup(Popup popup) {
        int index = popups.indexOf(popup);
        if (index < 0) {
            return;
        }
        popups.remove(index);
        titles.remove(index);
        if (popListener == null) {
            return;
        }
        if (popups.isEmpty()) {
            popListener.showItems(popup);
        } else {
            int top = popups.size() - 1;
            popListener.showError(popups.get(top), titles.get(top));
        }
    }

    public Popup getTopPopup() {
        return popups.isEmpty() ? null : popups.get(popups.size() - 1);
    }
}
