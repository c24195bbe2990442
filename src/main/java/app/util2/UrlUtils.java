package app.util2;

public abstract class UrlUtils {

    public static final String fileNameFromUrl(String url) {
        if (url != null && url.length() != 0) {
            String fName = url;
            int index = is.g_2.Z(url, '/', 0, false, 6, null);
            if (index != -1) {
                fName = url.substring(index + 1);
                zr.m_2.e(fName, "substring(...)");
            }
            index = is.g_2.T(fName, '?', 0, false, 6, null);
            if (index != -1) {
                fName = fName.substring(0, index);
                zr.m_2.e(fName, "substring(...)");
            }
            return fName;
        }
        // A null or empty url gives the current time in milliseconds, so calls within the same
        // millisecond get the same name.
        return String.valueOf(System.currentTimeMillis());
    }
}
