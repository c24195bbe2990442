package com.bralerix.ui;

import androidx.activity.ComponentActivity;

import yr.a_2;

import zr.n_2;

/**
 * Uses the producer's extras when a producer is set and returns non-null, otherwise the activity
 * defaults. KeyboardDetailActivity passes null, so it gets the defaults.
 */
public final class CreationExtrasProviderA extends n_2 implements a_2 {
    final a_2 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProviderA(a_2 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final e2.a_2 invoke() {
        a_2 producer = extrasProducer;
        e2.a_2 result;
        if (producer != null) {
            result = (e2.a_2) producer.invoke();
            if (result != null) {
                return result;
            }
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
