/*
 * Three banner sizes; BannerAdManager falls back to Small when a slot has none.
 */
package app.ads.banner;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdSize2 {
    Large,
    Medium,
    Small;

    private static final EnumEntries<AdSize2> entries = EnumEntriesKt.enumEntries(values());
}
