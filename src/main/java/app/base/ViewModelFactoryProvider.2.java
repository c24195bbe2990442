package app.base;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.x0_2;

import mr.i_2;

import zr.n_2;

public final class ViewModelFactoryProvider extends n_2 implements yr.a_2 {
    final Fragment fragment;
    final i_2 lazy;

    public ViewModelFactoryProvider(Fragment fragment, i_2 lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }

    @Override
    public final x0_2.c_2 invoke() {
        j_2 factoryOwner;
        x0_2.c_2 defaultViewModelProviderFactory;
        // The owner's default factory is used when the owner is j_2 and returns one.
        a1_2 owner = androidx.fragment.app.q0_2.a(this.lazy);
        if (owner instanceof j_2) {
            factoryOwner = (j_2) owner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null && (defaultViewModelProviderFactory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
            return defaultViewModelProviderFactory;
        }
        // Otherwise the fragment's own default factory is used, so a factory is always returned.
        return this.fragment.getDefaultViewModelProviderFactory();
    }
}
