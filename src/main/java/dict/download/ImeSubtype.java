/*
 * Represents one keyboard subtype built from a locale tag, an optional layout, an enabled flag, a
 * name resource id and a comma-separated extra string. Display name, keyboard mode, layout and
 * parsed extras are each computed on first request and cached in fields. Names come from
 * SubtypeLocaleTable first and fall back to the name resource and the locale. equals and hashCode
 * compare locale tag, layout and keyboard mode through their getters, so comparing or hashing
 * fills those caches; only the extras map is built under a lock.
 */
package dict.download;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.HashMap;

import subtypes.SubtypeLocaleTable;
import text.TextFit;

public final class ImeSubtype {
    private String localeTag;
    /**
     * volatile lets the double-checked creation in parseExtras hand a fully built map to threads
     * that read it without locking.
     */
    private volatile HashMap extraMap;
    private String extraValue;
    private String layout;
    /**
     * Caches the keyboard mode computed by getKeyboardMode, which is an empty string once computed
     * without a match.
     */
    private String buildName;
    private String displayName;
    private boolean enabled;
    private int nameResId;

    public ImeSubtype(String localeTag, String layout,
                      boolean enabled, int nameResId, String extraValue) {
        this.localeTag = localeTag;
        this.layout = layout;
        this.extraValue = extraValue;
        this.enabled = enabled;
        this.nameResId = nameResId;
    }

    private java.util.Locale parseLocale(String localeTag) {
        if (TextUtils.isEmpty(localeTag)) {
            return null;
        }
        // Limit 3 keeps further underscores in the variant, e.g. en_US gives language en and
        // country US, while a_b_c_d gives variant c_d.
        String[] args = localeTag.split("_", 3);
        if (args.length == 1) {
            return new java.util.Locale(args[0]);
        } else if (args.length == 2) {
            return new java.util.Locale(args[0], args[1]);
        } else if (args.length == 3) {
            return new java.util.Locale(args[0], args[1], args[2]);
        }
        return null;
    }

    /**
     * Uses the first non-empty name among the full, medium and short table names, and composes one
     * from the resource text only when all three are empty.
     */
    private String buildName() {
        String name = SubtypeLocaleTable.getFullName(this, false);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = SubtypeLocaleTable.getMediumName(this);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = SubtypeLocaleTable.getShortName(this);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        Context context = AppContext.getInstance().getContext();
        CharSequence sourceName = context.getPackageManager().
            getText(context.getPackageName(), this.nameResId, context.getApplicationInfo());
        String newName = null;
        java.util.Locale locale = parseLocale(this.localeTag);
        if (locale != null) {
            newName = locale.getDisplayName();
        } else {
            newName = String.valueOf(sourceName);
        }
        String replacementString = getExtra("UntranslatableReplacementStringInSubtypeName");
        if (replacementString != null) {
            newName = replacementString;
        }
        // The resource text is prefixed to the locale display name or to the replacement extra,
        // then the english_ime_name_short text, zz and %s are removed. For example, resource text
        // %s with tag fr gives French in an English default locale, provided the short-name text
        // does not occur.
        newName = sourceName.toString() + newName;
        newName = newName.replace(context.getResources().getString(R.string.english_ime_name_short), "");
        newName = newName.replace("zz", "");
        newName = newName.replace("%s", "");
        return newName;
    }

    // Lazily parses the comma-separated key=value extras.
    private HashMap parseExtras() {
        if (this.extraMap == null) {
            synchronized(this) {
                if (this.extraMap == null) {
                    HashMap map = new HashMap();
                    // A bare key maps to null, k=v=w keeps only v, and a repeated key keeps its
                    // last value, e.g. A=1,B gives {A=1, B=null}.
                    String[] eles = this.extraValue.split(",");
                    for (String ele : eles) {
                        String[] kv = ele.split("=");
                        if (kv.length == 1) {
                            map.put(kv[0], null);
                        } else if (kv.length > 1) {
                            map.put(kv[0], kv[1]);
                        }
                    }
                    this.extraMap = map;
                }
            }
        }
        return this.extraMap;
    }

    /**
     * True for a bare key even though getExtra returns null for it.
     */
    public boolean hasExtra(String name) {
        return this.parseExtras().containsKey(name);
    }

    public String getExtraValue() {
        return this.extraValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        ImeSubtype rival = (ImeSubtype) other;
        // Uses the getters rather than the fields, so the derived layout and mode take part, in
        // line with hashCode.
        return TextUtils.equals(this.getLocaleTag(), rival.getLocaleTag()) &&
               TextUtils.equals(this.getLayout(), rival.getLayout()) &&
               TextUtils.equals(this.getKeyboardMode(), rival.getKeyboardMode());
    }

    public String getExtra(String key) {
        return (String) this.parseExtras().get(key);
    }

    public String getDisplayName() {
        if (this.displayName == null) {
            this.displayName = this.buildName();
        }
        return this.displayName;
    }

    public String getFittingName(int width, Paint paint) {
        // Asks for the full name with true, then tries medium and short names, returning the first
        // one TextFit accepts for width, or an empty string.
        String name = SubtypeLocaleTable.getFullName(this, true);
        if (TextFit.fits(width, name, paint)) {
            return name;
        }

        name = SubtypeLocaleTable.getMediumName(this);
        if (TextFit.fits(width, name, paint)) {
            return name;
        }

        name = SubtypeLocaleTable.getShortName(this);
        if (TextFit.fits(width, name, paint)) {
            return name;
        }

        return "";
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
                this.getLocaleTag(), this.getLayout(), this.getKeyboardMode()});
    }

    public String getKeyboardMode() {
        // Computed once: an empty string when splitLocale rejects the tag or modeByLayout has no
        // entry for the layout, otherwise that mode.
        if (this.buildName == null) {
            String[] localeInfo = SubtypeLocaleTable.splitLocale(this.localeTag);
            if (localeInfo == null) {
                this.buildName = "";
            } else {
                this.buildName = "";
                String mode = SubtypeLocaleTable.modeByLayout.get(this.getLayout());
                if (mode != null) {
                    this.buildName = mode;
                }
            }
        }
        return this.buildName;
    }

    public String getLayout() {
        if (this.layout == null) {
            // The lookup key joins tag and extras with a colon, e.g. en_US:A=1, and a missing
            // entry yields qwerty; a layout given to the constructor is kept.
            String info = this.localeTag + ":" + this.extraValue;
            this.layout = SubtypeLocaleTable.layoutByLocaleAndExtra.get(info);
            if (this.layout == null) {
                this.layout = "qwerty";
            }
        }
        return this.layout;
    }

    public String getLocaleTag() {
        return this.localeTag;
    }

    public int getNameResId() {
        return this.nameResId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
