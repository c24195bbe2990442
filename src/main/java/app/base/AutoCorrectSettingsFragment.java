/*
 * Builds the auto-correct settings screen from XML, then adds one preference for each active input
 * subtype, titled with that subtype's locale tag. Clicks on these entries are passed to the
 * hosting activity through the PreferenceFragmentCallback captured in onAttach and cleared in
 * onDetach.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.List;

import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

public class AutoCorrectSettingsFragment extends PreferenceFragmentCompat {
    /**
     * The host activity, set in onAttach. The cast there throws ClassCastException if the host
     * does not implement the callback.
     */
    private PreferenceFragmentCallback languageListener;

    public static AutoCorrectSettingsFragment newInstance() {
        return new AutoCorrectSettingsFragment();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_auto_correct_settings);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 获取 Subtype 配置
        final SubtypeContainer config = SubtypeContainer.getInstance();
        // With no container or no active subtypes, only the XML entries are shown.
        if (config != null && config.getActiveSubtypes() != null) {
            final List<ImeSubtype> list = (List<ImeSubtype>) config.getActiveSubtypes();
            ImeSubtype subtype;
            final PreferenceScreen screen = getPreferenceScreen();
            for (int i = 0; i < list.size(); i++) {
                subtype = list.get(i);
                // 添加多语言设置项
                final Preference pref = new Preference(getContext());
                // Every added entry shares this key, so the callback can tell them apart only by
                // the Preference object or its title.
                pref.setKey("pref_language_settings");
                pref.setTitle(subtype.getLocaleTag());
                pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(final Preference preference) {
                        // The listener is non-null only between onAttach and onDetach.
                        return languageListener.onLanguagePreferenceClick(
                                AutoCorrectSettingsFragment.this,
                                preference);
                    }
                });
                screen.addPreference(pref);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        languageListener = (PreferenceFragmentCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        languageListener = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the page a white background and removes the dividers between rows.
        view.setBackgroundResource(android.R.color.white);
        setDividerHeight(0);
    }
}
