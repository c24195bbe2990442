// Stand-in for the xinmei365 font SDK's JSON helper (no public package; the app calls it by its
// obfuscated name): builds Font beans from a font's .meta line (the form elsavex.util.FontJsonWriter
// writes) and from the server's font list.
package com.xinmei365.elsavex.bean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** One font from its .meta JSON; null when the text is not a font object. */
    public static Font a(Context context, String json, int fontDirFlag) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The fonts of the server's font list (a JSON array); null when the text is not one. */
    public static List<Font> c(Context context, String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<Font> fonts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    fonts.add(fromJson(item));
                }
            }
            return fonts;
        } catch (JSONException e) {
            return null;
        }
    }

    private static Font fromJson(JSONObject o) {
        Font font = new Font();
        font.fontName = o.optString("name", null);
        font.fontKey = o.optString("fontIdNo", font.fontName);
        font.downloadUrl = o.optString("fontDownloadUrl", o.optString("url", null));
        font.thumbnailUrl = o.optString("preview", null);
        font.pkgName = o.optString("packageName", null);
        font.jumpType = o.optInt("jumpType", 0);
        font.fontDIYPreviewUrl = o.optString("fontDIYPreviewUrl", null);
        font.enLocalPath = o.optString("enLocalPath", null);
        font.thumbnailLocalPath = o.optString("thumbnailLocalPath", null);
        font.elsaVexSupport = o.optBoolean("ft_sdk_support", false);
        font.unlocked = o.optString("unlocked", null);
        return font;
    }
}
