package app.base;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.j_2;

import mr.i_2;

import zr.n_2;

public final class CreationExtrasProvider extends n_2 implements yr.a_2 {
    final yr.a_2 producer;
    final i_2 lazy;

    public CreationExtrasProvider(yr.a_2 producer, i_2 lazy) {
        super(0);
        this.producer = producer;
        this.lazy = lazy;
    }

    @Override
    public final e2.a_2 invoke() {
        // A non-null result from producer wins; PreviewDialogFragment passes null, so the extras
        // always come from the owner.
        yr.a_2 extrasProducer = this.producer;
        e2.a_2 viewModelExtras;
        if (extrasProducer != null) {
            viewModelExtras = (e2.a_2) extrasProducer.invoke();
            if (viewModelExtras != null) {
                return viewModelExtras;
            }
        }
        a1_2 owner = androidx.fragment.app.q0_2.a(this.lazy);
        j_2 factoryOwner;
        if (owner instanceof j_2) {
            factoryOwner = (j_2) owner;
        } else {
            factoryOwner = null;
        }
        // Owners that are not j_2 fall back to the fixed e2.a_2.a_3.b value instead of the owner's
        // defaults.
        if (factoryOwner != null) {
            viewModelExtras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            viewModelExtras = e2.a_2.a_3.b;
        }
        return viewModelExtras;
    }
}
