/*
 * Supplies ViewModelProvider with a SoundDetailViewModel built from the intent held here.
 */
package app.sound.detail;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class IntentViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Ignores modelClass and always builds SoundDetailViewModel, so the cast only holds when
        // that class is the one requested.
        return (T) new SoundDetailViewModel(this.intent);
    }
}
