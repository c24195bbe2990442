/*
 * Builds a FontViewModel from the stored source string for a ViewModelProvider. It ignores the
 * requested class and casts the result unchecked to T.
 */
package app.unlock;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SourceViewModelFactory implements ViewModelProvider.Factory {

    public SourceViewModelFactory(final String source) {
        this.source = source;
    }

    @Override
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        return (T) new FontViewModel(source);
    }

    private final String source;
}
