package app.ads2;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.y0_2;

import viewmodel.ViewModelExtras;

import reflect.KClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores modelClass and always builds StickerDetailViewModel from the given intent, which must
 * not be null.
 */
public final class IntentViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new StickerDetailViewModel(this.intent);
    }

    @Override
    public ViewModel create(KClass kClass, ViewModelExtras extras) {
        return y0_2.a(this, kClass, extras);
    }

    @Override
    public ViewModel create(Class modelClass, ViewModelExtras extras) {
        return y0_2.c(this, modelClass, extras);
    }
}
