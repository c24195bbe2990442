/*
 * Preference screen that loads an XML layout and then adds two preferences in code, with keys
 * built from the prefix given to setPrefix. The prediction checkbox is enabled only while the
 * threshold list holds a value other than the off index. A shared-preference listener registered
 * in onActivityCreated and removed in onDestroy keeps that enabled state current when the
 * threshold changes.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.bralerix.application.AppContext;
import com.bralerix.preference.SeekBarPreference;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Settings screen with auto-correction threshold and next-word prediction
 * preferences whose keys start with a given prefix.
 */
@SuppressWarnings("deprecation")
public class PredictionSettingsFragment extends
        androidx.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Must be set before onActivityCreated; otherwise the keys start with the text null, since
     * Java string concatenation renders a null reference that way.
     */
    private String prefix;
    private ListPreference autoCorrectionThresholdPref;
    private CheckBoxPreference bigramPref;

    public static PredictionSettingsFragment newInstance() {
        return new PredictionSettingsFragment();
    }

    private void updateBigramEnabled() {
        final Context context = AppContext.getInstance().getContext();
        final String autoCorrectionOff =
                context.getResources().getString(R.string.auto_correction_threshold_mode_index_off);
        String autoCorrectionStatus = autoCorrectionThresholdPref.getValue();
        // When the list holds the off index, isAutoCorrectOff is true and the prediction box is
        // greyed out; any other mode enables it.
        final boolean isAutoCorrectOff = autoCorrectionStatus.equals(autoCorrectionOff);
        bigramPref.setEnabled(!isAutoCorrectOff);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Seek bar preferences open their own dialog with this fragment as host instead of the
        // default dialog handling.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).showDialog(this);
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_language_settings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        autoCorrectionThresholdPref = new ListPreference(getContext());
        autoCorrectionThresholdPref.setKey(prefix + "_auto_correction_threshold");
        autoCorrectionThresholdPref.setPersistent(true);
        autoCorrectionThresholdPref.setTitle(R.string.auto_correction);
        autoCorrectionThresholdPref.setEntries(R.array.auto_correction_threshold_modes);
        autoCorrectionThresholdPref.setEntryValues(R.array.auto_correction_threshold_mode_indexes);
        // Selects index 1 of the entry values array as the list value, which updateBigramEnabled
        // reads below.
        autoCorrectionThresholdPref.setValueIndex(1);
        autoCorrectionThresholdPref.setSummary(R.string.auto_correction_summary);
        getPreferenceScreen().addPreference(autoCorrectionThresholdPref);

        bigramPref = new CheckBoxPreference(getContext());
        bigramPref.setKey(prefix + "_next_word_prediction");
        bigramPref.setPersistent(true);
        bigramPref.setTitle(R.string.bigram_prediction);
        bigramPref.setSummary(R.string.bigram_prediction_summary);
        // Runs after the threshold preference has a value, since updateBigramEnabled reads it.
        updateBigramEnabled();
        getPreferenceScreen().addPreference(bigramPref);

        // Later threshold changes reach onSharedPreferenceChanged only through this registration,
        // and they match only if the key built from the prefix above is unchanged.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        // Only the threshold key matters; other keys, including the prediction box's own key, are
        // ignored.
        if (key.equals(prefix + "_auto_correction_threshold")) {
            updateBigramEnabled();
        }
    }

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(android.R.color.white);
        // A divider height of 0 hides the lines between preferences.
        setDividerHeight(0);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
