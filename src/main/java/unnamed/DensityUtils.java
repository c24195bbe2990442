/*
 * Converts dp to pixels as a float using the system display density.
 */
package unnamed;

import android.content.res.Resources;

public abstract class DensityUtils {
    public static final float dpToPx(int $this$dpToPx) {
        return $this$dpToPx * Resources.getSystem().getDisplayMetrics().density;
    }
}
