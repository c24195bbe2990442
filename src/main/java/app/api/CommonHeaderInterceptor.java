/*
 * Rewrites each outgoing OkHttp request to carry common client data: a sign query parameter plus
 * user agent, install referrer and time, alpha flag, charset, locale and device model headers.
 * When the tag is loggable, it logs the request and the response at verbose level. The sign is
 * fetched lazily and kept in an instance field once it is non-empty. Failures are rethrown through
 * sneakyThrow; exceptions from proceeding down the chain are first wrapped in IOException.
 */
package app.api;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bralerix.application.AppContext;
import com.bralerix.datacollect.receiver.ReferrerReceiver;

import java.io.IOException;
import java.util.Locale;

import app.core.ColorArrays;
import app.core.Logger;
import app.core.MiscUtil;

import config.BuildFlags;

import state.AppState;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {
    private static final String TAG = Logger.createTag("Request");
    /**
     * Cached after the first non-empty value from RequestParams; while it stays empty it is
     * fetched again on every request.
     */
    private String sign;

    /**
     * The referrer is sent as a header only when ColorArrays.matches accepts it against the
     * utm_source/starwithkeyboard pair.
     */
    public boolean isStarWithReferrer(String referrer) {
        return ColorArrays.matches(referrer, "utm_source", "starwithkeyboard");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            String referrer = ReferrerReceiver.getReferrer(AppContext.getInstance().getContext());
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            if (TextUtils.isEmpty(sign)) {
                sign = RequestParams.INSTANCE.getSign();
            }
            if (!TextUtils.isEmpty(sign)) {
                urlBuilder.addQueryParameter("sign", sign);
            }
            requestBuilder.addHeader("User-Agent", RequestParams.INSTANCE.getUserAgent());
            requestBuilder.addHeader("User-Key", "");
            if (isStarWithReferrer(referrer)) {
                requestBuilder.addHeader("Kika-Install-Referer", referrer);
            }
            if (!TextUtils.isEmpty(AppState.getInstallTime(AppContext.getInstance().getContext()))) {
                requestBuilder.addHeader("Kika-Install-Time", AppState.getInstallTime(AppContext.getInstance().getContext()));
            }
            // The header is added only when the flag is true, so its value is always "true".
            Boolean isAlpha = BuildFlags.isAlpha;
            if (isAlpha) {
                requestBuilder.addHeader("Kika-Alpha-Version", String.valueOf(isAlpha));
            }
            requestBuilder.addHeader("Accept-Charset", "UTF-8");
            // Sends the default locale's string form, such as "en_US", and falls back to "en_US"
            // if reading it fails.
            try {
                requestBuilder.addHeader("Accept-Language", Locale.getDefault().toString());
            } catch (Exception e) {
                requestBuilder.addHeader("Accept-Language", "en_US");
            }
            String model = Build.MODEL;
            // A model that MiscUtil.isValid rejects is sent as "Unknown".
            requestBuilder.addHeader("X-Model", !MiscUtil.isValid(model) ? "Unknown" : model);
            // The sign parameter takes effect only here, where the rebuilt URL replaces the
            // original one.
            Request newRequest = requestBuilder.url(urlBuilder.build()).build();
            String tag = TAG;
            if (Logger.isLoggable(tag)) {
                Log.v(tag, String.format("%1$s\n%2$s", newRequest.toString(), newRequest.headers().toString()));
            }
            try {
                Response response = chain.proceed(newRequest);
                // The cache flag is true only when the response came from the cache with no
                // network response.
                if (Logger.isLoggable(tag)) {
                    Log.v(tag,
                            String.format("%1$s\n%2$s\ncache[%3$s]", response.toString(), response.headers().toString(),
                            Boolean.valueOf(response.cacheResponse() != null && response.networkResponse() == null)));
                }
                return response;
            } catch (Exception e) {
                // The outer catch passes this IOException on unchanged, so callers see an
                // IOException whose cause is the original exception.
                throw new IOException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
