package com.bralerix.widget.allanglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import expandable.ButtonEventListener;

/**
 * A round main button (the first item) that opens the other items in a column above it. Tapping
 * the main button opens or closes them; tapping an opened item reports its index and closes.
 */
public class AllAngleExpandableButton extends LinearLayout {
    private static final int BUTTON_SIZE_DP = 52;

    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener listener;
    private boolean expanded;

    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setButtonItems(List<ButtonItem> items) {
        removeAllViews();
        buttons.clear();
        expanded = false;
        int size = dp(BUTTON_SIZE_DP);
        for (int i = 0; i < items.size(); i++) {
            ButtonItem item = items.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageResource(item.getIconResId());
            int padding = dp(item.getIconPaddingDp());
            button.setPadding(padding, padding, padding, padding);
            final int index = i;
            button.setOnClickListener(v -> onButtonClick(index));
            buttons.add(button);
        }
        // The opened items stand above the main button, the first of them nearest to it.
        for (int i = buttons.size() - 1; i >= 1; i--) {
            ImageView button = buttons.get(i);
            button.setVisibility(GONE);
            addView(button, new LayoutParams(size, size));
        }
        if (!buttons.isEmpty()) {
            addView(buttons.get(0), new LayoutParams(size, size));
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (expanded) {
            return;
        }
        setItemsVisibility(VISIBLE);
        expanded = true;
        if (listener != null) {
            listener.onExpand();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        setItemsVisibility(GONE);
        expanded = false;
        if (listener != null) {
            listener.onCollapse();
        }
    }

    private void onButtonClick(int index) {
        if (index == 0) {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
            return;
        }
        if (listener != null) {
            listener.onButtonClicked(index);
        }
        collapse();
    }

    private void setItemsVisibility(int visibility) {
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(visibility);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
