package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The try screen opened after a theme, font or text-art pack is applied: a text field with the
 * keyboard up, so the user types with what was just applied. The source ("diy", "font",
 * "talletor"), theme and position are kept in the intent for the screen's title.
 */
public class KeyboardTryActivity extends AppCompatActivity {

    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_THEME = "theme";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SHOW_AD = "show_ad";

    /** Builds the intents that open the try screen. */
    public static final class TryIntentFactory {
        private TryIntentFactory() {
        }

        public static Intent newIntent(Context context, String source, String theme, int position, boolean showAd) {
            Intent intent = createIntent(context, source, showAd);
            intent.putExtra(EXTRA_THEME, theme);
            intent.putExtra(EXTRA_POSITION, position);
            return intent;
        }

        public static Intent createIntent(Context context, String source, boolean showAd) {
            Intent intent = new Intent(context, KeyboardTryActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_SHOW_AD, showAd);
            return intent;
        }
    }

    private EditText tryEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_try);
        TextView title = findViewById(R.id.tv_keyboard_try_title);
        String theme = getIntent().getStringExtra(EXTRA_THEME);
        title.setText(theme != null ? getString(R.string.keyboard_try_title_named, theme) : getString(R.string.keyboard_try_title));
        findViewById(R.id.iv_keyboard_try).setOnClickListener(v -> finish());
        tryEditText = findViewById(R.id.et_keyboard_try);
        tryEditText.setHint(R.string.settings_try_keyboard);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tryEditText.requestFocus();
    }
}
