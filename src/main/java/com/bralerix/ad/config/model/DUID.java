/*
 * Singleton that supplies a device ID. getDeviceId() rereads it from StorageUtil under "duid" on
 * every call. When the stored value is empty, it stores and returns a random UUID with its hyphens
 * removed, 32 hex characters.
 */
package com.bralerix.ad.config.model;

import kotlin.text.StringsKt;

import java.util.UUID;

import app.core.StorageUtil;

public final class DUID {
    public static final DUID INSTANCE = new DUID();

    private static final String KEY_DEVICE_ID = "duid";

    private static String deviceId = "";

    public final String getDeviceId() {
        String pref = StorageUtil.getString("duid", "");
        deviceId = pref;
        if (pref.length() == 0) {
            String replace = StringsKt.replace(UUID.randomUUID().toString(), "-", "", false);
            INSTANCE.setDeviceId(replace);
        }
        return deviceId;
    }

    public final void setDeviceId(String value) {
        deviceId = value;
        StorageUtil.putString("duid", value);
    }

    private DUID() {}
}
