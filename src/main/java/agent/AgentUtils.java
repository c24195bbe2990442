/*
 * Static helpers for an agent that stores install metadata, counters and upload timestamps in
 * SharedPreferences, reads device, locale and network facts, and encodes payloads for sending.
 * Most preference reads and writes use the META_INFO file. Upload timestamps live in post_info,
 * and savePostTime and getPostTime reach them through the same type-to-key table. initCipher must
 * succeed before encodeData mode 1 or encryptBytes can produce output, because both read the
 * shared static cipher and return null while it is unset. logAgent and logAgentInfo print only
 * when the AgentService tag is loggable at VERBOSE.
 */
package agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Locale;

import app.crypto.BlowfishCipher;
import app.crypto.RsaEncryptor;

public class AgentUtils {
    /**
     * Shared Blowfish instance set by initCipher. It is null before initialization or after a
     * failed one, and then encodeData mode 1 and encryptBytes return null.
     */
    private static BlowfishCipher cipher;
    /**
     * The Blowfish key after RsaEncryptor has encrypted it with the public key. initCipher sets it
     * together with cipher and clears both on failure.
     */
    public static byte[] keyBytes;

    /**
     * Writes the pair only when appVersion is non-null, so a null version leaves any earlier
     * record as it was. installTs is stored as given.
     */
    private static void saveFirstInstallInfo(Context context, String appVersion, String installTs) {
        if(appVersion != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit();
            editor.putString("first_install_appversion", appVersion);
            editor.putString("first_install_ts", installTs);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees the new value.
            editor.apply();
        }
    }

    /**
     * Stores under the caller's key in META_INFO, where getIntPref reads it back.
     */
    public static void saveInt(Context context, int value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveLong(Context context, long value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * getReferrer reads this back and gives an empty string if nothing was ever saved.
     */
    public static void saveReferrer(Context context, String referrer) {
        SharedPreferences.Editor editor = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit();
        editor.putString("REFERRER", referrer);
        editor.apply();
    }

    /**
     * Maps type to a post_info key with the same table getPostTime uses, so a time saved for a
     * type is read back by that type.
     */
    public static void savePostTime(Context context, String type, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("post_info", Context.MODE_PRIVATE).edit();
        String key;
        // The switch compares with equals, so type must match exactly, case included, and a null
        // type throws NullPointerException.
        switch(type) {
            case "operate":
                key = "post_operate_time";
                break;
            case "coredata":
                key = "post_core_data_time";
                break;
            case "ad":
                key = "post_ad_time";
                break;
            case "app":
                key = "post_meta_time_app";
                break;
            case "meta":
                key = "post_meta_time";
                break;
            case "word":
                key = "post_word_time";
                break;
            case "keyboard":
                key = "post_meta_time_keyboard";
                break;
            case "last_failed_filed":
                key = "post_last_failed_file";
                break;
            default:
                key = "";
                break;
        }

        editor.putLong(key, time);
        editor.apply();
    }

    /**
     * Gates the agent's own debug output. It is true only when the AgentService tag is enabled at
     * VERBOSE.
     */
    public static boolean isDebugLoggable() {
        return Log.isLoggable("AgentService", Log.VERBOSE);
    }

    public static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    /**
     * Checks the permission against this app's own package name and is true only for
     * PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            boolean granted;
            // Any exception counts as not granted.
            if(context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }

            return granted;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the stored value. It returns defaultValue when the key is absent, or when the read
     * throws, as it does when the key holds a value of another type.
     */
    public static boolean getBooleanPref(Context context, boolean defaultValue, String key) {
        SharedPreferences prefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

        try {
            defaultValue = prefs.getBoolean(key, defaultValue);
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns {firstVersion, installTs}. An existing user gets the stored pair as it is, and
     * either element may be null when only KK_APP_VERSION marked the user as old. Otherwise the
     * current time becomes the install timestamp and is saved and returned with appVersion. A null
     * appVersion skips the save, so the next call creates a new timestamp again.
     */
    public static String[] getFirstInstallInfo(Context context, String appVersion) {
        SharedPreferences prefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        String firstVersion = prefs.getString("first_install_appversion", null);
        String installTs = prefs.getString("first_install_ts", null);
        // An existing user either has stored install info or a previously recorded app version
        if((firstVersion != null && installTs != null) || !getAppVersion(context).equals("")) {
            if(isDebugLoggable()) {
                logAgentInfo("FirstInstall Old User", "First Version:" + firstVersion + ",Install ts:" + installTs + ",LasAppVersion:" + getAppVersion(context));
            }

            return new String[]{firstVersion, installTs};
        }

        installTs = String.valueOf(System.currentTimeMillis());
        saveFirstInstallInfo(context, appVersion, installTs);

        if(isDebugLoggable()) {
            logAgentInfo("FirstInstall New User", "First Version:" + appVersion + ",Install ts:" + installTs + ",LasAppVersion:" + getAppVersion(context));
        }

        return new String[]{appVersion, installTs};
    }

    /**
     * Same pattern as getBooleanPref: defaultValue is returned when the key is missing or holds a
     * non-int value.
     */
    public static int getIntPref(Context context, int defaultValue, String key) {
        SharedPreferences prefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

        try {
            defaultValue = prefs.getInt(key, defaultValue);
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Joins language and country with an underscore: en and US give en_US, and an empty country
     * gives en_.
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * An empty result means no earlier version is recorded. getFirstInstallInfo relies on this to
     * tell new users from old ones.
     */
    public static String getAppVersion(Context context) {
        return context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).getString("KK_APP_VERSION", "");
    }

    /**
     * Reads the time savePostTime stored for the same type. It returns defaultTime when the key is
     * absent or the stored value is not a long.
     */
    public static long getPostTime(Context context, String type, long defaultTime) {
        SharedPreferences prefs = context.getSharedPreferences("post_info", Context.MODE_PRIVATE);
        String key;
        switch(type) {
            case "operate":
                key = "post_operate_time";
                break;
            case "coredata":
                key = "post_core_data_time";
                break;
            case "ad":
                key = "post_ad_time";
                break;
            case "app":
                key = "post_meta_time_app";
                break;
            case "meta":
                key = "post_meta_time";
                break;
            case "word":
                key = "post_word_time";
                break;
            case "keyboard":
                key = "post_meta_time_keyboard";
                break;
            case "last_failed_filed":
                key = "post_last_failed_file";
                break;
            default:
                key = "";
                break;
        }

        try {
            defaultTime = prefs.getLong(key, defaultTime);
        } catch (Exception e) {
            ;
        }

        return defaultTime;
    }

    /**
     * Returns defaultValue when the key is missing or its value is not a long.
     */
    public static long getLongPref(Context context, long defaultValue, String key) {
        SharedPreferences prefs = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

        try {
            defaultValue = prefs.getLong(key, defaultValue);
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Falls back to an empty string if reading the build field throws.
     */
    public static String getManufacturer() {
        try {
            return Build.MANUFACTURER;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Falls back to an empty string if reading the build field throws.
     */
    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the SIM's ISO country code in lower case, or an empty string when the SIM reports
     * none. With a null context, or if the telephony lookup throws, it returns the default
     * locale's country in that locale's own case, for example US rather than us.
     */
    public static String getSimCountry(Context context) {
        if(context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String country;
                if(telephonyManager.getSimCountryIso() == null) {
                    country = "";
                } else {
                    country = telephonyManager.getSimCountryIso().toLowerCase();
                }

                return country;
            } catch (Exception e) {
                ;
            }
        }

        return Locale.getDefault().getCountry();
    }

    /**
     * Returns the type constant of the connected active network, such as
     * ConnectivityManager.TYPE_WIFI. Integer.MIN_VALUE marks a missing ACCESS_WIFI_STATE
     * permission, no connected network, or a thrown exception.
     */
    public static int getNetworkType(Context context) {
        try {
            if(hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected()) {
                    return networkInfo.getType();
                } else {
                    return Integer.MIN_VALUE;
                }
            } else {
                if(isDebugLoggable()) {
                    logAgent("lost permission", "lost--->android.permission.ACCESS_WIFI_STATE");
                }

                return Integer.MIN_VALUE;
            }
        } catch (Exception e) {
            if(isDebugLoggable()) {
                logAgent("getNetworkType", e.getMessage());
            }

            return Integer.MIN_VALUE;
        }
    }

    /**
     * Unlike getManufacturer and getModel, a failure here returns null, not an empty string.
     */
    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing referrer comes back as an empty string, never null.
     */
    public static String getReferrer(Context context) {
        String referrer = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).getString("REFERRER", null);
        if(referrer == null) {
            referrer = "";
        }

        return referrer;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Returns {versionName, versionCode as text}, for example {"2.3.1", "45"}. Both slots start as
     * empty strings and stay that way when context is null or the package lookup throws. A null
     * versionName leaves slot 0 empty while slot 1 is still filled.
     */
    public static String[] getVersionInfo(Context context) {
        String[] versionInfo = new String[]{"", ""};
        if(context == null) {
            return versionInfo;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                if(versionName != null) {
                    versionInfo[0] = versionName;
                }

                versionInfo[1] = String.valueOf(packageInfo.versionCode);
            } catch (Exception e) {
                if(isDebugLoggable()) {
                    logAgent("Agent", "Exception" + e.getMessage());
                }
            }

            return versionInfo;
        }
    }

    /**
     * Generates a Blowfish key of AgentConfig.KEY_SIZE and encrypts its encoded form with
     * RsaEncryptor. The static fields are assigned only after both steps succeed. Any Throwable,
     * errors included, clears both fields, so a cipher is never left in place without its
     * encrypted key.
     */
    public static void initCipher() {
        try {
            BlowfishCipher newCipher = new BlowfishCipher();
            newCipher.setKeySize(AgentConfig.KEY_SIZE);
            newCipher.generateKey();
            newCipher.getEncodedKey();
            byte[] newKeyBytes = RsaEncryptor.encryptWithPublicKey(newCipher.getEncodedKey());
            keyBytes = newKeyBytes;
            cipher = newCipher;
        } catch (Throwable e) {
            cipher = null;
            keyBytes = null;
        }
    }

    /**
     * Returns the active network's isAvailable state when INTERNET is granted. Missing permission,
     * no active network, or an exception give false, and exceptions are logged under AgentService
     * without checking the log level.
     */
    public static boolean isNetworkAvailable2(Context context) {
        try {
            if(hasPermission(context, "android.permission.INTERNET")) {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if(networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            } else if(isLoggable("AgentService")) {
                Log.e("AgentService", "The permission \'android.permission.INTERNET\' is not granted");
            }
        } catch (Exception e) {
            Log.e("AgentService", "Error occurred in isNetworkAvailable()!", e);
        }

        return false;
    }

    /**
     * Runs outside the try, so a null context throws here instead of returning false.
     */
    public static boolean isWifiActive(Context context) {
        Context applicationContext = context.getApplicationContext();

        try {
            if(!hasPermission(applicationContext, "android.permission.ACCESS_WIFI_STATE")) {
                if(isLoggable("AgentService")) {
                    Log.e("AgentService", "The permission `android.permission.ACCESS_WIFI_STATE` is not granted");
                }

                return false;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // True only for a connected active network of TYPE_WIFI. Every other path, including
            // missing permission and exceptions, falls through to false.
            if(networkInfo != null && networkInfo.isConnected()) {
                boolean wifi;
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifi = true;
                } else {
                    wifi = false;
                }

                return wifi;
            }
        } catch (Exception e) {
            if(isLoggable("AgentService")) {
                Log.e("AgentService", "Error occurred in isWiFiActive()", e);
            }
        }

        return false;
    }

    /**
     * Always writes at VERBOSE, with no loggability check. logAgent and logAgentInfo add that
     * check.
     */
    public static void logVerbose(String message) {
        Log.v("AgentService", message);
    }

    /**
     * Prefixes the tag and message with tab separators so the agent's lines can be picked out of
     * the log.
     */
    public static void logAgent(String tag, String message) {
        if(isDebugLoggable()) {
            logVerbose("=====kk-agent======>\t" + tag + "\t" + message);
        }

    }

    public static void logAgentInfo(String tag, String message) {
        if(isDebugLoggable()) {
            logVerbose("=====kk-agent======>\t" + tag + "\t" + message);
        }

    }

    // Mode 2 XORs the payload with a length-derived byte, mode 1 encrypts it with a
    // length prefix, any other mode returns the plain UTF-8 payload.
    public static byte[] encodeData(String data, int mode) {
        try {
            byte[] result;
            if(mode == 2) {
                byte[] dataBytes = data.getBytes("UTF8");
                byte[] suffixBytes = AgentConfig.PAYLOAD_SUFFIX.getBytes("UTF8");
                // The XOR key is the total byte length modulo 128, reusing mode to hold it. A
                // 15-byte total gives key 15, and a 200-byte total gives 72. Because the key is
                // below 128, the sign bit of each byte is never flipped.
                mode = (char)((dataBytes.length + suffixBytes.length) % 128);
                result = new byte[dataBytes.length + suffixBytes.length];
                System.arraycopy(dataBytes, 0, result, 0, dataBytes.length);
                System.arraycopy(suffixBytes, 0, result, dataBytes.length, suffixBytes.length);

                // XOR with the same key undoes itself, so a reader that knows the total length
                // gets the text back by applying the same loop.
                for(int i = 0; i < result.length; ++i) {
                    result[i] = (byte)(result[i] ^ mode);
                }

                return result;
            }

            if(mode == 1) {
                // The static reference is copied once, so the null check and the encrypt call use
                // the same cipher even if initCipher runs in between.
                BlowfishCipher currentCipher = cipher;
                if(currentCipher == null) {
                    return null;
                }

                // The suffix is appended before encryption, so it is inside the ciphertext.
                result = currentCipher.encrypt((data + AgentConfig.PAYLOAD_SUFFIX).getBytes("UTF8"));
                // The prefix is the ciphertext length as a 2-byte big-endian short. For example,
                // 40 bytes become 00 28 followed by the 40 bytes. Lengths above 32767 do not fit
                // a non-negative short and return null.
                mode = (short)result.length;
                if(mode < 0 || result.length > Short.MAX_VALUE) {
                    return null;
                }

                // Sized to two prefix bytes plus the ciphertext, so array() returns exactly the
                // framed payload.
                ByteBuffer buffer = ByteBuffer.wrap(new byte[mode + 2]);
                buffer.putShort((short)mode);
                buffer.put(result);
                return buffer.array();
            }

            // The suffix is appended in every mode, so after decoding a reader always finds it at
            // the end.
            result = (data + AgentConfig.PAYLOAD_SUFFIX).getBytes("UTF8");
            return result;
        } catch (UnsupportedEncodingException e) {
            if(isDebugLoggable()) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Encrypts raw bytes with the shared cipher, adding no suffix or length prefix. It returns
     * null until initCipher has succeeded.
     */
    public static byte[] encryptBytes(byte[] data) {
        BlowfishCipher currentCipher = cipher;
        return currentCipher == null?null:currentCipher.encrypt(data);
    }

    /**
     * Pairs with getBooleanPref, which reads the same META_INFO key.
     */
    public static void saveBoolean(Context context, boolean value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
