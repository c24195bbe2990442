/*
 * Sends app analytics events to Firebase Analytics through one lazily created singleton. Every
 * logging entry point ends in logEventWithBundle. That method adds keyboard and input-field
 * context to the bundle and, when the channel mask selects Firebase, cleans the event name and
 * hands it to logFirebaseEvent. The FirebaseAnalytics instance is created on first use under a
 * lock. Device, locale, screen and carrier user properties are set once, at that moment.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bralerix.application.AppContext;

import app.core.EmojiUtils;
import app.core.Logger;
import ime.keyboard.InputSession;
import ime.keyboard.KeyboardState;

import java.util.Locale;
import java.util.TimeZone;

public class AnalyticsLogger {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building separate instances.
     */
    public static AnalyticsLogger instance;

    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    private AnalyticsLogger() {
    }

    public static AnalyticsLogger get() {
        return getInstance();
    }

    /**
     * logEventBundle, reportEvent and trackEventWithExtras all forward to logEventWithBundle with
     * the same arguments.
     */
    public void logEventBundle(String tag, Bundle bundle, int channel) {
        logEventWithBundle(tag, bundle, channel);
    }

    public void reportEvent(String tag, Bundle bundle, int channel) {
        logEventWithBundle(tag, bundle, channel);
    }

    public void trackEventWithExtras(String tag, Bundle bundle, int channel) {
        logEventWithBundle(tag, bundle, channel);
    }

    public void trackEvent(String tag, int channel) {
        logEvent(tag, channel);
    }

    /**
     * Guards the lazy creation of analytics in getAnalytics.
     */
    final private Object lock = new Object();
    private FirebaseAnalytics analytics;

    public void logEvent(String tag, int channel) {
        logEventWithBundle(tag, null, channel);
    }


    /**
     * channel is a bit mask; bit 2 sends the event to Firebase.
     */
    public void logEventWithBundle(String tag, Bundle bundle, int channel) {
        // A null bundle is replaced so the context fields below can always be added.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // kl is the string "true" only when the keyboard orientation equals 2.
        bundle.putString("kl", String.valueOf(KeyboardState.getInstance().getOrientation() == 2));
        // Any failure while reading the input session is swallowed, so the event still goes out,
        // just without the input fields.
        try {
            EditorInfo editorInfo = InputSession.getInstance().getEditorInfo();
            if (editorInfo != null) {
                bundle.putString("inputPkg", InputSession.getInstance().getPackageName());
                bundle.putString("inputType", String.valueOf(editorInfo.inputType));
                bundle.putString("imeOptions", String.valueOf(editorInfo.imeOptions));
            }
        } catch (Exception e) {
        }
        // Only bit 2 matters here: channel 3 sends to Firebase, while channel 1 builds the bundle
        // and then drops it.
        if ((channel & 2) == 2) {
            // A tag that does not start with an ASCII letter gets an e_ prefix, so "1open" becomes
            // "e_1open"; an empty tag passes unchanged.
            if (!TextUtils.isEmpty(tag)) {
                char first = tag.charAt(0);
                if (!((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z'))) {
                    tag = "e_" + tag;
                }
            }
            // Hyphens and slashes become underscores and every "ca_app_pu" is removed; for
            // example, "ad-show/x" becomes "ad_show_x".
            String tc = tag.replace("-", "_").replace("/", "_").replace("ca_app_pu", "");
            logFirebaseEvent(tc, bundle);
        }
    }

    /**
     * User properties are set only on the first call; later calls return the cached instance.
     */
    public FirebaseAnalytics getAnalytics(){
        synchronized (lock){
            if (analytics == null) {
                Context context = AppContext.getInstance().getContext();
                analytics = FirebaseAnalytics.getInstance(context);
                //上报设备UDID
                analytics.setUserProperty("duid", EmojiUtils.getDeviceId(context));
                //上报设备国家
                analytics.setUserProperty("x_country", Locale.getDefault().getCountry());
                //上报用户设备语言
                analytics.setUserProperty("x_language", Locale.getDefault().getLanguage());
                //上报设备厂商
                analytics.setUserProperty("x_manufacturer", Build.MANUFACTURER);
                //上报时区
                analytics.setUserProperty("x_time_zone", TimeZone.getDefault().getID());
                //上报屏幕尺寸
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                analytics.setUserProperty("x_screen_size",
                        displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
                //上报屏幕dpi
                analytics.setUserProperty("x_screen_density_dpi",
                        String.valueOf(displayMetrics.densityDpi));
                // Stays empty if the telephony lookup throws, so sim_country is still set.
                String simCountry = "";
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    //上报设备网络运营商
                    String networkOperator = tm.getNetworkOperatorName();
                    simCountry = tm.getSimCountryIso();
                    if (!TextUtils.isEmpty(networkOperator)) {
                        analytics.setUserProperty("x_network_operator",
                                networkOperator);
                    }
                } catch (Exception e) {
                    Logger.logException(e, false);
                }
                //上报保存的sim住国家
                analytics.setUserProperty("sim_country", simCountry);
            }
        }
        return analytics;
    }

    public void logFirebaseEvent(String tag, Bundle bundle) {
        getAnalytics().logEvent(tag,bundle);
    }

}
