/*
 * Each instance owns one private raw HashMap, so keys and values are untyped Objects.
 */
package app.cache2;

import java.util.HashMap;

public class MapHolder {

    private final HashMap entries = new HashMap();

}
