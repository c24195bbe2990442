/*
 * Resolves the ViewModelStoreOwner by invoking the wrapped producer and casting its result; the
 * fragment caches this through a shared Lazy.
 */
package app.base;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    final Function0 provider;

    public OwnerProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
