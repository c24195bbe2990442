/*
 * OkHttp interceptor that logs each request path, decodes the URL query into an ordered map and
 * offers both to buildResponse. When buildResponse gives no response, the request goes on down the
 * chain unchanged. parseQuery is public and static, so other code can call it on its own.
 */
package elroria;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class QueryInterceptor implements Interceptor {
    public static final String TAG = "a";
    private int count;

    /**
     * Returns an empty map when the URL has no query. Only the first '=' splits a pair, and a
     * repeated key keeps its first position but takes the last value: "a=1&b&a=x%3Dy" gives
     * {a="x=y", b=""}.
     */
    public static Map<String, String> parseQuery(URL url) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            String query = url.getQuery();
            if (!TextUtils.isEmpty(query)) {
                for (String pair : query.split("&")) {
                    // 61 is '='. A pair without it is kept as a key with an empty value.
                    int separator = pair.indexOf(61);
                    if (separator < 0) {
                        params.put(URLDecoder.decode(pair, "UTF-8"), "");
                        continue;
                    }
                    params.put(URLDecoder.decode(pair.substring(0, separator), "UTF-8"),
                            URLDecoder.decode(pair.substring(separator + 1), "UTF-8"));
                }
            }
            return params;
        } catch (UnsupportedEncodingException e) {
            // The JDK always provides UTF-8, so this branch is not reached in practice; the throw
            // form satisfies the compiler's need for a return.
            throw sneakyThrow(e);
        }
    }

    private Response buildResponse(Interceptor.Chain chain, String path, Map<String, String> query) {
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String path = chain.request().url().uri().getPath();
        Log.d(TAG, "intercept: path=" + path);
        Response response = this.buildResponse(chain, path, parseQuery(chain.request().url().url()));
        if (null == response) {
            Log.i(TAG, "intercept: null == response");
            // With no local response, the original request is sent on and its network response
            // returned.
            response = chain.proceed(chain.request());
        }

        return response;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception leaves unchanged with no
        // throws clause; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
