package com.bralerix.datacollect.receiver;

import android.content.Context;
import android.content.Intent;

import app.core.StorageUtil;

/**
 * Keeps the raw install referrer that ReferrerForwarder hands on, for the request headers that
 * read it back.
 */
public class ReferrerReceiver {
    private static final String KEY_REFERRER = "pref_install_referrer";

    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            StorageUtil.putString(KEY_REFERRER, referrer);
        }
    }

    /** The stored referrer, or "" before one arrived. */
    public static String getReferrer(Context context) {
        return StorageUtil.getString(KEY_REFERRER, "");
    }
}
