/*
 * Holds a fixed list of feature names; isFeature matches keys exactly, and before loadFeatures
 * runs the list is empty, so every check returns false.
 */
package app.feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureFilter {

    private static List features = new ArrayList();

    public static void loadFeatures() {
        String str_features = "Font,ZalleRio,Sound,Theme";
        features = Arrays.asList(str_features.split(","));
    }

    public static boolean isFeature(String key) {
        return features.contains(key);
    }
}
