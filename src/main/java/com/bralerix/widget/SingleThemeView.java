package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * One theme card: the preview, the name, the mark of the applied theme and an action button
 * (delete in the edit mode of the local list). The children come from the layout that holds it.
 */
public class SingleThemeView extends FrameLayout {

    /** Told when the action button of the card is tapped. */
    public interface OnActionClickListener {
        void onClick(View view);
    }

    public View contentView;
    protected ImageView previewView;
    protected TextView nameView;
    protected View selectedView;
    protected View actionButton;

    public SingleThemeView(Context context) {
        super(context);
    }

    public SingleThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.theme_content);
        previewView = findViewById(R.id.theme_preview);
        nameView = findViewById(R.id.theme_name);
        selectedView = findViewById(R.id.theme_selected);
        actionButton = findViewById(R.id.delete_button_action);
    }

    public void setOnActionClickListener(final OnActionClickListener listener) {
        if (actionButton == null) {
            return;
        }
        actionButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
