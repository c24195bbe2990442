package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * A message that content could not be loaded, with a retry button once a listener is given.
 */
public class ErrorView extends LinearLayout {

    public interface ErrorViewListener {
        void onRetry(ErrorView view);
    }

    private final TextView messageView;
    private final Button retryButton;
    private ErrorViewListener listener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.fun_load_error);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryButton = new Button(context);
        retryButton.setText(R.string.online_retry_btn);
        retryButton.setVisibility(GONE);
        retryButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry(ErrorView.this);
            }
        });
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the message alone. */
    public void showError() {
        listener = null;
        retryButton.setVisibility(GONE);
    }

    /** Shows the message with a retry button that calls the listener. */
    public void showRetry(ErrorViewListener listener) {
        this.listener = listener;
        retryButton.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** Says what the page means when it has nothing to show (by default that it could not load). */
    public void setMessage(int text) {
        messageView.setText(text);
    }

    public void setColor(int color) {
        messageView.setTextColor(color);
        retryButton.setTextColor(color);
    }
}
