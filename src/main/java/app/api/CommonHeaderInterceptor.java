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

import prefs.AppState;

import vs.b0_2;
import vs.d0_2;
import vs.v;
import vs.w_2;

/**
 * Adds shared headers and a sign query parameter to every outgoing request, then passes it on.
 */
public class CommonHeaderInterceptor implements w_2 {
    private static final String TAG = Logger.createTag("Request");
    private String sign;

    public boolean isStarWithReferrer(String referrer) {
        return ColorArrays.matches(referrer, "utm_source", "starwithkeyboard");
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) {
        try {
            String referrer = ReferrerReceiver.getReferrer(AppContext.getInstance().getContext());
            b0_2 request = chain.E();
            b0_2.a_2 requestBuilder = request.i();
            v.a_2 urlBuilder = request.k().l();
            // sign is fetched once and cached. An empty result is fetched again on the next
            // request and, meanwhile, is left out of the URL.
            if (TextUtils.isEmpty(sign)) {
                sign = RequestParams.INSTANCE.getSign();
            }
            if (!TextUtils.isEmpty(sign)) {
                urlBuilder.b("sign", sign);
            }
            requestBuilder.a("User-Agent", RequestParams.INSTANCE.getUserAgent());
            // User-Key is always sent with an empty value.
            requestBuilder.a("User-Key", "");
            // The install referrer is sent only when it carries the starwithkeyboard utm_source.
            if (isStarWithReferrer(referrer)) {
                requestBuilder.a("Kika-Install-Referer", referrer);
            }
            if (!TextUtils.isEmpty(AppState.getInstallTime(AppContext.getInstance().getContext()))) {
                requestBuilder.a("Kika-Install-Time", AppState.getInstallTime(AppContext.getInstance().getContext()));
            }
            Boolean isAlpha = BuildFlags.isAlpha;
            if (isAlpha) {
                requestBuilder.a("Kika-Alpha-Version", String.valueOf(isAlpha));
            }
            requestBuilder.a("Accept-Charset", "UTF-8");
            // If reading the default locale throws, the header falls back to "en_US".
            try {
                requestBuilder.a("Accept-Language", Locale.getDefault().toString());
            } catch (Exception e) {
                requestBuilder.a("Accept-Language", "en_US");
            }
            String model = Build.MODEL;
            // Invalid or missing model names are reported as "Unknown".
            requestBuilder.a("X-Model", !MiscUtil.isValid(model) ? "Unknown" : model);
            b0_2 newRequest = requestBuilder.j(urlBuilder.d()).b();
            String tag = TAG;
            if (Logger.isLoggable(tag)) {
                Log.v(tag, String.format("%1$s\n%2$s", newRequest.toString(), newRequest.f().toString()));
            }
            try {
                d0_2 response = chain.a(newRequest);
                if (Logger.isLoggable(tag)) {
                    Log.v(tag,
                            String.format("%1$s\n%2$s\ncache[%3$s]", response.toString(), response.s().toString(),
                            Boolean.valueOf(response.k() != null && response.u() == null)));
                }
                return response;
            } catch (Exception e) {
                throw new IOException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
