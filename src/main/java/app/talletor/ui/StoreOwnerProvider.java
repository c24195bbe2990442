package app.talletor.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import zr.n_2;

/**
 * Casts the wrapped provider's result to ViewModelStoreOwner. A non-owner result throws
 * ClassCastException.
 */
public final class StoreOwnerProvider extends n_2 implements yr.a_2 {
    final yr.a_2 provider;

    public StoreOwnerProvider(yr.a_2 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner)provider.invoke();
    }
}
