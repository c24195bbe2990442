/*
 * Handles the install-referrer intent: it URL-decodes the referrer, parses its parameters, stores
 * the utm source, logs a "keyboard_install" analytics event and sends a follow-up broadcast. The
 * event needs a value passed as gaId. When the value stored by EmojiUtils is empty, the referrer
 * and its parameters are parked in static fields while a background IO job fetches the advertising
 * id; the job then reports them and clears the fields. The static accessors let that anonymous
 * callback reach the shared state.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;

import ads.AnalyticsLogger;

import app.core.ColorArrays;
import app.core.EmojiUtils;
import app.core.StorageUtil;
import app.debug.EventExtras;
import com.bralerix.application.AppContext;
import broadcast.BroadcastSender;
import state.AppState;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ReferrerReceiver2 {
    /**
     * Parameters waiting for the background advertising id lookup; set just before the job is
     * submitted and reset to null after a successful report.
     */
    private static Map referrerParams;
    /**
     * The decoded referrer string, with the same lifetime as referrerParams.
     */
    private static String referrer;

    static Map getReferrerParams() {
        return referrerParams;
    }

    static String getReferrer() {
        return referrer;
    }

    static void setReferrerParams(Map map) {
        referrerParams = map;
    }

    static void setReferrer(String str) {
        referrer = str;
    }

    static void reportInstall(Context context, String referrer, Map parameters, String
            gaId) {
        sendInstallEvent(context, referrer, parameters, gaId);
    }

    /**
     * Reports at once when a stored value exists, passing it as the gaId; otherwise it defers the
     * report to a background job. A second call before the job finishes overwrites the parked
     * fields, so the job reports whichever referrer was set last.
     */
    private void handleReferrer(Context context, String referrer, Map referrerParams) {
        String storedReferrer = EmojiUtils.getStoredReferrer(context);
        if (!TextUtils.isEmpty(storedReferrer)) {
            sendInstallEvent(context, referrer, referrerParams, storedReferrer);
            return;
        }
        // Keep the referrer until the advertising id has been fetched in the background.
        setReferrer(referrer);
        setReferrerParams(referrerParams);
        WorkMan.getInstance().obtain(Void.class)
                .submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback() {
                    @Override
                    public void done(Object o) {
                        fetchAdvertisingId((Class) o);
                    }

                    // Runs on the IO worker. It reads the parked fields only after the id arrives
                    // and clears them only after a non-null result; any Throwable is swallowed,
                    // which leaves them parked.
                    public void fetchAdvertisingId(Class clazz) {
                        try {
                            Context context = AppContext.getInstance().getContext();
                            if (context == null) {
                                return;
                            }
                            AdvertisingIdClient.Info adInfo =
                                    AdvertisingIdClient.getAdvertisingIdInfo(context);
                            if (adInfo != null) {
                                String gaId = adInfo.getId();
                                // The id is also saved under pref_ga_id and kept in AppState for
                                // other readers.
                                StorageUtil.putString("pref_ga_id", gaId);
                                AppState.advertisingId = gaId;
                                ReferrerReceiver2.reportInstall(context,
                                        ReferrerReceiver2.getReferrer(),
                                        ReferrerReceiver2.getReferrerParams(), gaId);
                                ReferrerReceiver2.setReferrer(null);
                                ReferrerReceiver2.setReferrerParams(null);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
    }

    private static void sendInstallEvent(Context context, String referrer, Map refParams, String
            gaId) {
        // Maps utm_content to theme_source_pkg; missing keys put null values in the bundle.
        // refParams must be non-null here.
        EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle()
                .putString("theme_source_pkg", (String) refParams.get("utm_content"))
                .putString("utm_source", (String) refParams.get("utm_source"))
                .putString("utm_campaign", (String) refParams.get("utm_campaign"))
                .putString("nu_gaid", gaId)
                .putString("refer", referrer);
        AnalyticsLogger.getInstance().logEventWithBundle("keyboard_install", extras.getBundle(), 2);
    }

    public void onReceive(Context context, Intent intent) {
        try {
            // Only the Play Store install-referrer action is handled; every exception below is
            // caught and printed, so a failure never leaves this method.
            if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) {
                    // Decoded once with UTF-8; for example "utm_source%3Dsharkie" becomes
                    // "utm_source=sharkie", and that decoded string is both parsed and reported as
                    // refer.
                    String referrerUriString = URLDecoder.decode(referrer, "UTF-8");
                    Map referrerParams = ColorArrays.parseParams(referrerUriString);
                    Map<String, Object> updateMap = new HashMap<>();
                    if (referrerParams != null) {
                        handleReferrer(context, referrerUriString, referrerParams);
                        String utmSource = (String) referrerParams.get("utm_source");
                        updateMap.put("pref_utm_source", utmSource);
                        // The match ignores case, so "Sharkie" also sets the promotion flag.
                        if ("sharkie".equalsIgnoreCase(utmSource)) {
                            updateMap.put("pref_is_kika_promotion_sharkie", Boolean.TRUE);
                        }
                    }
                    // Written even when parsing gave no map, in which case the map is empty.
                    StorageUtil.putAll(updateMap);
                    // The broadcast goes out for every non-null referrer, whether it parsed or
                    // not.
                    Intent packageIntent = new Intent();
                    packageIntent.setAction("com.kikatech.action.referrer");
                    packageIntent.addCategory("android.intent.category.DEFAULT");
                    BroadcastSender.getInstance(context).send(packageIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
