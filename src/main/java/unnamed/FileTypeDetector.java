package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import mr.v;

import nr.f0_2;

import zr.b0_2;
import zr.m_2;

public abstract class FileTypeDetector {
    // First three bytes (as upper-case hex) of known image formats, mapped to their extensions
    private static final Map<String, String> signatureMap = f0_2.j(v.a("FFD8FF", "jpg"), v.a("89504E", "png"), v.a("474946", "gif"), v.a("524946", "webp"), v.a("000001", "ico"), v.a("424D36", "bmp"), v.a("00000A", "tga"), v.a("49492A", "tif"));

    /**
     * Emits two lower-case hex digits per byte, so {0x0A, 0xFF} gives "0aff". Null or empty input
     * gives an empty string.
     */
    private static final String toHex(byte[] $this$toHex) {
        if ($this$toHex == null || $this$toHex.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte item : $this$toHex) {
            b0_2 appConfig = b0_2.a;
            String fmt = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(item)}, 1));
            m_2.e(fmt, "format(...)");
            sb.append(fmt);
        }
        String sb2 = sb.toString();
        m_2.e(sb2, "toString(...)");
        return sb2;
    }

    // Guesses the image extension from the file header; returns "" when unknown or unreadable
    public static final String detectExtension(File file) {
        m_2.f(file, "<this>");
        FileInputStream fis = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file.getPath());
            fis = fileInputStream;
            // In a file shorter than 3 bytes the unread buffer bytes stay zero and still take part
            // in the lookup.
            byte[] buffer = new byte[3];
            fileInputStream.read(buffer, 0, 3);
            String headStr = toHex(buffer);
            Locale locale = Locale.ENGLISH;
            m_2.e(locale, "ENGLISH");
            // Upper-cased with a fixed locale because the map keys are upper-case, while toHex
            // emits lower-case.
            String upperCase = headStr.toUpperCase(locale);
            m_2.e(upperCase, "toUpperCase(...)");
            String detectedExtension = (String) signatureMap.get(upperCase);
            return detectedExtension != null ? detectedExtension : "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        } finally {
            // Closed in finally, even after the early returns. A close failure is only printed and
            // does not change the result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
