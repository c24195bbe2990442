package app.talletor.list;

import androidx.lifecycle.ViewModelStoreOwner;

import functions.BooleanProvider;

import zr.Lambda;

public final class StoreOwnerProvider extends Lambda implements BooleanProvider {
    final BooleanProvider provider;

    public StoreOwnerProvider(BooleanProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner)this.provider.invoke();
    }
}
