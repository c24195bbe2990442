/*
 * Feature switch that is fixed off: isFeatureEnabled returns false on every call.
 */
package ads;

public class FeatureGate {

    public static boolean isFeatureEnabled() {
        return false;
    }
}
