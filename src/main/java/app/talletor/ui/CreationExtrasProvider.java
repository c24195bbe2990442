package app.talletor.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import mr.i_2;

import zr.n_2;

public final class CreationExtrasProvider extends n_2 implements yr.a_2 {
    final yr.a_2 extrasProvider;
    final i_2 lazy;

    public CreationExtrasProvider(yr.a_2 extrasProvider, i_2 lazy) {
        super(0);
        this.extrasProvider = extrasProvider;
        this.lazy = lazy;
    }

    /**
     * Explicit extras win when the provider exists and returns non-null. Otherwise the owner's
     * default extras are used, or e2.a_2.a_3.b when the owner has no default factory.
     */
    @Override
    public final e2.a_2 invoke() {
        e2.a_2 extras;
        if (extrasProvider != null) {
            extras = (e2.a_2)extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(lazy);
        HasDefaultViewModelProviderFactory finalOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        if (finalOwner != null) {
            extras = finalOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = e2.a_2.a_3.b;
        }

        return extras;
    }
}
