/*
 * Supplies CreationExtras for a lazily created view model: the given provider's result wins when
 * both the provider and its value are non-null. Otherwise the owner's default extras are used,
 * with the empty extras as the last fallback.
 */
package app.talletor.list;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 provider;
    final Lazy owner;

    public CreationExtrasProvider(Function0 provider, Lazy owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras vmExtras;
        if (this.provider != null) {
            vmExtras = (CreationExtras)this.provider.invoke();
            if (vmExtras != null) {
                return vmExtras;
            }
        }

        // Resolving the lazy here fixes the owner on first use; TalleTorFragment passes a null
        // provider, so it always reaches this branch.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
        if (factoryOwner != null) {
            vmExtras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            vmExtras = CreationExtras.Empty.INSTANCE;
        }

        return vmExtras;
    }
}
