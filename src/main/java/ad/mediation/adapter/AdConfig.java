/*
 * Holds a debug flag and a list of test device IDs, assembled through the nested Builder:
 * setDebugMode and addTestDevices chain, and build passes the builder to the constructor, which
 * copies the flag but keeps the builder's own list object rather than a copy.
 */
package ad.mediation.adapter;

import java.util.ArrayList;
import java.util.List;

import java.util.Arrays;

public class AdConfig {
    private final boolean debugMode;
    private List testDevices = new ArrayList();

    public AdConfig(Builder builder) {
        debugMode = builder.isDebugMode();
        testDevices = builder.getTestDevices();
    }

    public final List getTestDevices() {
        return testDevices;
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public static class Builder {
        private boolean debugMode;
        private List testDevices = new ArrayList();

        public Builder setDebugMode(boolean mode) {
            this.debugMode = mode;
            return this;
        }

        /**
         * Appends in order and keeps duplicates, and a call with no arguments adds nothing;
         * devices added after build also show up in configs already built from this builder.
         */
        public Builder addTestDevices(String... testDevices) {
            this.testDevices.addAll(Arrays.asList(testDevices));
            return this;
        }

        public final List getTestDevices() {
            return testDevices;
        }

        public final boolean isDebugMode() {
            return debugMode;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
