/*
 * Builds a NativeAdViewModel6 for the slot id given to the constructor, whatever class is
 * requested. The create overload that takes extras delegates to the interface default, which in
 * androidx calls the one-argument create.
 */
package app.ads2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class SlotViewModelFactory implements ViewModelProvider.Factory {
    private final String slotId;

    public SlotViewModelFactory(String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
    }


    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new NativeAdViewModel6(this.slotId);
    }
}
