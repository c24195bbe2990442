/*
 * Returns the ViewModelStore of the owner held in the shared Lazy, resolving that owner on the
 * first call. The view model is kept in that owner's store.
 */
package app.customize.ui;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0<ViewModelStore> {
    private final Lazy<ViewModelStoreOwner> ownerLazy;

    public ViewModelStoreProvider(Lazy<ViewModelStoreOwner> ownerLazy) {
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return ownerLazy.getValue().getViewModelStore();
    }
}
