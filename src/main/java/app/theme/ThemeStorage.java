/*
 * Persists themes as JSON strings through FileUtils: the selected theme under one key, and the
 * user theme list as a JSON array under another. Loading parses each stored object with
 * CustomTheme2.fromJSON and hands it to ThemeManager, so reading also registers or adds themes
 * there.
 */
package app.theme;

import android.content.Context;
import android.text.TextUtils;

import app.core.FileUtils;
import app.theme.resources.CustomThemeResources;
import com.bralerix.application.AppContext;
import com.bralerix.model.CustomTheme2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeStorage {
    public static CustomThemeResources loadSelectedTheme(Context context) {
        String json = (String) FileUtils.readValue(
                context,
                "sSelectedCustomThemeNewFile",
                String.class
        );
        // Missing or empty text and unparsable JSON both yield null, the latter after printing the
        // stack trace.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        CustomTheme2 theme = CustomTheme2.fromJSON(obj);
        return ThemeManager.getInstance().registerTheme(theme);
    }

    public static boolean saveUserThemes(List themes) {
        // A null or empty list clears the stored value and still reports success.
        if (themes != null && !themes.isEmpty()) {
            try {
                JSONArray arr = new JSONArray();
                for (Object obj : themes) {
                    CustomThemeResources res = (CustomThemeResources) obj;
                    arr.put(res.getTheme().toJson());
                }
                FileUtils.saveString(
                        AppContext.get().getContext(),
                        "user_customize_themes_json",
                        arr.toString()
                );
            } catch (Exception e) {
                // Any failure while serialising or saving clears the stored list and reports
                // false.
                FileUtils.clearString(
                        AppContext.get().getContext(),
                        "user_customize_themes_json"
                );
                return false;
            }
        } else {
            FileUtils.clearString(
                    AppContext.get().getContext(),
                    "user_customize_themes_json"
            );
        }
        return true;
    }

    public static void saveSelectedTheme(CustomThemeResources resources) {
        if (resources == null || resources.getTheme() == null) {
            return;
        }
        JSONObject obj = resources.getTheme().toJson();
        FileUtils.saveString(
                AppContext.get().getContext(),
                "sSelectedCustomThemeNewFile",
                obj.toString()
        );
    }

    public static void loadUserThemes() {
        String json = (String) FileUtils.readValue(
                AppContext.get().getContext(),
                "user_customize_themes_json",
                String.class
        );
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                // Entries that are not JSON objects are skipped. Each theme goes through
                // loadUserTheme, which prepends new keys, so stored order a, b, c ends up in
                // memory as c, b, a when the list started empty.
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    CustomTheme2 theme = CustomTheme2.fromJSON(obj);
                    ThemeManager.getInstance().loadUserTheme(theme);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, but themes added before it stay loaded.
            e.printStackTrace();
        }
    }
}
