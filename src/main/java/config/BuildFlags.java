package config;

/** The flags of this build: a release build, with its optional features on. */
public final class BuildFlags {
    public static final boolean DEBUG = false;
    public static final boolean RELEASE = !DEBUG;
    public static final boolean isDebug = DEBUG;
    public static final boolean isDeveloper = DEBUG;
    public static final Boolean isAlpha = Boolean.FALSE;
    /** Download progress and errors are not logged. */
    public static final boolean silent = RELEASE;
    /** The rate prompt is limited to the listed countries. */
    public static final boolean regionLimited = true;
    /** Optional keyboard features (voice key, clipboard history) are on. */
    public static final boolean enabled = true;
    public static final boolean lowPerformance = false;
    public static final boolean memoryCheckEnabled = true;
    public static final boolean customFontEnabled = true;
    public static final boolean dynamicKeyEnabled = true;

    private BuildFlags() {
    }
}
