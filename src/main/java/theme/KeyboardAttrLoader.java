/*
 * Copies keyboard theme attributes from TypedArrays into string-keyed maps, and translates icon
 * attributes between styleable indices and positions in a name table. The static block builds
 * codeToIndex from attrNameValues. loadIconAttrs uses it to key icon resource ids by table
 * position, and getAttrName turns a position back into a name. Each load method reads fixed
 * indices, so callers must pass an array obtained for the matching styleable.
 */
package theme;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.SparseIntArray;

public class KeyboardAttrLoader {

    /**
     * Pairs of name and styleable index: even slots hold names and odd slots hold indices, 25
     * pairs in all. The first pair, "undefined" with 0, marks no icon.
     */
    public static final Object[] attrNameValues = new Object[]{
            "undefined", 0,
            "shift_key", 20,
            "delete_key", 12,
            "settings_key", 19,
            "space_key", 26,
            "enter_key", 14,
            "search_key", 18,
            "tab_key", 29,
            "shortcut_key", 24,
            "shortcut_for_label", 23,
            "space_key_for_number_layout", 27,
            "shift_key_shifted", 21,
            "shortcut_key_disabled", 25,
            "tab_key_preview", 30,
            "language_switch_key", 16,
            "zwnj_key", 33,
            "zwj_key", 32,
            "emoji_key", 13,
            "arrow_key_up", 11,
            "arrow_key_down", 8,
            "arrow_key_left", 9,
            "arrow_key_right", 10,
            "voice_key", 31,
            "shift_key_shifted_locked", 22,
            "number_grid", 17
    };

    private static final SparseIntArray codeToIndex = new SparseIntArray();
    // Maps each attribute index to the position of its name/value pair in attrNameValues.
    static {
        // i steps over pairs two slots at a time while index counts them. For example, the pair
        // "shift_key", 20 gives codeToIndex.put(20, 1). Index 0 is skipped, which leaves 24
        // entries.
        for (int i = 0, index = 0; i < attrNameValues.length; i+=2, index++) {
            int code = (int) attrNameValues[i + 1];
            if (code != 0) {
                codeToIndex.put(code, index);
            }
        }
    }

    public static String getAttrName(int code) {
        // code is a pair position, valid from 0 to 24. For example, 22 reads slot 44, "voice_key",
        // and anything out of range throws ArrayIndexOutOfBoundsException.
        return (String) attrNameValues[2*code];
    }

    public static void loadEmojiAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        // This ColorStateList is null when the style leaves the attribute unset.
        out.put("emojiTabLabelColor", array.getColorStateList(9));
        out.put("emojiBaseContainerColor", array.getColor(0, -1710105));
        out.put("emojiFunctionalColor", array.getColor(6, -1));
        int style = array.getInt(4, 0);
        out.put("emojiCategoryIconStyle", style);
        out.put("emojiBottomgBgColor", array.getColor(3, 0));
        out.put("emojiBottomIconNormalColor", array.getColor(2, 0));
        out.put("emojiBottomBtnPressedBgColor", array.getColor(1, 0));
        out.put("emojiBottomIconNormalColor", array.getColor(2, 0));
        // Stored as a resource id, with 0 when absent.
        out.put("emojiDeleteKeyIcon", array.getResourceId(5, 0));
    }

    public static void loadIconAttrs(TypedArray array, SparseIntArray codeIconIds) {
        int attrCount = codeToIndex.size();
        // Keys are styleable indices in ascending order. For example, attr 31 maps to position 22,
        // and the voice key's resource id is stored under 22. An unset attribute stores 0.
        for (int i = 0; i < attrCount; i++) {
            int attr = codeToIndex.keyAt(i);
            try {
                int id = array.getResourceId(attr, 0);
                int code = codeToIndex.get(attr);
                codeIconIds.put(code, id);
            } catch (Resources.NotFoundException e) {
                Log.w("InnerAttrValueLoader", "Drawable resource for icon #" + array.getResources().getResourceEntryName(attr) + " not found");
            }
        }
    }

    public static void loadKeyAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        out.put("keyTypeface", array.getInt(32, 0));
        // Stored as a ColorStateList, unlike the integer colors around it.
        out.put("keyTextColor", array.getColorStateList(29));
        out.put("keyTextInactivatedColor", array.getColor(30, 0));
        out.put("keyHintLetterColor", array.getColor(9, 0));
        out.put("keyHintLabelColor", array.getColor(6, 0));
        out.put("keyShiftedLetterHintInactivatedColor", array.getColor(26, 0));
        out.put("keyShiftedLetterHintActivatedColor", array.getColor(25, 0));
        out.put("keyPreviewTextColor", array.getColor(22, 0));
        out.put("keyTextShadowColor", array.getColor(31, 0));
    }

    public static void loadIconAlphabetAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        out.put("iconAlphabet", array.getResourceId(7, 0));
    }

    public static void loadKeyboardAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        out.put("keyboardBackground", array.getResourceId(11, 0));
        out.put("keyBackground", array.getResourceId(2, 0));
        out.put("flatKeyboardDivider", array.getColor(1, 0));
        out.put("flatDeleteKeyBackground", array.getResourceId(0, 0));
    }

    public static void loadGestureAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        out.put("gestureTrailColor", array.getColor(23, 0));
        out.put("spacebarTextColor", array.getColor(56, 0));
        out.put("keyPreviewBG", array.getResourceId(37, 0));
    }

    public static void loadBackgroundAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        // Stored under the name that getDrawable2 treats specially for nine-patch backgrounds.
        out.put("android_background", array.getResourceId(0, 0));
    }

    public static void loadMoreKeysKeyboardAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        // This shares the keyTypeface key with loadKeyAttrs, so whichever runs later keeps its
        // value.
        out.put("keyTypeface", array.getInt(32, 0));
        out.put("moreKeysKeyboardKeyTextColor", array.getColorStateList(29));
    }

    public static void loadMoreKeysKeyAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        out.put("keyBackground_InMoreKeysKeyboardView", array.getResourceId(2, 0));
    }

    public static void loadSuggestionAttrs(TypedArray array, androidx.collection.ArrayMap out) {
        out.put("colorTypedWord", array.getColor(4, 0));
        out.put("colorAutoCorrect", array.getColor(2, 0));
        out.put("colorSuggested", array.getColor(3, 0));
        // Both menu ids are stored, though the theme's getDrawable2 returns null for these two
        // names.
        out.put("suggestionMenuHide", array.getResourceId(10, 0));
        out.put("suggestionMenuButton", array.getResourceId(9, 0));
        out.put("suggestionMenuKeyBackground", array.getResourceId(11, 0));
        out.put("topBarReplaceTexting", array.getResourceId(19, 0));
        out.put("suggestionStripBackground", array.getResourceId(17, 0));
    }
}
