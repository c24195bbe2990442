/*
 * Chooses the CreationExtras used when a ViewModel is created for a lazily resolved store owner.
 * An explicit producer wins if it returns non-null extras. Otherwise the owner's default extras
 * are used when the owner offers them, and the empty extras are the last resort.
 */
package phoneshow;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Lazy owner;

    public CreationExtrasProvider(Function0 extrasProducer, Lazy lazy) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras viewModelExtrasInvoke;
        HasDefaultViewModelProviderFactory defaultsOwner;
        Function0 producer = this.extrasProducer;
        // A null producer and a producer that returns null both fall through to the owner, so the
        // owner Lazy is only read on this path.
        if (producer == null || (viewModelExtrasInvoke = (CreationExtras) producer.invoke()) == null) {
            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.owner.getValue());
            if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                defaultsOwner = (HasDefaultViewModelProviderFactory) storeOwner;
            } else {
                defaultsOwner = null;
            }
            if (defaultsOwner != null) {
                viewModelExtrasInvoke = defaultsOwner.getDefaultViewModelCreationExtras();
            } else {
                // Owners without HasDefaultViewModelProviderFactory still get a non-null result.
                viewModelExtrasInvoke = CreationExtras.Empty.INSTANCE;
            }
        }
        return viewModelExtrasInvoke;
    }
}
