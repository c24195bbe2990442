/*
 * Callback run with an AdRequest.Builder to set up test devices.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;

public interface TestDeviceConfigurer {
    void configure(AdRequest.Builder builder);
}
