package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Days as "yyyy-MM-dd" text, in the device's time zone. */
public final class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    public static String getToday() {
        return getCurrentDate();
    }

    /** Negative, zero or positive as the first day is before, the same as or after the second. */
    public static int compareDate(String first, String second) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        return format.parse(first).compareTo(format.parse(second));
    }
}
