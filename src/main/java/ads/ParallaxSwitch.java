/*
 * Parallax is on only when the cached remote config value for parallax_enable is exactly "1"; a
 * missing value or any other text means off.
 */
package ads;

import app.core.RemoteConfigCache;

public class ParallaxSwitch {
    public static boolean isParallaxEnabled() {
        return "1".equals(RemoteConfigCache.getInstance().getString("parallax_enable"));
    }
}
