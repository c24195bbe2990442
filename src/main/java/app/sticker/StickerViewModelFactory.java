package app.sticker;

import android.content.Intent;

import androidx.lifecycle.u0_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import kotlinreflect.ModelKey;
import viewmodel.ViewModelExtras;

import zr.Intrinsics;

/**
 * Factory that always builds a ZalleRioDetailViewModel from the held intent.
 */
public final class StickerViewModelFactory implements x0_2.c_2 {
    private final Intent intent;

    public StickerViewModelFactory(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }

    @Override
    public u0_2 create(ModelKey modelKey, ViewModelExtras viewModelExtras) {
        return y0_2.a(this, modelKey, viewModelExtras);
    }

    @Override
    public u0_2 create(Class cls, ViewModelExtras viewModelExtras) {
        return y0_2.c(this, cls, viewModelExtras);
    }

    /**
     * modelClass is only null-checked. The requested class does not change what is returned.
     */
    @Override
    public u0_2 create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new ZalleRioDetailViewModel(this.intent);
    }
}
