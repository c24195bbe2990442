/*
 * Gives a ViewModelProvider a StickerDetailViewModel built from the Intent passed at construction,
 * whatever class is requested.
 */
package app.ads2;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import kotlin.jvm.internal.Intrinsics;

public final class IntentViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The same Intent object goes to every instance this factory creates.
        return new StickerDetailViewModel(this.intent);
    }


    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // Defaults to create(modelClass), so the creation extras go unused.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
