/*
 * Read-only contract reporting a raw key set, a count and a timestamp.
 */
package app.model2;

import java.util.Set;

public interface DataSource {

    Set getKeys();

    int getCount();

    long getTimestamp();
}
