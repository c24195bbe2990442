package app.talletor.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import mr.i_2;

import zr.n_2;

public final class ViewModelStoreProvider extends n_2 implements yr.a_2 {
    final i_2 lazy;

    public ViewModelStoreProvider(i_2 lazy) {
        super(0);
        this.lazy = lazy;
    }

    /**
     * The owner is read from the lazy only when invoke runs, so building this provider never
     * touches it.
     */
    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(lazy);
        ViewModelStore store = owner.getViewModelStore();
        return store;
    }
}
