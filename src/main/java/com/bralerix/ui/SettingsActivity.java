package com.bralerix.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.base.PreferenceFragmentCallback;

/**
 * The keyboard preferences: hosts the general settings page and, on top of it, the advanced and
 * per-language pages. A text field at the bottom shows the keyboard, so that changed settings can
 * be tried at once.
 */
public class SettingsActivity extends AppCompatActivity implements PreferenceFragmentCallback {

    static final String SETTINGS_FRAGMENT = "app.base.SettingsFragment";
    static final String ADVANCED_FRAGMENT = "app.base.AdvancedSettingsFragment";
    static final String AUTO_CORRECT_FRAGMENT = "app.base.AutoCorrectSettingsFragment";
    static final String PREDICTION_FRAGMENT = "app.base.PredictionSettingsFragment";

    private TextView titleView;
    private EditText keyboardPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        titleView = findViewById(R.id.settings_title);
        keyboardPreview = findViewById(R.id.settings_keyboard_preview);
        findViewById(R.id.settings_back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, newFragment(SETTINGS_FRAGMENT, null))
                    .commitNow();
        }
    }

    private Fragment newFragment(String className, Bundle args) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(args);
        return fragment;
    }

    private void showPage(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** The advanced page opens from the general page's "advanced" row, the language list from its rows. */
    @Override
    public boolean onPreferenceSelected(Fragment fragment, Preference preference) {
        if ("pref_advanced_settings".equals(preference.getKey())) {
            showPage(newFragment(ADVANCED_FRAGMENT, null));
            return true;
        }
        if ("pref_auto_correct_settings".equals(preference.getKey())) {
            showPage(newFragment(AUTO_CORRECT_FRAGMENT, null));
            return true;
        }
        return false;
    }

    /** A language row opens that language's prediction page; its keys start with the locale tag. */
    @Override
    public boolean onLanguagePreferenceClick(Fragment fragment, Preference preference) {
        Fragment page = newFragment(PREDICTION_FRAGMENT, null);
        if (page instanceof app.base.PredictionSettingsFragment) {
            ((app.base.PredictionSettingsFragment) page).setPrefix(String.valueOf(preference.getTitle()));
        }
        showPage(page);
        return true;
    }

    public void onSubSettingsShown() {
        titleView.setText(R.string.prefs_advanced);
    }

    public void onSubSettingsClosed() {
        titleView.setText(R.string.title_preferences);
    }

    /** A setting the keyboard reads changed: the keyboard shown below is drawn afresh. */
    public void onSettingsChanged() {
        if (keyboardPreview.getVisibility() == View.VISIBLE) {
            resetKeyboardPreview();
        }
    }

    public void onKeyboardSettingsChanged() {
        onSettingsChanged();
    }

    /** Closes the keyboard on the preview field, so that the next showing builds it again. */
    public void resetKeyboardPreview() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboardPreview.setText("");
        if (imm != null) {
            imm.hideSoftInputFromWindow(keyboardPreview.getWindowToken(), 0);
        }
    }

    public void setKeyboardPreviewVisible(boolean visible) {
        keyboardPreview.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            keyboardPreview.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(keyboardPreview, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
