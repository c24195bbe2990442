/*
 * Callback that adds per-request options to an AdRequest.Builder.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;

public interface RequestConfigurer {
    void configure(AdRequest.Builder builder);
}
