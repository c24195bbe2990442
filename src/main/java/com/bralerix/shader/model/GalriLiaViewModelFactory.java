package com.bralerix.shader.model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bralerix.model.Wallpaper;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.JvmClassMappingKt;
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

    public ViewModel create(KClass kClass, CreationExtras creationExtras) {
        return create(JvmClassMappingKt.getJavaClass(kClass), creationExtras);
    }

    public final Wallpaper getWallpaper() {
        return this.wallpaper;
    }

    @Override
    public ViewModel create(Class cls, CreationExtras creationExtras) {
        return create(cls);
    }
}
