/*
 * Guesses an image file's type from its first three bytes: it turns them into a hex string,
 * upper-cases it and looks it up in a fixed signature table. A read failure or an unknown
 * signature yields an empty string, and the stream is closed in every path that opened it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class FileTypeDetector {
    // First three bytes (as upper-case hex) of known image formats, mapped to their extensions
    private static final Map<String, String> signatureMap = MapsKt.mapOf(TuplesKt.to("FFD8FF", "jpg"), TuplesKt.to("89504E", "png"), TuplesKt.to("474946", "gif"), TuplesKt.to("524946", "webp"), TuplesKt.to("000001", "ico"), TuplesKt.to("424D36", "bmp"), TuplesKt.to("00000A", "tga"), TuplesKt.to("49492A", "tif"));

    private static final String toHex(byte[] $this$toHex) {
        // Null or empty input gives an empty string; each byte becomes two lowercase hex digits,
        // so three bytes give six characters.
        if ($this$toHex == null || $this$toHex.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte item : $this$toHex) {
            StringCompanionObject appConfig = StringCompanionObject.INSTANCE;
            // %02x formats a Byte as its unsigned value, so the byte -1 becomes "ff" and never a
            // longer or signed string.
            String fmt = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(item)}, 1));
            Intrinsics.checkNotNullExpressionValue(fmt, "format(...)");
            sb.append(fmt);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    // Guesses the image extension from the file header; returns "" when unknown or unreadable
    public static final String detectExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        FileInputStream fis = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file.getPath());
            fis = fileInputStream;
            byte[] buffer = new byte[3];
            // The count read is ignored; if the file is shorter than three bytes, the unread slots
            // keep their zero value and are still hex-encoded and looked up.
            fileInputStream.read(buffer, 0, 3);
            String headStr = toHex(buffer);
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            // The table keys are upper case while toHex emits lowercase, so the header is
            // upper-cased; Locale.ENGLISH avoids locale-specific case rules.
            String upperCase = headStr.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            String detectedExtension = signatureMap.get(upperCase);
            return detectedExtension != null ? detectedExtension : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
