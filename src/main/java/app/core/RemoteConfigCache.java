package app.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** The app's reads of Remote Config: the fetched value of a key, else the app's default. */
public final class RemoteConfigCache {
    private static final RemoteConfigCache INSTANCE = new RemoteConfigCache();

    private RemoteConfigCache() {
    }

    public static RemoteConfigCache getInstance() {
        return INSTANCE;
    }

    /** The value of the key; "" when neither the server nor the defaults have one. */
    public String getString(String key) {
        String value = FirebaseRemoteConfig.getInstance().getString(key);
        return value != null ? value : "";
    }
}
