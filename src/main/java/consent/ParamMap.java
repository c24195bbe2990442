/*
 * String map that refuses empty values, because every put goes through putNonEmpty, which skips
 * storing and returns null for them.
 */
package consent;

import java.util.HashMap;

public abstract class ParamMap extends HashMap<String, String> {
    // Empty values are not stored
    public String putNonEmpty(String key, String value) {
        if (GridSpacingDecoration.isEmpty(value)) {
            // An existing entry for the key is left as it was, and null is returned as if there
            // were no previous value.
            return null;
        }
        // This calls super.put so it does not loop back into the overriding put below.
        return (String) super.put(key, value);
    }

    @Override
    public String put(String key, String value) {
        return putNonEmpty(key, value);
    }
}
