package app.ads2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.y0_2;

import viewmodel.ViewModelExtras;

import reflect.KClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores modelClass and always builds BannerViewModel for the given slot id, which must not be
 * null.
 */
public final class TabAdFactory implements ViewModelProvider.Factory {
    private final String slotId;

    public TabAdFactory(String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new BannerViewModel(this.slotId);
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
