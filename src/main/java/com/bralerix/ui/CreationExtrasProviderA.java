/*
 * Supplies the CreationExtras a ViewModelLazy hands to its factory: the producer's extras when a
 * producer exists and returns non-null, otherwise the activity's default extras.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProviderA extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProviderA(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
        Function0 producer = extrasProducer;
        androidx.lifecycle.viewmodel.CreationExtras result;
        // A null producer and a producer that returns null both fall through to the activity's
        // default extras below.
        if (producer != null) {
            result = (androidx.lifecycle.viewmodel.CreationExtras) producer.invoke();
            if (result != null) {
                return result;
            }
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
