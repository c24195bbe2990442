/*
 * Reads a text asset, fills it in as a format string with the given arguments, and returns null if
 * the asset cannot be opened, read or formatted.
 */
package app.assets;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAssetFormatted(AssetManager assetManager, String str, String... strArr) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream open = assetManager.open(str);
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        // Lines are appended without separators, so the asset's line breaks are
                        // dropped: the lines "a" and "%s" become "a%s".
                        sb.append(readLine);
                    } else {
                        bufferedReader.close();
                        String format = String.format(sb.toString(), strArr);
                        open.close();
                        return format;
                    }
                }
            } catch (Throwable th) {
                open.close();
                return null;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
