/*
 * Decides whether this sticker configuration is usable from a single remote value, the tags config
 * URL, read through RemoteConfigCache. Also holds two JSON model classes that the neighbouring
 * mapper classes fill and write key by key.
 */
package com.bralerix.model.app;

import android.text.TextUtils;

import app.core.RemoteConfigCache;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

public class ConfigSticker2 implements Config {

    /**
     * Returns null both when the key has no value and when the cache lookup throws, because the
     * exception is swallowed.
     */
    public static String getTagsConfigUrl() {
        String configString = null;
        try {
            configString = RemoteConfigCache.getInstance().getString("tags_config_url");
        } catch (Exception e) {
            // ignored
        }
        return configString;
    }

    @Override
    public boolean isValidConfig() {
        // TextUtils.isEmpty treats both null and "" as empty, so a failed lookup makes the config
        // invalid.
        return !TextUtils.isEmpty(getTagsConfigUrl());
    }

    @JsonObject
    public static class EmojiAppStyleConfig {

        @JsonField(name = "version")
        public int version;

        @JsonField(name = "download_url")
        public String url;

        @JsonField(name = "app_name")
        public String appName;

    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class ApplicationInfo {

        @JsonField(name = "package_name")
        public String packageName;

        @JsonField(name = "min_version")
        public int minVersion = 0;

        /**
         * The mapper creates the instance with new before reading keys, so these initial values
         * remain whenever the JSON omits the key.
         */
        @JsonField(name = "bottom_margin")
        public int bottomMargin = 64;

        @JsonField(name = "right_margin")
        public int rightMargin = 16;

    }
}
