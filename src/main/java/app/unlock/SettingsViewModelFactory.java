/*
 * Builds an ApplyStyleViewModel from the stored source string for a ViewModelProvider. It ignores
 * the requested class and casts the result unchecked to T.
 */
package app.unlock;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SettingsViewModelFactory implements ViewModelProvider.Factory {

    /**
     * The source is held and passed to every view model this factory creates.
     */
    public SettingsViewModelFactory(final String source) {
        this.source = source;
    }

    @Override
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        return (T) new ApplyStyleViewModel(source);
    }

    private final String source;
}
