/*
 * Supplies the ViewModelProvider.Factory for a lazily created ViewModel: the owner's default
 * factory when the owner from the Lazy has one, otherwise the fragment's own default factory.
 */
package app.talletor.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
public final class FactoryProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment fragment;
    final Lazy lazy;

    public FactoryProvider(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory fallback;
        ViewModelProvider.Factory factory;
        // Getting the value may create the owner on first use; the same Lazy feeds the store and
        // extras providers, so all three see one owner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();

        HasDefaultViewModelProviderFactory hasFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        if (hasFactory != null) {
            factory = hasFactory.getDefaultViewModelProviderFactory();
        } else {
            factory = null;
        }

        // This also covers an owner that has a default factory but returns null for it.
        if (factory == null) {
            fallback = fragment.getDefaultViewModelProviderFactory();
            factory = fallback;
        }

        return  factory;
    }
}
