package state;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * What the app knows about itself at run time: the content server's address (a setting: the
 * system property "content.server.url", else this machine), the user agent and advertising id once
 * they are known, and facts of the installed package.
 */
public final class AppState {
    /** The content server's base URL, ending in "/". */
    public static String baseUrl = normalise(System.getProperty("content.server.url", "http://127.0.0.1:8765/"));
    /** Where the server keeps downloadable packages (wallpaper assets...). */
    public static String secondaryUrl = baseUrl + "package/";
    public static String userAgent;
    public static String adId;
    public static String advertisingId;
    /** When set, every feature passes the word filter. */
    public static boolean allowAll;
    /** The mark in the names of this app's cache folders. */
    public static String dirTag = "kbcache";

    private AppState() {
    }

    private static String normalise(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /** Points the app at another content server (a test's server, for one). */
    public static void setBaseUrl(String url) {
        baseUrl = normalise(url);
        secondaryUrl = baseUrl + "package/";
    }

    /** The SHA-1 of the app's signing certificate in hex; empty when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static String getSignature() {
        try {
            Context context = com.bralerix.application.AppContext.getInstance().getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /** The time of the first install in milliseconds, as text; empty when unknown. */
    public static String getInstallTime(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The UTF-8 bytes of the text in hex. */
    public static String toHexString(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
