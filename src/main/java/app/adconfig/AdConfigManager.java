/*
 * Singleton client that fetches the ad configuration over HTTP, and init must run before
 * loadAdConfig. init builds an OkHttp client whose SignInterceptor stamps every request with a
 * signature, device and locale query parameters and a custom User-Agent. It then builds a
 * Gson-converting Retrofit instance and the AdConfigApi proxy from that client. loadAdConfig
 * enqueues the API call with an AdConfigCallbackImpl, which reports the slots to the listener and
 * saves the response under PREFS_NAME. The single instance comes from a synchronized lazy filled
 * by ConfigSingletonFactory and is reached through Companion.getInstance.
 */
package app.adconfig;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import app.adconfig.api.AdConfigApi;
import app.adconfig.api.SlotListener;

import com.bralerix.ad.config.model.AdConfigResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class AdConfigManager {
    public static final Companion companion;
    private static final String PREFS_NAME;
    private static final Lazy lazyInstance;
    private int appId;
    private String appKey;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private String packageName;
    private String duid;
    private final String baseUrl = "https://api.service.example";
    private AdConfigApi adConfigApi;
    
    static {
        companion = new Companion(null);
        PREFS_NAME = "sp_ad_config";
        // In SYNCHRONIZED mode, concurrent first calls to getInstance still create only one
        // AdConfigManager.
        lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ConfigSingletonFactory.instance);
    }


    public AdConfigManager() {
    }

    /**
     * If init has not run (adConfigApi is null) or the API returns no call, this returns without
     * ever calling the listener. Otherwise the request runs asynchronously, and its result arrives
     * through AdConfigCallbackImpl.
     */
    public final void loadAdConfig(final SlotListener adConfigCallback) {
        AdConfigApi s = adConfigApi;
        if (s != null) {
            Call<AdConfigResponse> adConfigResponseCall = s.getAdConfig();
            if (adConfigResponseCall != null) {
                adConfigResponseCall.enqueue(new AdConfigCallbackImpl(adConfigCallback));
            }
        }
    }

    /**
     * The appId given here is passed to SignInterceptor as its appVersion. Calling init again
     * replaces the client, the Retrofit instance and the API proxy with new ones built from the
     * new arguments.
     */
    public final void init(Context context, int appId, String appKey, String duid) {
        this.appId = appId;
        this.appKey = appKey;
        this.duid = duid;
        this.packageName = context.getPackageName();

        // All four timeouts are 30 seconds. callTimeout caps the whole call, including the
        // interceptor's work and reading the body.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(
                new SignInterceptor(packageName, appId, appKey, duid)).connectTimeout(30, TimeUnit.SECONDS).callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();

        this.okHttpClient = okHttpClient;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(state.AppState.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        this.retrofit = retrofit;
        // adConfigApi is the field that loadAdConfig checks to tell whether init has run.
        adConfigApi = retrofit != null ? retrofit.create(AdConfigApi.class) : null;
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final String getPrefsName() {
        return PREFS_NAME;
    }

    /**
     * Holds the static accessors for the singleton and the prefs name; the only instance used is
     * the static companion field.
     */
    public static final class Companion {
        private Companion() { }

        public final AdConfigManager getInstance() {
            return (AdConfigManager) AdConfigManager.getLazyInstance().getValue();
        }

        public final String getPrefsName() {
            return AdConfigManager.getPrefsName();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * OkHttp interceptor that rebuilds each outgoing request with identification query parameters
     * and headers, then passes it on down the chain.
     */
    public static final class SignInterceptor implements Interceptor {
        private int appVersion;
        private String appKey;
        private String duid;
        private String packageName;

        public SignInterceptor(String packageName, int appVersion, String appKey, String duid) {
            this.appVersion = appVersion;
            this.appKey = appKey;
            this.duid = duid;
            this.packageName = packageName;
        }

        /**
         * For example, appKey "k", appVersion 7 and duid "d" give the string
         * "app_keykapp_version7duidd", and its lowercase-hex MD5 becomes the sign. A null appKey
         * or duid appears as "null" in the string.
         */
        private final String buildSign() {
            String format = String.format(Locale.ENGLISH, "app_key%1$sapp_version%2$sduid%3$s", Arrays.copyOf(new Object[]{appKey, String.valueOf(appVersion), duid}, 3));

            return HashUtilsKt.md5(format);
        }

        /**
         * A country or language code containing any character outside printable ASCII falls back
         * to "US" or "en". The package name, version, duid and appKey go in unchecked. densityDpi
         * is read from the system resources, not the app's.
         */
        private final String buildUserAgent() {
            Locale defaultLocale = Locale.getDefault();
            String country = defaultLocale.getCountry();
            String language = defaultLocale.getLanguage();
            Intrinsics.checkNotNull(country);
            if (!HashUtilsKt.isPrintableAscii(country)) {
                country = "US";
            }
            Intrinsics.checkNotNull(language);
            if (!HashUtilsKt.isPrintableAscii(language)) {
                language = "en";
            }
            String userAgent = String.format(Locale.US,
                    "%1$s/%2$s (%3$s/%4$s) Country/%5$s Language/%6$s System/android Version/%7$s Screen/%8$s",
                    packageName,
                    String.valueOf(appVersion),
                    duid,
                    appKey,
                    country,
                    language,
                    String.valueOf(Build.VERSION.SDK_INT),
                    String.valueOf(Resources.getSystem().getDisplayMetrics().densityDpi));
            return userAgent;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl.Builder newUrl = request.url().newBuilder();
            // sign uses addQueryParameter, so a sign already on the URL is kept alongside the new
            // one. The other parameters use setQueryParameter, which replaces any existing value.
            newUrl.addQueryParameter("sign", buildSign());
            // The Android ID is sent only as its SHA-1 hex; a null or empty ID gives an empty
            // value.
            newUrl.setQueryParameter("obid", HashUtilsKt.sha1(DeviceId.instance.getAndroidId()));
            newUrl.setQueryParameter("duid", duid);
            newUrl.setQueryParameter("appKey", appKey);
            newUrl.setQueryParameter("nation", Locale.getDefault().getCountry());
            newUrl.setQueryParameter("androidVersion", Build.VERSION.SDK);
            newUrl.setQueryParameter("language", Locale.getDefault().getLanguage());
            newUrl.setQueryParameter("manufacturer", Build.MANUFACTURER);
            newUrl.setQueryParameter("appVersion", "27101");
            newUrl.setQueryParameter("channel", "com.wallpapers.ai.live.icons.themes.keyboards");
            newUrl.setQueryParameter("packageName", "com.wallpapers.ai.live.icons.themes.keyboards");
            newUrl.setQueryParameter("isDebug", "false");
            Request.Builder newRequest = request.newBuilder();
            newRequest.addHeader("connection", "Keep-Alive");
            newRequest.addHeader("Accept-Charset", "UTF-8");
            String locale = Locale.getDefault().toString();
            newRequest.addHeader("Accept-Language", locale);
            // Removing the header first leaves exactly one User-Agent, since addHeader on its own
            // would append a second value.
            newRequest.removeHeader("User-Agent");
            newRequest.addHeader("User-Agent", buildUserAgent());
            return chain.proceed(newRequest.url(newUrl.build()).build());
        }
    }
}
