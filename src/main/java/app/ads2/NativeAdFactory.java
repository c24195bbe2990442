/*
 * Hands a ViewModelProvider a NativeAdViewModel4 built from the slot id and source captured at
 * construction, whatever class is requested.
 */
package app.ads2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import kotlin.jvm.internal.Intrinsics;

public final class NativeAdFactory implements ViewModelProvider.Factory {
    private final String slotId;
    private final String source;

    public NativeAdFactory(String slotId, String source) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        // Both values must be non-null here, so the view model's source-based layout choice always
        // gets a real string when it is built by this factory.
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
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // Forwards through the interface default to create(modelClass), ignoring the extras.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
