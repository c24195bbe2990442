package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.ui.LanguageChooserActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;

/** The language board when only one language is active: a guide to add more, opening the chooser. */
public class AddMoreLanguageGuideView extends LinearLayout {

    public AddMoreLanguageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView guide = new TextView(context);
        guide.setText(R.string.language_guide_content);
        guide.setTextColor(Color.WHITE);
        guide.setGravity(Gravity.CENTER);
        addView(guide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView add = new TextView(context);
        add.setId(R.id.positive);
        add.setText(R.string.language_notify_try);
        add.setTextColor(context.getResources().getColor(R.color.primary_color_setup_wizard));
        add.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        add.setPadding(padding, padding, padding, padding);
        add.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), LanguageChooserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
            KeyboardUtils.reloadBoard(PanelType.BOARD_LANGUAGE);
        });
        addView(add, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
