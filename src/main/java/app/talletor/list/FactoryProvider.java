/*
 * Chooses the ViewModelProvider.Factory for a lazily created view model: the store owner's default
 * factory when the owner offers a non-null one, otherwise the fragment's own default factory.
 */
package app.talletor.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class FactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Lazy owner;

    public FactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)storeOwner : null;
        ViewModelProvider.Factory factory;
        if (factoryOwner != null) {
            factory = factoryOwner.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }

        // Reached when the owner lacks HasDefaultViewModelProviderFactory or returns null; in
        // TalleTorFragment the owner is that same fragment, so both paths come from it.
        factory = this.fragment.getDefaultViewModelProviderFactory();
        return factory;
    }
}
