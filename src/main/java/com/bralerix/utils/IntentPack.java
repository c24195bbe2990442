package com.bralerix.utils;

import android.os.Bundle;

/**
 * What IntentPackHelper keeps of an intent to rebuild it later: the target class name and the
 * extras.
 */
public final class IntentPack {
    private final String className;
    private final Bundle extras;

    public IntentPack(String className, Bundle extras) {
        this.className = className;
        this.extras = extras;
    }

    public String getClassName() {
        return className;
    }

    public Bundle getExtras() {
        return extras;
    }
}
