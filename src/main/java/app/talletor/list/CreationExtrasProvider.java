package app.talletor.list;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import runtime.Lazy;

import viewmodel.ViewModelExtras;

import functions.BooleanProvider;

import zr.Lambda;

public final class CreationExtrasProvider extends Lambda implements BooleanProvider {
    final BooleanProvider provider;
    final Lazy owner;

    public CreationExtrasProvider(BooleanProvider provider, Lazy owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    @Override
    public final ViewModelExtras invoke() {
        ViewModelExtras vmExtras;
        if (this.provider != null) {
            vmExtras = (ViewModelExtras)this.provider.invoke();
            if (vmExtras != null) {
                return vmExtras;
            }
        }

        ViewModelStoreOwner storeOwner = FragmentViewModelLazyKt.a(this.owner);
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
        if (factoryOwner != null) {
            vmExtras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            vmExtras = ViewModelExtras.Empty.INSTANCE;
        }

        return vmExtras;
    }
}
