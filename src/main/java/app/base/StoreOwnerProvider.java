package app.base;

import androidx.lifecycle.a1_2;

import zr.n_2;

public final class StoreOwnerProvider extends n_2 implements yr.a_2 {
    final yr.a_2 producer;

    public StoreOwnerProvider(yr.a_2 producer) {
        super(0);
        this.producer = producer;
    }

    @Override
    public final a1_2 invoke() {
        return (a1_2) this.producer.invoke();
    }
}
