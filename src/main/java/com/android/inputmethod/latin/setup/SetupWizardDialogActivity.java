package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.InputMethodSetup;
import ime.InputMethodHelper;
import util.ImeUtils;

/**
 * The keyboard setup guide shown as a dialog: first enable this keyboard in the system input
 * settings, then select it in the input-method picker. It closes itself once both are done.
 */
public class SetupWizardDialogActivity extends Activity {
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final Companion Companion = new Companion();

    private TextView message;
    private Button action;

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context, int from) {
            startWithSource(context, from, null);
        }

        public void startWithSource(Context context, int from, String source) {
            Intent intent = new Intent(context, SetupWizardDialogActivity.class);
            intent.putExtra(EXTRA_FROM, from);
            intent.putExtra(EXTRA_SOURCE, source);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(this);
        action = new Button(this);
        root.addView(message);
        root.addView(action);
        setContentView(root);
        action.setOnClickListener(v -> {
            if (!InputMethodSetup.getInstance().enabledStep) {
                InputMethodSetup.openInputSettings(this);
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The input-method picker is a system window: the choice shows when focus comes back.
        if (hasFocus) {
            refresh();
        }
    }

    private void refresh() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodSetup setup = InputMethodSetup.getInstance();
        setup.enabledStep = ImeUtils.isImeEnabled(this, imm);
        setup.selectedStep = setup.enabledStep && InputMethodHelper.isCurrentKeyboard(this, imm);
        if (setup.selectedStep) {
            setup.completed = true;
            finish();
            return;
        }
        message.setText(setup.enabledStep ? R.string.setup_step_select : R.string.setup_step_enable);
        action.setText(setup.enabledStep ? R.string.setup_select_keyboard : R.string.setup_enable_keyboard);
    }
}
