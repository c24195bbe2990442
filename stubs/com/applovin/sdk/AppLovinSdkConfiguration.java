// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.sdk;

import java.util.Locale;

/** What the SDK learned at initialisation: here the device's country. */
public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The two-letter country code, from the device's locale. */
    public String getCountryCode() {
        return countryCode;
    }

    static AppLovinSdkConfiguration fromDevice() {
        return new AppLovinSdkConfiguration(Locale.getDefault().getCountry().toLowerCase(Locale.ROOT));
    }
}
