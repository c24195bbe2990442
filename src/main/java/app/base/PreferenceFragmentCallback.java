/*
 * Contract through which a preference fragment reports a selected preference, or a click on a
 * language preference, as a boolean result.
 */
package app.base;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

public interface PreferenceFragmentCallback {
    boolean onPreferenceSelected(Fragment fragment, Preference preference);

    boolean onLanguagePreferenceClick(Fragment fragment, Preference preference);
}
