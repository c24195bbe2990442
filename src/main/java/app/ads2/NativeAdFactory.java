package app.ads2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.y0_2;

import viewmodel.ViewModelExtras;

import reflect.KClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores modelClass and always builds NativeAdViewModel4. Both slotId and source are null-checked
 * here.
 */
public final class NativeAdFactory implements ViewModelProvider.Factory {
    private final String slotId;
    private final String source;

    public NativeAdFactory(String slotId, String source) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(source, "source");
        this.slotId = slotId;
        this.source = source;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new NativeAdViewModel4(this.slotId, this.source);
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
