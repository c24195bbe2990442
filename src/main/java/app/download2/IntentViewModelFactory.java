/*
 * Builds an EmoticonDetailViewModel from the Intent given at construction, whatever model class is
 * requested.
 */
package app.download2;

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
    public ViewModel create(Class modelClass) {
        return new EmoticonDetailViewModel(this.intent);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras viewModelExtras) {
        // The interface's default two-argument create calls the one-argument create, so this also
        // yields an EmoticonDetailViewModel.
        return ViewModelProvider.Factory.super.create(cls, viewModelExtras);
    }
}
