/*
 * Returns the ViewModelStore of the owner held in a shared Lazy, resolving that owner on first
 * use, so the view model lazy knows where its instance is kept.
 */
package app.base;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy owner;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.owner = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner access$ownerOf = ((ViewModelStoreOwner) this.owner.getValue());
        return access$ownerOf.getViewModelStore();
    }
}
