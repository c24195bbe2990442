package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.theme.ThemeManager;

/**
 * A fun-panel content area in one of four states: loading, error, empty, or its own content
 * (the children the layout or the page binder adds).
 */
public class FunContentView extends FrameLayout {

    private ProgressBar loadingView;
    private ErrorView errorView;
    private TextView emptyView;

    public FunContentView(Context context) {
        super(context);
    }

    public FunContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isStateView(View child) {
        return child == loadingView || child == errorView || child == emptyView;
    }

    private LayoutParams centered() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Shows only the given state view, or only the content when it is null. */
    private void showOnly(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStateView(child)) {
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else {
                child.setVisibility(stateView == null ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, centered());
        }
        showOnly(loadingView);
    }

    public void showError(ErrorView.ErrorViewListener listener) {
        if (errorView == null) {
            errorView = new ErrorView(getContext());
            addView(errorView, centered());
        }
        errorView.showRetry(listener);
        showOnly(errorView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setText(R.string.fun_content_empty);
            emptyView.setTextColor(ThemeManager.getInstance().getResourceId("emojiBaseContainerColor"));
            addView(emptyView, centered());
        }
        showOnly(emptyView);
    }

    public void showContent() {
        showOnly(null);
    }
}
