/*
 * Static accessors for shared values in AppState, plus two startup steps: init stores the user
 * agent, and postInit reads the advertising ID into storage and AppState.
 */
package app.keyboard.prefs;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bralerix.application.AppContext;
import com.bralerix.ui.UserAgentUtils;

import app.core.StorageUtil;

import meta.MetaModule;
import meta.WordFilter;

import state.AppState;

public class IdentityTask implements StartupTask {

    public static String getBaseUrl() {
        return AppState.baseUrl;
    }

    public static String getSecondaryUrl() {
        return AppState.secondaryUrl;
    }

    public static String getSignature() {
        return AppState.getSignature();
    }

    public static String getVersionName() {
        return "7.3.0.0";
    }

    public static void reportEvent(Context context, String event) {
        MetaModule.getInstance().trackEvent(context, event);
    }

    @Override
    public void init() {
        AppState.userAgent = UserAgentUtils.getUserAgent();
    }

    @Override
    public void postInit() {
        // getAdvertisingIdInfo blocks and throws if called on the main thread. Any Throwable is
        // swallowed, which leaves the ID unset.
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getInstance().getContext());
            if (advertisingIdInfo != null) {
                String id = advertisingIdInfo.getId();
                if (id != null) {
                    StorageUtil.putString("pref_ga_id", id);
                    AppState.adId = id;
                }
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * The allowAll flag bypasses the filter. Otherwise the lowercased word goes to WordFilter, and
     * any exception, including one from a null argument, returns false.
     */
    public boolean isEnabledFor(String string) {
        if (AppState.allowAll) {
            return true;
        }
        try {
            return WordFilter.getInstance().isAllowed(string.toLowerCase());
        } catch (Exception ignored) {
        }
        return false;
    }
}
