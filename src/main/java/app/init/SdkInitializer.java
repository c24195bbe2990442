/*
 * Runs the SDK's one-time setup: it checks the context, returns early when the flag is already
 * set, and otherwise initializes eight services in a fixed order.
 */
package app.init;

import android.content.Context;

import sdkcore.ConfigLoader;
import sdkcore.EventBus2;
import sdkcore.ServiceHolder;
import sdkcore.ServiceRegistry;
import sdkcore.SettingsStore;

import sdkutil.LogSetup;
import sdkutil.NetworkSetup;
import sdkutil.Preconditions;
import sdkutil.StorageSetup;

/**
 * Initializes the SDK services once.
 */
public class SdkInitializer {

    private boolean initialized;

    private void requireContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    /**
     * Initializes the SDK with the given context.
     * Safe to call multiple times; subsequent calls are no-ops.
     */
    void initialize(Context context) {
        requireContext(context);

        if (isInitialized()) {
            return;
        }

        // The flag is set before any service runs, so if one throws, later calls still return
        // early without retrying.
        setInitialized(true);

        ServiceRegistry.getInstance().init(context);
        SettingsStore.getInstance().init(context);
        LogSetup.init(context);
        NetworkSetup.init(context);
        StorageSetup.init(context);
        ConfigLoader.getInstance().init(context);
        EventBus2.getInstance().init(context);
        ServiceHolder.getInstance().init(context);
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }
}
