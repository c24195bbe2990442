/*
 * The auto-correction checkbox mirrors the stored threshold string. Ticking it writes the
 * previously saved mode, or modest if none is saved, and unticking it writes the off index.
 * updateAutoCorrectionState then derives the box state again from the stored value. The resumed
 * flag, which is true between onResume and onPause, limits the number-key refreshes to changes
 * made while the screen is in front. Clicks on the advanced settings group go to the host activity
 * supplied in onAttach, and a SeekBarPreference callback binds the vibration duration slider to
 * KeyboardPrefs and VibrationController.
 */
package app.base;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Map;

import ads.AnalyticsLogger;

import app.keyboard.prefs.KeyboardPrefs;

import broadcast.BroadcastSender;

import services.ServiceManager;
import services.ServiceType;

/**
 * Settings screen for the general keyboard options. It copies each changed preference into
 * KeyboardPrefs and refreshes the keyboard where needed. The change listener is registered in
 * onCreatePreferences and removed in onDestroy.
 */
@SuppressWarnings("deprecation")
public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Looked up in onCreatePreferences and used by onResume and the change handler, so they are
     * expected to be set for the rest of the fragment's life.
     */
    private CheckBoxPreference voiceInputPref;
    private CheckBoxPreference autoCorrectionPref;
    private CheckBoxPreference numberInputPref;
    private CheckBoxPreference vibratePref;

    /**
     * True only between onResume and onPause; gates the keyboard refresh, broadcast and activity
     * callback for number-key and selector-bar changes.
     */
    private boolean resumed = false;
    /**
     * Host activity cast in onAttach and cleared in onDetach; clicks on advanced settings are
     * forwarded to it.
     */
    private PreferenceFragmentCallback listener;

    /**
     * Builds an intent for the system user dictionary settings action, and FLAG_ACTIVITY_NEW_TASK
     * lets callers start it from a non-activity context.
     */
    public static Intent createUserDictionaryIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.USER_DICTIONARY_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void syncCheckBoxes() {
        // Vibration comes from the KeyboardPrefs service instance and sound from a static
        // accessor; each box is set only if its key resolves to a checkbox.
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        setCheckBoxValue("vibrate_on", prefs.isVibrationOn());
        setCheckBoxValue("sound_on", KeyboardPrefs.isSoundOn());
    }

    private void refreshInputView() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        final LatinIME latinIME = LatinIME.getInstance();
        // The preview is reset only when the keyboard is on screen and the host is
        // SettingsActivity; otherwise the method does nothing.
        if (null != latinIME && latinIME.isInputViewShown()) {
            if (activity instanceof SettingsActivity) {
                SettingsActivity settingsActivity = (SettingsActivity) activity;
                settingsActivity.resetKeyboardPreview();
                settingsActivity.setKeyboardPreviewVisible(true);
            }
        }
    }

    private void updateSoundAndVibration() {
        final KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean vibrateOn = prefs.isVibrationOn();
        setCheckBoxValue("vibrate_on", vibrateOn);
        // The duration slider is enabled only while vibration is on, and it stays selectable
        // either way.
        setPreferenceEnabled("pref_vibration_duration_settings", vibrateOn);
        Preference pref = findPreference("pref_vibration_duration_settings");
        if (pref != null) {
            pref.setSelectable(true);
        }
        setCheckBoxValue("sound_on", KeyboardPrefs.isSoundOn());
    }

    private void updateAutoCorrectionState() {
        Context context = AppContext.getInstance().getContext();
        String offValue = context.getString(R.string.auto_correction_threshold_mode_index_off);
        // Reads the threshold with modest as the default, so with nothing stored the box shows as
        // checked; only the off index unchecks it.
        String correctionValue = KeyboardPrefs.getAutoCorrectionThreshold(
                androidx.preference.PreferenceManager.getDefaultSharedPreferences(context),
                context.getString(R.string.auto_correction_threshold_mode_index_modest));
        autoCorrectionPref.setChecked(!offValue.equals(correctionValue));
    }

    private void setCheckBoxValue(String preferenceKey, boolean value) {
        // Keys that are missing or are not checkboxes are ignored, such as the vibration box once
        // it has been removed on a device without a vibrator.
        Preference preference = findPreference(preferenceKey);
        if (preference instanceof CheckBoxPreference) {
            ((CheckBoxPreference) preference).setChecked(value);
        }
    }

    private void setPreferenceEnabled(String key, boolean enabled) {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setEnabled(enabled);
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    private void setupVibrationDurationPref(final SharedPreferences prefs, final Resources resources) {
        SeekBarPreference preference = (SeekBarPreference) findPreference("pref_vibration_duration_settings");

        // If the slider is absent from the layout, no callback is set.
        if (preference == null) {
            return;
        }
        preference.setCallback(new SeekBarPreference.SeekBarCallback() {
            @Override
            public int readValue(String key) {
                return KeyboardPrefs.getVibrationDuration(prefs, resources);
            }

            @Override
            public String formatValue(int selectValue) {
                // Negative values mean the system default; for example, 20 is shown through the
                // milliseconds abbreviation string with "20" as its argument.
                if (selectValue < 0) {
                    return resources.getString(R.string.settings_system_default);
                }
                return resources.getString(
                        R.string.abbreviation_unit_milliseconds, String.valueOf(selectValue));
            }

            @Override
            public int readDefaultValue(String key) {
                // The default duration comes from resources rather than from stored preferences.
                return KeyboardPrefs.getKeypressVibrationDuration(resources);
            }

            @Override
            public void playFeedback(int duration) {
                VibrationController.getInstance().vibrate(duration);
            }

            @Override
            public void writeValue(int value, String key) {
                prefs.edit().putInt(key, value).apply();
            }

            @Override
            public void resetValue(String key) {
                // A reset removes the stored key instead of writing a value.
                prefs.edit().remove(key).apply();
            }
        });
    }

    private void logSettingEvent(String settingKey, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("n", value);
        AnalyticsLogger.getInstance().logEventWithBundle("settings_" + settingKey, bundle, 2);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_compat);
        vibratePref = (CheckBoxPreference) findPreference("vibrate_on");
        voiceInputPref = (CheckBoxPreference) findPreference("pref_voice_input_key");
        autoCorrectionPref = (CheckBoxPreference) findPreference("auto_correction");
        numberInputPref = (CheckBoxPreference) findPreference("pref_number_input_key");
        // The box keeps no value of its own: a tap stores the threshold the keyboard reads.
        autoCorrectionPref.setOnPreferenceChangeListener((preference, checked) -> {
            if ((Boolean) checked) {
                restorePreviousAutoCorrection();
            } else {
                resetAutoCorrection();
            }
            // Returning true accepts the change, so the box takes its new state.
            return true;
        });
        final Resources resources = getResources();
        final FragmentActivity activity = getActivity();
        // Initialised here because onResume later asks the LanguageSettings instance whether voice
        // input is available.
        LanguageSettings.init(activity);
        VibrationController.getInstance().reload();
        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registered before any preference below is changed; onDestroy removes it.
        prefs.registerOnSharedPreferenceChangeListener(this);
        PreferenceGroup generalSettings =
                (PreferenceGroup) findPreference("general_settings");
        // A resource flag decides whether the voice key option appears at all; onResume can also
        // remove it from the screen when voice input is unavailable.
        if (!resources.getBoolean(R.bool.config_enable_show_voice_key_option)) {
            generalSettings.removePreference(voiceInputPref);
        }
        setupVibrationDurationPref(prefs, resources);
        updateSoundAndVibration();

        CheckBoxPreference numberSelectorBar =
                (CheckBoxPreference) findPreference("pref_selector_bar");
        CheckBoxPreference pushNumberKey =
                (CheckBoxPreference) findPreference("pref_push_key");
        PreferenceGroup advancedSettings = (PreferenceGroup) findPreference("pref_advanced_settings");
        advancedSettings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Click handling is delegated to the host, and its return value tells the
                // framework whether the click was handled.
                return listener.onPreferenceSelected(SettingsFragment.this, preference);
            }
        });
        String advancedDescription = getString(R.string.prefs_sticker2_description);
        int strLen = advancedDescription.length();
        if (strLen > 1
                && advancedDescription.endsWith(".")) {
            advancedDescription.substring(0, strLen - 1);
        }

        // Devices without a vibrator lose the vibration checkbox, so later setCheckBoxValue calls
        // for it find nothing.
        if (!VibrationController.getInstance().hasVibrator()) {
            generalSettings.removePreference(vibratePref);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PreferenceFragmentCallback; any other activity causes a
        // ClassCastException here.
        listener = (PreferenceFragmentCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreatePreferences.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        syncCheckBoxes();
        if (!LanguageSettings.getInstance().isVoiceInputAvailable()) {
            getPreferenceScreen().removePreference(voiceInputPref);
        }
        autoCorrectionPref.setVisible(true);
        // The number-key box and the auto-correction box are read again on each resume, so changes
        // made while the screen was paused show up.
        numberInputPref.setChecked(KeyboardPrefs.hasNumberKey(getContext()));
        updateAutoCorrectionState();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        FragmentActivity activity = getActivity();

        // Changes that arrive without an attached activity are logged and dropped, since the
        // backup step below needs the activity.
        if (null == activity) {
            Log.w("SettingsFragment", "onSharedPreferenceChanged called before activity starts.");
            return;
        }
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }
        try {
            // These keys skip the value mapping and analytics but still reach the backup and
            // refresh steps below.
            if (!key.equals("pref_keyboard_layout")
                    && !key.equals("emoji_recent_keys")
                    && !key.startsWith("pref_keyboard_font")
                    && !key.equals("last_user_dictionary_write_time")) {
                Map<String, ?> applicationSharedPrefs = prefs.getAll();
                // Values become strings: true becomes on with boolValue true, false becomes off,
                // and anything else, such as an int 5, stays "5" with boolValue false.
                String gaChangeValue = applicationSharedPrefs.get(key).toString();
                boolean boolValue;
                if (gaChangeValue.equals("true")) {
                    gaChangeValue = "on";
                    boolValue = true;
                } else {
                    if (gaChangeValue.equals("false")) {
                        gaChangeValue = "off";
                    }
                    boolValue = false;
                }
                KeyboardPrefs strCompat = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                switch (key) {
                    case "vibrate_on":
                        strCompat.setVibrationOn(boolValue);
                        logSettingEvent("vibrate_on", gaChangeValue);
                        break;
                    case "sound_on":
                        strCompat.setSoundOnAndApply(boolValue);
                        break;
                    case "popup_on":
                        strCompat.setPopupOn(boolValue);
                        break;
                    case "pref_emoji_key":
                        refreshInputView();
                        break;
                    case "auto_cap":
                        strCompat.setAutoCap(boolValue);
                        break;
                    case "gesture_input":
                        break;
                    case "pref_push_key":
                        break;
                    case "pref_number_input_key":
                        strCompat.setNumberInputKey(boolValue);
                        if (resumed) {
                            refreshInputView();
                        }
                        break;
                    case "pref_selector_bar":
                        strCompat.setNumberKeyFlag(boolValue);
                        refreshInputView();
                        break;
                    case "auto_correction":
                        logSettingEvent("correction", gaChangeValue);
                        // Reads the box state after the change and writes the matching threshold
                        // again, then derives the box state from the stored threshold.
                        if (autoCorrectionPref.isChecked()) {
                            restorePreviousAutoCorrection();
                        } else {
                            resetAutoCorrection();
                        }
                        updateAutoCorrectionState();
                        break;
                    case "auto_correction_threshold":
                        updateAutoCorrectionState();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BackupManager bk = new BackupManager(activity);
        // Tells the backup service that the app's data changed, so that it can schedule a backup.
        bk.dataChanged();
        getResources();
        // Runs for every key, keeping the vibration, duration slider and sound controls in line
        // with KeyboardPrefs.
        updateSoundAndVibration();
        final KeyboardPrefs strCompat = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // Size and emoji-key changes rebuild the keyboard whether or not the screen is resumed.
        if (key.equals("keyboard_size_setting")) {
            KeyboardRefresher.refresh();
        } else if (key.equals("pref_emoji_key")) {
            KeyboardRefresher.refresh();
        } else if (key.equals("pref_number_input_key")
                || key.equals("pref_selector_bar")) {
            // Number-key and selector-bar changes rebuild the keyboard, broadcast
            // action_refresh_keyboard and notify SettingsActivity only while resumed.
            if (resumed) {
                KeyboardRefresher.refresh();
                BroadcastSender.getInstance(AppContext.getInstance().getContext())
                        .sendBroadcast(new Intent("action_refresh_keyboard"));
                if (activity instanceof SettingsActivity) {
                    ((SettingsActivity) activity).onKeyboardSettingsChanged();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * Writes the off index into auto_correction_threshold in the default shared preferences, so
     * the next updateAutoCorrectionState leaves the box unchecked.
     */
    public void resetAutoCorrection() {
        Context context = AppContext.getInstance().getContext();
        String offValue = context.getString(R.string.auto_correction_threshold_mode_index_off);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("auto_correction_threshold", offValue)
                .apply();
    }

    /**
     * Copies the mode saved under previous_auto_correct_status back into the threshold, using
     * modest when nothing is saved there.
     */
    public void restorePreviousAutoCorrection() {
        Context context = AppContext.getInstance().getContext();
        String modest = context.getString(R.string.auto_correction_threshold_mode_index_modest);
        String autoCorrectionStatus = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("previous_auto_correct_status", modest);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString("auto_correction_threshold", autoCorrectionStatus)
                .apply();
    }
}
