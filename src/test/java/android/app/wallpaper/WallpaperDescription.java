package android.app.wallpaper;

/**
 * Test-only stand-in for the Android 16 (SDK 36) class that Robolectric 4.18.1's
 * ShadowWallpaperManager names in its method signatures. The SDK 35 framework the tests run on
 * has no such class, so without it WallpaperManager cannot even be loaded in a test.
 */
public final class WallpaperDescription {
}
