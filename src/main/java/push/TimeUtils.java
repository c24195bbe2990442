/*
 * Converts text of the form yyyy-MM-dd HH:mm:ss, read in the default time zone, to epoch
 * milliseconds, returning 0 for null, empty or unparsable text.
 */
package push;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static long parseTimeMillis(String timeStr){
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            if(timeStr != null && !timeStr.isEmpty()) {
                date = sdf.parse(timeStr);
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
