/*
 * Passes the Intent given at construction to the view model it creates, whatever class is
 * requested; the Intent must be non-null.
 */
package app.sticker;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory that always builds a ZalleRioDetailViewModel from the held intent.
 */
public final class StickerViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public StickerViewModelFactory(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }


    @Override
    public ViewModel create(Class cls, CreationExtras viewModelExtras) {
        return ViewModelProvider.Factory.super.create(cls, viewModelExtras);
    }

    @Override
    public ViewModel create(Class modelClass) {
        // modelClass is only null-checked; the requested type must be one the created view model
        // can be assigned to.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new ZalleRioDetailViewModel(this.intent);
    }
}
