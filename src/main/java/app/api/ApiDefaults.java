/*
 * Fills in an omitted endpoint URL before delegating to StickerApi. Each bridge reads the bit mask
 * i, and when the endpoint's bit is set it replaces the endpoint with ApiConfig.getBaseUrl() plus
 * a fixed path. A non-null obj is rejected with UnsupportedOperationException.
 */
package app.api;

/**
 * Default-argument bridges for {@link StickerApi} calls whose endpoint URL is optional.
 */
public abstract class ApiDefaults {
    static {
        StickerApi.ApiConfig config = StickerApi.config;
    }

    public static retrofit2.Call updateFcmToken$default(StickerApi fetch, String fcmToken, String endpoint, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFcmToken");
        }
        // Bit 2 marks the second argument, endpoint, as omitted; i = 2 yields the base URL
        // followed by "utils/fcm-token".
        if ((i & 2) != 0) {
            endpoint = StickerApi.ApiConfig.getBaseUrl() + "utils/fcm-token";
        }
        return fetch.uploadFcmToken(fcmToken, endpoint);
    }

    public static retrofit2.Call updateUserInfo$default(StickerApi fetch, String appVersion, String factory, String fcmToken, String endpoint, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUserInfo");
        }
        // Bit 8 marks the fourth argument, endpoint, as omitted.
        if ((i & 8) != 0) {
            endpoint = StickerApi.ApiConfig.getBaseUrl() + "users/update-info";
        }
        return fetch.updateUserInfo(appVersion, factory, fcmToken, endpoint);
    }
}
