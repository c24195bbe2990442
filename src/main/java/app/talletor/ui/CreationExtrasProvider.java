/*
 * Supplies the CreationExtras for a lazily created ViewModel as a zero-argument Kotlin function.
 * The ViewModelStoreOwner is read from the shared Lazy only when no explicit extras come back, so
 * the owner is not resolved earlier than needed.
 */
package app.talletor.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
public final class CreationExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 extrasProvider;
    final Lazy lazy;

    public CreationExtrasProvider(kotlin.jvm.functions.Function0 extrasProvider, Lazy lazy) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.extrasProvider = extrasProvider;
        this.lazy = lazy;
    }

    /**
     * Explicit extras win when the provider exists and returns non-null. Otherwise the owner's
     * default extras are used, or androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE when the owner has no default factory.
     */
    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        androidx.lifecycle.viewmodel.CreationExtras extras;
        if (extrasProvider != null) {
            extras = (androidx.lifecycle.viewmodel.CreationExtras)extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // Resolving the Lazy inside invoke creates the owner at first ViewModel access rather than
        // when this object is constructed.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
        HasDefaultViewModelProviderFactory finalOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        if (finalOwner != null) {
            extras = finalOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }

        return extras;
    }
}
