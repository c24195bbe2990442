/*
 * Builds view models from one Intent that is stored at construction and reused on every create
 * call, so each model made by this factory sees the same Intent.
 */
package app.download;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class IntentViewModelFactory implements ViewModelProvider.Factory {

    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        this.intent = intent;
    }


    @Override
    public ViewModel create(Class cls, CreationExtras viewModelExtras) {
        // Defers to the interface's default handling of the extras rather than building the model
        // here.
        return ViewModelProvider.Factory.super.create(cls, viewModelExtras);
    }

    /**
     * Ignores the requested class and always builds a TalleTorContentViewModel.
     */
    @Override
    public ViewModel create(Class modelClass) {
        return new TalleTorContentViewModel(this.intent);
    }
}
