package textutils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Code point helpers for key events, and the stored form of key lists (recent emoji): a JSON
 * array of codes (numbers) and texts (strings).
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String codePointToString(int codePoint) {
        return fromCodePoint(codePoint);
    }

    public static String codeToString(int code) {
        return fromCodePoint(code);
    }

    /** The code points of the text, in order. */
    public static int[] toCodePointArray(String text) {
        if (text == null) {
            return new int[0];
        }
        return text.codePoints().toArray();
    }

    /** The codes of a stored key list, skipping texts; null when the string is not a key list. */
    public static List<Integer> parseIntList(String stored) {
        List<Object> keys = parseKeyList(stored);
        if (keys == null) {
            return null;
        }
        List<Integer> codes = new ArrayList<>();
        for (Object key : keys) {
            if (key instanceof Integer) {
                codes.add((Integer) key);
            }
        }
        return codes;
    }

    public static String joinIntList(List<Integer> codes) {
        return joinKeyList(codes);
    }

    /** Codes come back as Integer, texts as String; an empty string gives an empty list. */
    public static List<Object> parseKeyList(String stored) {
        List<Object> keys = new ArrayList<>();
        if (TextUtils.isEmpty(stored)) {
            return keys;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof Number) {
                    keys.add(((Number) value).intValue());
                } else if (value instanceof String) {
                    keys.add(value);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return keys;
    }

    public static String joinKeyList(List<?> keys) {
        JSONArray array = new JSONArray();
        for (Object key : keys) {
            if (key instanceof Integer || key instanceof String) {
                array.put(key);
            }
        }
        return array.toString();
    }
}
