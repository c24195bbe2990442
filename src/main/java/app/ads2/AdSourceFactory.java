/*
 * Hands a ViewModelProvider a NativeAdViewModel5 built from the slot id and source captured at
 * construction, whichever class is requested.
 */
package app.ads2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import kotlin.jvm.internal.Intrinsics;

public final class AdSourceFactory implements ViewModelProvider.Factory {
    private final String slotId;
    private final String source;

    public AdSourceFactory(String slotId, String source) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
        // Only slotId is null-checked; a null source is stored and passed on unchanged.
        this.source = source;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new NativeAdViewModel5(this.slotId, this.source);
    }


    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // The interface default calls create(modelClass), so the extras play no part.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
