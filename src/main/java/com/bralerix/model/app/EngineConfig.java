package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/** The typing engines the app ships (engine.json): the default engine and each one's version. */
@JsonObject
public class EngineConfig {
    @JsonField
    public int defaultEngineType;
    @JsonField
    public List<EngineInfo> engineInfos;

    /** One engine and its version. */
    @JsonObject
    public static class EngineInfo {
        @JsonField
        public int engineType;
        @JsonField
        public int engineVersion;
    }
}
