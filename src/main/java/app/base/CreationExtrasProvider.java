/*
 * Supplies creation extras for the view model: a non-null result from the optional producer wins,
 * otherwise the lazily resolved owner's default extras, or CreationExtras.Empty when the owner has
 * no defaults.
 */
package app.base;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 provider;
    final Lazy owner;

    public CreationExtrasProvider(Function0 provider, Lazy lazy) {
        super(0);
        this.provider = provider;
        this.owner = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 provider = this.provider;
        CreationExtras creationExtras = provider != null ? (CreationExtras) provider.invoke() : null;
        if (creationExtras != null) {
            return creationExtras;
        }
        // Reading the Lazy resolves the owner on first use; with the null producer the fragment
        // passes, each call reaches this step.
        ViewModelStoreOwner access$ownerOf = ((ViewModelStoreOwner) this.owner.getValue());
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = access$ownerOf instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) access$ownerOf : null;
        return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
