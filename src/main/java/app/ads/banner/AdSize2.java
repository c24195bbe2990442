package app.ads.banner;

import sr.EnumEntries;
import sr.EnumEntriesFactory;

/**
 * Banner sizes; a slot with no stored size loads as Small.
 */
public enum AdSize2 {
    Large,
    Medium,
    Small;

    private static final EnumEntries<AdSize2> entries = EnumEntriesFactory.of(values());
}
