package adapter.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.core.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads the device's advertising id off the main thread and hands it to the callback on the main
 * thread. Without Play services (or with ad tracking limited) the callback is not called.
 */
final class AdvertisingIdFetcher {
    private AdvertisingIdFetcher() {
    }

    static void fetch(Context context, Function1<String, Unit> callback) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                String id = info.getId();
                if (!info.isLimitAdTrackingEnabled() && !TextUtils.isEmpty(id)) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.invoke(id));
                }
            } catch (Exception e) {
                Logger.INSTANCE.log("advertising id unavailable: " + e);
            }
        }, "gaid").start();
    }
}
