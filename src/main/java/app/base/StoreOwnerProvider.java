/*
 * Supplies the ViewModelStoreOwner for a lazy ViewModel lookup by running the wrapped producer on
 * each invoke and casting its result, which throws if the result is not an owner.
 */
package app.base;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 producer;

    public StoreOwnerProvider(kotlin.jvm.functions.Function0 producer) {
        super(0);
        this.producer = producer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.producer.invoke();
    }
}
