package com.bralerix.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.StorageUtil;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The one-time hint laid over the keyboard when more than one language is active: how to switch
 * between them. Once it has been on screen it is not offered again (shown for this process,
 * "language_switch_guide_showed" for good); a tap dismisses it.
 */
public class LanguageSwitchGuideView extends FrameLayout {
    public static boolean shown;

    public LanguageSwitchGuideView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(0xB3000000);
        TextView text = new TextView(context);
        text.setText(R.string.language_switch_guide);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown = true;
        StorageUtil.putBoolean("language_switch_guide_showed", true);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
