/*
 * Shows the advanced keyboard settings page and keeps the stored preferences, the KeyboardPrefs
 * service and the on-screen controls in step. onCreatePreferences inflates the screen.
 * onActivityCreated then looks up the preferences, registers the change listener and attaches
 * seek-bar callbacks that read and write the long-press timeout, vibration duration and keypress
 * volume. onSharedPreferenceChanged forwards boolean toggles to KeyboardPrefs, requests a backup,
 * refreshes the keyboard or auto-correction where needed and re-syncs the page. onResume and the
 * listener use the fields assigned in onActivityCreated, so that setup must run first.
 */
package app.base;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Map;

import ads.AnalyticsLogger;

import app.effect2.KeyboardUtils;

import app.keyboard.prefs.KeyboardPrefs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import services.ServiceManager;
import services.ServiceType;

public class AdvancedSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private PreferenceScreen clearTypingDataPref;
    private CheckBoxPreference nextWordPredictionPref;
    /**
     * Held so an open dialog can be dismissed before a new one is built and when the fragment is
     * destroyed; null whenever no dialog is held.
     */
    private MaterialDialog clearDataDialog;
    /**
     * Assigned in onActivityCreated and null before it, so onResume and the change listener may
     * only run after that setup.
     */
    private ListPreference autoCorrectionPref, suggestionVisibilityPref;

    /**
     * Despite its name, this sets no summary text. It copies the threshold from KeyboardPrefs,
     * with the modest index as fallback, into the list preference and disables next-word
     * prediction while auto-correction is off.
     */
    private void updateAutoCorrectSummary() {
        final String autoCorrectThreshold = KeyboardPrefs.getAutoCorrectionThreshold(PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()), AppContext.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
        autoCorrectionPref.setValue(autoCorrectThreshold);
        final String autoCorrectOff = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
        final String autoCorrectPrefThreshold = autoCorrectionPref.getValue();
        final boolean equalAutoCorrect = autoCorrectPrefThreshold.equals(autoCorrectOff);
        nextWordPredictionPref.setEnabled(!equalAutoCorrect);
        final String defaultThreshold = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_modest);
        final String previousAutoCorrectThreshold = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).getString("previous_auto_correct_status", defaultThreshold);
        // Records only a threshold that is new and not off, so switching to off keeps the last
        // non-off choice under "previous_auto_correct_status".
        if (!previousAutoCorrectThreshold.equals(autoCorrectThreshold) && !autoCorrectOff.equals(autoCorrectThreshold)) {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("previous_auto_correct_status", autoCorrectThreshold).apply();
        }
    }

    public static AdvancedSettingsFragment newInstance() {
        return new AdvancedSettingsFragment();
    }

    /**
     * Enables the vibration-duration slider only while vibration is on, and the volume slider only
     * while key sound is on, using the service's current flags; the prefs and res arguments are
     * not read.
     */
    private void updateFeedbackPrefs(final SharedPreferences prefs, final Resources res) {
        final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        setPreferenceChecked("pref_vibration_duration_settings", keyboardPrefs.isVibrationOn());
        setPreferenceChecked("pref_keypress_sound_volume", keyboardPrefs.isSoundOn());
    }

    /**
     * Sets the enabled state, not a checked state; a key missing from the screen is ignored.
     */
    private void setPreferenceChecked(final String key, final boolean checked) {
        final Preference pref = findPreference(key);
        if (pref != null) {
            pref.setEnabled(checked);
        }
    }

    // set the Long Press Timeout
    private void setupLongPressTimeout(final SharedPreferences prefs, final Resources res) {
        // Returns when the inflated XML lacks this key, leaving the slider without a callback.
        final SeekBarPreference pref = (SeekBarPreference) findPreference("pref_key_longpress_timeout");
        if (pref == null) {
            return;
        }
        // Reads come from the KeyboardPrefs cache, and writes go both to storage and to that
        // cache, so a new timeout takes effect without the service reloading preferences.
        pref.setCallback(new SeekBarPreference.SeekBarCallback() {
            @Override
            public int readValue(String key) {
                final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                return keyboardPrefs.getLongpressTimeout();
            }

            @Override
            public void writeValue(int value, final String key) {
                prefs.edit().putInt(key, value).apply();
                final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                keyboardPrefs.setLongpressTimeoutCache(value);
            }

            // Format progress text according to its unit.
            @Override
            public String formatValue(final int value) {
                // For a value of 300, the milliseconds-unit string is formatted with "300".
                return res.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(value));
            }

            // Get default seek bar value
            @Override
            public int readDefaultValue(final String key) {
                return res.getInteger(R.integer.config_default_longpress_key_timeout);
            }

            // The timeout has no audible or haptic preview.
            @Override
            public void playFeedback(final int value) {
            }

            // The preference being removed.
            @Override
            public void resetValue(final String key) {
                // Removing the key and then caching the resource default keeps the stored value
                // and the cache in agreement after a reset.
                prefs.edit().remove(key).apply();
                final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                keyboardPrefs.setLongpressTimeoutCache(readDefaultValue(key));
            }
        });
    }

    private void setupKeypressVolume(final SharedPreferences prefs, final Resources res) {
        final SeekBarPreference pref = (SeekBarPreference) findPreference("pref_keypress_sound_volume");
        if (pref == null) {
            return;
        }
        // Obtained once here; this needs an attached activity, which onActivityCreated provides.
        final AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        pref.setCallback(new SeekBarPreference.SeekBarCallback() {
            @Override
            public int readValue(String key) {
                final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                keyboardPrefs.getKeypressSoundVolume();
                return toProgress(keyboardPrefs.getKeypressSoundVolume());
            }

            // Maps a float volume to slider progress by truncation: 0.5f gives 50, and 0.257f
            // gives 25.
            private int toProgress(final float volume) {
                return (int) (volume * 100.0f);
            }

            // The inverse scale: progress 50 gives 0.5f.
            private float toVolume(final int pos) {
                return pos / 100.0f;
            }

            @Override
            public void writeValue(int progress, String key) {
                // Stored as a float volume, not as progress, through the KeyboardPrefs service,
                // whose cached volume the keys and this page read.
                final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                keyboardPrefs.setKeypressSoundVolume(toVolume(progress));
            }

            @Override
            public void playFeedback(int pos) {
                // The preview plays the standard keypress sound at the chosen level, so progress
                // 30 plays at 0.3f.
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, toVolume(pos));
            }

            @Override
            public String formatValue(int pos) {
                // A negative position shows the system-default label; any other value is shown as
                // a bare number with no unit.
                return pos < 0 ? res.getString(R.string.settings_system_default) : Integer.toString(pos);
            }

            @Override
            public int readDefaultValue(String key) {
                // The default is the resource volume converted to progress with the same
                // truncating scale.
                return toProgress(KeyboardPrefs.getKeypressVolume(res));
            }

            @Override
            public void resetValue(String key) {
                prefs.edit().remove(key).apply();
            }
        });
    }

    private void setupVibrationDuration(final SharedPreferences prefs, final Resources res) {
        final SeekBarPreference pref = (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (pref == null) {
            return;
        }
        pref.setCallback(new SeekBarPreference.SeekBarCallback() {
            @Override
            public int readValue(String key) {
                // This value is read from the preference file with its resource fallback, not from
                // the service cache as the other two sliders are.
                return KeyboardPrefs.getVibrationDuration(prefs, res);
            }

            @Override
            public String formatValue(final int value) {
                // A negative duration means the platform default is used, so the system-default
                // label is shown instead of milliseconds.
                if (value < 0) {
                    return res.getString(R.string.settings_system_default);
                }
                return res.getString(R.string.abbreviation_unit_milliseconds, String.valueOf(value));
            }

            @Override
            public int readDefaultValue(String key) {
                return KeyboardPrefs.getKeypressVibrationDuration(res);
            }

            @Override
            public void playFeedback(final int value) {
                // The preview vibrates for the selected number of milliseconds.
                VibrationController.getInstance().vibrate(value);
            }

            @Override
            public void writeValue(int value, String key) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void resetValue(String key) {
                prefs.edit().remove(key).apply();
            }
        });
    }

    /**
     * Any earlier dialog is dismissed first so that only one is ever held. "Yes" logs
     * "data_clear_yes" and shows the success message; "Cancel" logs "data_clear_cancel". Both
     * buttons then release the dialog.
     */
    private void showClearDataDialog() {
        dismissClearDataDialog();
        clearDataDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_clear_typing_data, false)
                .positiveText(R.string.dialog_yes)
                .positiveColor(getResources().getColor(R.color.neon_gradient_center_color))
                .negativeColor(getResources().getColor(R.color.neon_gradient_center_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        AnalyticsLogger.getInstance().logEvent("data_clear".concat("_").concat("yes"), 2);
                        KeyboardUtils.showMessageRes(R.string.clear_data_success, 0);
                        dismissClearDataDialog();
                    }
                })
                .negativeText(R.string.dialog_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        AnalyticsLogger.getInstance().logEvent("data_clear".concat("_").concat("cancel"), 2);
                        dismissClearDataDialog();
                    }
                }).build();
        // Together with the key listener below, this leaves the buttons as the only way to close
        // the dialog.
        clearDataDialog.setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed by its buttons
        clearDataDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes only the back key; every other key is passed on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        clearDataDialog.show();
    }

    private void updateSuggestionSummary() {
        // The index found in the list's entry values is used to index
        // prefs_suggestion_visibilities, so that array must hold one label per entry value, in the
        // same order.
        suggestionVisibilityPref.setSummary(AppContext.getInstance().getContext().getResources().getStringArray(R.array.prefs_suggestion_visibilities)[suggestionVisibilityPref.findIndexOfValue(suggestionVisibilityPref.getValue())]);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Seek-bar preferences open their own dialog hosted by this fragment; every other type
        // falls back to the library's dialogs.
        if (preference instanceof SeekBarPreference) {
            SeekBarPreference seekBar = (SeekBarPreference) preference;
            seekBar.showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Every findPreference lookup in this class depends on the keys defined in this XML
        // resource.
        addPreferencesFromResource(R.xml.prefs_advanced_compat);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Language settings and the vibration state are initialised before hasVibrator is queried
        // and before the sliders are wired.
        LanguageSettings.init(getContext());
        VibrationController.getInstance().refresh();
        final Resources res = getResources();
        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
        suggestionVisibilityPref = (ListPreference) findPreference("show_suggestions_setting");
        autoCorrectionPref = (ListPreference) findPreference("auto_correction_threshold");
        nextWordPredictionPref = (CheckBoxPreference) findPreference("next_word_prediction");
        clearTypingDataPref = (PreferenceScreen) findPreference("pref_clear_typing_data");
        // The summary text embeds the keyboard's short name.
        clearTypingDataPref.setSummary(getString(R.string.pref_clear_typing_data_content, getString(R.string.english_ime_name_short)));
        clearTypingDataPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference pref) {
                showClearDataDialog();
                return true;
            }
        });
        final CheckBoxPreference sharePref = (CheckBoxPreference) findPreference("pref_key_share");
        sharePref.setSummary(getString(R.string.pref_key_share, getString(R.string.english_ime_name_short)));
        sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference pref) {
                // Returning true marks the click as handled, and nothing else is done here.
                return true;
            }
        });
        // Hide the vibration strength setting on devices without a vibrator.
        if (!VibrationController.getInstance().hasVibrator()) {
            // This assumes the key exists in the XML; a missing key would make findPreference
            // return null here.
            findPreference("pref_vibration_duration_settings").setVisible(false);
        }
        // Gesture Typing
        if (!KeyboardPrefs.isGestureInputBuildEnabled(res)) {
            findPreference("gesture_typing_settings").setVisible(false);
        }
        // Get and set Long Press Timeout value.
        setupLongPressTimeout(prefs, res);
        setupVibrationDuration(prefs, res);
        setupKeypressVolume(prefs, res);
        // Runs after the slider setup so each slider's enabled state matches the current sound and
        // vibration flags.
        updateFeedbackPrefs(prefs, res);
        // Rebinds the list so the visibility and enabled changes made above are drawn.
        getListView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated, so no callbacks arrive after
        // destruction.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        dismissClearDataDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        final Activity activity = getActivity();
        // The activity is told that the sub-page closed only when the activity itself is not
        // finishing.
        if ((activity instanceof SettingsActivity) && !activity.isFinishing()) {
            final SettingsActivity settings = (SettingsActivity) activity;
            settings.onSubSettingsClosed();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forced visible on each resume before its value is refreshed.
        autoCorrectionPref.setVisible(true);
        updateAutoCorrectSummary();
        updateSuggestionSummary();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        // Changes to the share file key trigger no sync, backup or refresh.
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }
        Map<String, ?> preferences = prefs.getAll();
        // A removed key, such as one cleared by a slider's reset, reads as null here; it returns
        // early, so no backup or refresh follows.
        if (preferences.get(key) == null) {
            return;
        }
        final KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // Any value whose text is "true" counts as enabled. A non-boolean value such as an int 300
        // gives false, but only boolean keys reach the switch below.
        Boolean enabled = preferences.get(key).toString().equals("true");
        try {
            // The excluded keys skip only this switch; they still reach the backup request and the
            // refreshes below.
            if (!key.equals("pref_keyboard_layout") && !key.equals("emoji_recent_keys")
                    && !key.startsWith("pref_keyboard_font") && !key.equals("last_user_dictionary_write_time")) {
                switch (key) {
                    case "next_word_prediction":
                        keyboardPrefs.setNextWordPrediction(enabled);
                        break;
                    case "gesture_input":
                        keyboardPrefs.setGestureInput(enabled);
                        break;
                    case "pref_gesture_preview_trail":
                        keyboardPrefs.setGesturePreviewTrail(enabled);
                        break;
                    case "pref_key_block_potentially_offensive":
                        keyboardPrefs.setOffensiveBlock(enabled);
                        break;
                    case "pref_sliding_key_input_preview":
                        keyboardPrefs.setSlidingKeyPreview(enabled);
                        break;
                    case "pref_key_use_double_space_period":
                        keyboardPrefs.setDoubleSpacePeriod(enabled);
                        break;
                }
            }
        } catch (Exception e) {
            // A failing setter is logged, and processing continues with the backup and refresh
            // steps.
            e.printStackTrace();
        }
        final BackupManager backupManager = new BackupManager(AppContext.getInstance().getContext());
        // Every change that gets this far marks the app's data as changed for the backup service.
        backupManager.dataChanged();
        final Resources res = AppContext.getInstance().getContext().getResources();
        switch (key) {
            // Either auto-correction key resets the service's auto-correction state; the size and
            // emoji keys rebuild the keyboard instead.
            case "auto_correction_threshold":
            case "pref_auto_correct_settings":
                keyboardPrefs.resetAutoCorrection();
                break;
            case "keyboard_size_setting":
                KeyboardRefresher.refresh();
                break;
            case "pref_emoji_key":
                KeyboardRefresher.refresh();
                break;
        }

        // Every handled change re-syncs the page and then notifies the hosting settings activity.
        updateAutoCorrectSummary();
        updateSuggestionSummary();
        updateFeedbackPrefs(prefs, res);
        final FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            final SettingsActivity settings = (SettingsActivity) activity;
            settings.onSettingsChanged();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            final SettingsActivity settings = (SettingsActivity) activity;
            // Pairs with onSubSettingsClosed in onDestroyView.
            settings.onSubSettingsShown();
        }
    }

    /**
     * Can be called when no dialog exists. It always clears the field, so the next show builds a
     * fresh dialog.
     */
    public void dismissClearDataDialog() {
        if (clearDataDialog != null && clearDataDialog.isShowing()) {
            clearDataDialog.dismiss();
        }
        clearDataDialog = null;
    }
}
