/*
 * Sends simple HTTP requests. get appends URL-encoded query parameters and returns the response
 * body as text; post appends the same kind of query string, writes a raw byte body and returns the
 * status code. Both build the query through RequestParams.encode and log the final URL when the
 * logging check allows. Both close their streams on success, on Exception, and before rethrowing
 * any other Throwable. Exceptions come back as return values, null for get and -1 for post, rather
 * than being thrown.
 */
package app.crypto;

import android.util.Log;

import agent.AgentUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpHelper {
    /**
     * Collects string key-value pairs in a HashMap. A repeated key keeps only its last value, and
     * encode emits pairs in hash order, not insertion order.
     */
    public static class RequestParams {
        private Map params = new HashMap();

        public RequestParams add(String key, String value) {
            this.params.put(key, value);
            return this;
        }

        public int size() {
            return this.params.size();
        }

        public String encode() {
            StringBuilder encodeStr = new StringBuilder();
            int count = 0;
            for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
                // A separator goes before every entry but the first, so two pairs give a=1&b=2.
                if (count > 0) {
                    encodeStr.append("&");
                }
                try {
                    // Keys and values are encoded as UTF-8 form data; for example, a value of "x
                    // y&z" becomes x+y%26z.
                    encodeStr.append(URLEncoder.encode((String) entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    if (AgentUtils.isLoggable("AgentService")) {
                        Log.e("AgentService", "url encode failed!", e);
                    }
                }
                count++;
            }
            return encodeStr.toString();
        }
    }

    /**
     * params must not be null, since its size is read first; with no parameters the URL is used
     * unchanged.
     */
    public static String get(String urlStr, RequestParams params) {
        String result = null;
        BufferedReader in = null;
        if (params.size() > 0) {
            if (urlStr.contains("?")) {
                urlStr = urlStr + "&";
            } else {
                urlStr = urlStr + "?";
            }
            urlStr = urlStr + params.encode();
        }
        if (AgentUtils.isLoggable("kk.Request")) {
            Log.v("kk.Request", String.format("Request->get url[%1$s]", new Object[]{urlStr}));
        }
        try {
            URLConnection connection = new URL(urlStr).openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // Connecting times out after 30 s and each read after 50 s; a timeout lands in the
            // Exception branch and yields null.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(50000);
            connection.connect();
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                // A newline is placed before every line. A non-empty body therefore comes back
                // with a leading newline and no trailing one, and an empty body gives an empty
                // string.
                builder.append("\n");
                builder.append(line);
            }
            result = builder.toString();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception e) {
            // Any Exception, including an HTTP error status that makes getInputStream throw,
            // leaves result null after logging.
            if (AgentUtils.isLoggable("kk.Request")) {
                Log.e("kk.Request", String.format("Request->get exception url[%1$s]", new Object[]{urlStr}), e);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // Errors that are not Exceptions are rethrown after the reader is closed.
            throw th;
        }
        return result;
    }

    public static int post(String urlStr, RequestParams params, byte[] data) {
        // A null or empty URL or null data returns -1 before any connection is made; params must
        // still be non-null.
        if (urlStr == null || data == null || urlStr.isEmpty()) {
            return -1;
        }
        int code = -1;
        DataOutputStream out = null;
        BufferedReader in = null;
        HttpURLConnection conn = null;
        if (params.size() > 0) {
            if (urlStr.contains("?")) {
                urlStr = urlStr + "&";
            } else {
                urlStr = urlStr + "?";
            }
            urlStr = urlStr + params.encode();
        }
        if (AgentUtils.isLoggable("kk.Request")) {
            Log.v("kk.Request", String.format("Request->post url[%1$s]", new Object[]{urlStr}));
        }
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // The body is sent as-is as an octet stream, with the whole array written and flushed
            // before the status is read.
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            out = new DataOutputStream(conn.getOutputStream());
            out.write(data);
            out.flush();
            // The status is captured before the body is read; the body is read only to be logged.
            code = conn.getResponseCode();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            if (AgentUtils.isLoggable("kk.Request")) {
                Log.v("kk.Request", String.format("Request->Post url[%1$s]%n\tresponse[%2$s]", new Object[]{urlStr, builder.toString()}));
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
            // Any failure, even after a response code was read, reports -1
            return -1;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        return code;
    }
}
