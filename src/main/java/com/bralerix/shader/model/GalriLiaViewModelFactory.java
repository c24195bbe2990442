package com.bralerix.shader.model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.y0_2;

import com.bralerix.model.Wallpaper;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
/**
 * Passes one wallpaper into GalriLiaViewModel, which has no no-arg constructor.
 */
public final class GalriLiaViewModelFactory implements ViewModelProvider.Factory {
    private final Wallpaper wallpaper;

    public GalriLiaViewModelFactory(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // modelClass is not checked, so a GalriLiaViewModel comes back whatever is asked for.
        // Callers must request that class.
        return (T) new GalriLiaViewModel(this.wallpaper);
    }

    @Override
    public ViewModel create(KClass kClass, CreationExtras creationExtras) {
        return y0_2.a(this, kClass, creationExtras);
    }

    public final Wallpaper getWallpaper() {
        return this.wallpaper;
    }

    @Override
    public ViewModel create(Class cls, CreationExtras creationExtras) {
        return y0_2.c(this, cls, creationExtras);
    }
}
