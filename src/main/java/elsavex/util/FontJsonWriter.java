/*
 * Writes a Font's fields as one JSON object, replacing the whole contents of the file at path.
 * JSON and I/O failures are printed to the error stream and swallowed, so the caller gets no
 * signal that the write failed.
 */
package elsavex.util;

import app.core.FileUtils;
import com.xinmei365.elsavex.bean.Font;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class FontJsonWriter {

    public static void writeFontToFile(Font font, String path) {
            try {
                JSONObject json = new JSONObject();
                json.put("fontIdNo", font.getFontKey());
                json.put("name", font.getFontName());
                // The download URL is stored under this key and again as downloadurl below.
                json.put("fontDownloadUrl", font.getDownloadUr());
                json.put("preview", font.getThumbnailUrl());
                json.put("packageName", font.getPkgName());
                json.put("jumpType", font.getJumpType());
                json.put("fontDIYPreviewUrl", font.getFontDIYPreviewUrl());
                json.put("enLocalPath", font.getEnLocalPath());
                json.put("thumbnailLocalPath", font.getThumbnailLocalPath());
                // Fixed at false, not read from the Font.
                json.put("downloadfromfontmanager", false);
                json.put("downloadurl", font.getDownloadUr());
                json.put("ft_sdk_support", font.getElsaVexSupport());

                Writer writer = null;

                try {
                    // FileWriter truncates an existing file and encodes with the platform default
                    // charset.
                    writer = new BufferedWriter(new FileWriter(path));
                    writer.write(json.toString());
                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(writer);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
    }
}
