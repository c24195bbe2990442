/*
 * Supplies a ViewModelProvider with a NativeAdViewModel3 for the slot id held since construction,
 * whichever class is requested.
 */
package app.ads2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdFactory implements ViewModelProvider.Factory {
    private final String slotId;

    public InterstitialAdFactory(String slotId) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
    }

    @Override
    public ViewModel create(Class modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is checked for null only; the type returned never varies.
        return new NativeAdViewModel3(this.slotId);
    }


    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // The interface default sends this overload to create(modelClass), so the extras are
        // ignored.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
