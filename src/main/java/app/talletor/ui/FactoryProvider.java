package app.talletor.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import mr.i_2;

import zr.n_2;

public final class FactoryProvider extends n_2 implements yr.a_2 {
    final Fragment fragment;
    final i_2 lazy;

    public FactoryProvider(Fragment fragment, i_2 lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }

    /**
     * Prefers the owner's default factory. It falls back to the fragment's own default factory
     * when the owner is not HasDefaultViewModelProviderFactory or returns null.
     */
    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory fallback;
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(lazy);

        HasDefaultViewModelProviderFactory hasFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        if (hasFactory != null) {
            factory = hasFactory.getDefaultViewModelProviderFactory();
        } else {
            factory = null;
        }

        if (factory == null) {
            fallback = fragment.getDefaultViewModelProviderFactory();
            factory = fallback;
        }

        return  factory;
    }
}
