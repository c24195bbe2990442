// Stand-in for libGDX's Android backend (gdx-backend-android), whose served AAR loads Android native libraries that the JVM cannot load:
// the settings an Android libGDX application starts with.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public int r = 8;
    public int g = 8;
    public int b = 8;
    public int a = 8;
    public int depth = 16;
    public int stencil = 0;
    public int numSamples = 0;
    public boolean useAccelerometer = true;
    public boolean useGyroscope = false;
    public boolean useCompass = true;
    public boolean useGL30 = false;
}
