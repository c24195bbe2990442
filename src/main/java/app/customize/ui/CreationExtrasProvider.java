/*
 * Supplies the CreationExtras for a lazily created view model, trying three sources in order: the
 * given provider's extras, then the owner's default extras, then an empty set. It shares the owner
 * Lazy with the store and factory providers, so all of them resolve the same owner.
 */
package app.customize.ui;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider implements Function0<CreationExtras> {
    private final Function0<? extends CreationExtras> extrasProvider;
    private final Lazy<ViewModelStoreOwner> ownerLazy;

    public CreationExtrasProvider(Function0<? extends CreationExtras> extrasProvider,
            Lazy<ViewModelStoreOwner> ownerLazy) {
        this.extrasProvider = extrasProvider;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final CreationExtras invoke() {
        // A null provider, or one that returns null, falls through to the owner.
        // LedMaterialFragment passes null, so its extras come from the owner.
        if (extrasProvider != null) {
            CreationExtras extras = extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner owner = ownerLazy.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner
                : null;
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
