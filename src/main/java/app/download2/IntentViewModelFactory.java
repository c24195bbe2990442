package app.download2;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.y0_2;

import reflection.ClassReference;
import viewmodel.ViewModelExtras;

/**
 * Every view model this factory builds receives the Intent given to the constructor.
 */
public final class IntentViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        this.intent = intent;
    }

    @Override
    public ViewModel create(ClassReference modelClassReference, ViewModelExtras viewModelExtras) {
        return y0_2.a(this, modelClassReference, viewModelExtras);
    }

    @Override
    public ViewModel create(Class modelClass) {
        // The requested class is ignored, so this always returns an EmoticonDetailViewModel.
        return new EmoticonDetailViewModel(this.intent);
    }

    @Override
    public ViewModel create(Class cls, ViewModelExtras viewModelExtras) {
        return y0_2.c(this, cls, viewModelExtras);
    }
}
