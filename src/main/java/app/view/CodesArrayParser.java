/*
 * Parses key code specs of the form key-spec|code-spec|extra-code, where codes are comma-separated
 * hex values. Most methods split on '|' with limit -1 so empty trailing fields are kept.
 * getCodeSpec picks the code field, and parseCodes, parseCodeOrDefault and getCodeExtra build on
 * it. parseLabel uses the first field, and insertAfterIndex edits a code string that has already
 * been built.
 */
package app.view;

import android.text.TextUtils;
import android.util.Log;
import app.core.Logger;

public abstract class CodesArrayParser {

    private static final char SEPARATOR = ',';
    private static final String TAG = "CodesArrayParser";

    /**
     * Copies the code points of {@code codes}, dropping U+FE0F (which still counts
     * toward the index), and inserts the given code point after position {@code index}.
     */
    public static String insertAfterIndex(final String codes, final int inserttionCodePoint, final int index) {
        // The loop walks UTF-16 chars, so position counts chars, and the inserted code point may
        // be a surrogate pair. For example, "a", U+FE0F, "b" with index 1 gives "a", the
        // insertion, then "b".
        final StringBuilder answer = new StringBuilder();
        int position = 0;
        for (final char code : codes.toCharArray()) {
            final String hexText = Integer.toHexString(code);
            // toHexString yields lowercase digits such as "fe0f", so the check ignores case.
            if ("FE0F".equalsIgnoreCase(hexText)) {
                if (index == position) {
                    answer.appendCodePoint(inserttionCodePoint);
                }
            } else {
                answer.appendCodePoint(code);
                if (index == position) {
                    answer.appendCodePoint(inserttionCodePoint);
                }
            }
            position++;
        }
        return answer.toString();
    }

    /**
     * Returns the text made of the comma-separated hex code points of the code spec,
     * or null if the spec holds a single code.
     */
    public static String parseCodes(final String codesData) {
        final String specMeaning = getCodeSpec(codesData);
        // No comma means a single code, which callers read with parseCodeOrDefault instead.
        if (specMeaning.indexOf(SEPARATOR) < 0) {
            return null;
        }
        final StringBuilder answer = new StringBuilder();
        final String[] cookedPieces = specMeaning.split(",");
        // Each piece is parsed as base 16; for example "41,42" gives "AB". A piece that is not hex
        // throws NumberFormatException here.
        for (final String hexText : cookedPieces) {
            answer.appendCodePoint(Integer.parseInt(hexText, 16));
        }
        return answer.toString();
    }

    public static String parseLabel(final String labelSpec, final int codesArrayId) {
        final String rawLabel = getCodePart(labelSpec);
        // An empty first field is returned as it is, without parsing.
        if (TextUtils.isEmpty(rawLabel)) {
            return rawLabel;
        }
        final String[] cookedPieces = rawLabel.split(",");
        final StringBuilder result = new StringBuilder();
        for (final var codeInHex : cookedPieces) {
            try {
                final int codePoint = Integer.parseInt(codeInHex, 16);
                result.appendCodePoint(codePoint);
            } catch (final NumberFormatException ex) {
                final String errorMsg = String.format(
                        "NumberFormatException in CodesArrayParser.parseLabel! %n" +
                                "codeInHex is %1$s, labelSpec is %2$s, codesArrayId is %3$s",
                        codeInHex, rawLabel, codesArrayId);
                Logger.logException(new Exception(errorMsg));
            }
        }
        return result.toString();
    }

    // Format: <key-spec>|<code-spec>|<extra-code>
    public static String getCodeSpec(final String textData) {
        try {
            // With limit -1, "k|" splits into "k" and "", so an empty code field is detected.
            final String[] parts = textData.split("\\|", -1);
            if (parts.length <= 1) {
                return textData;
            }
            // An empty code field falls back to the key field. For example, "41|" gives "41" and
            // "k|42|3" gives "42".
            return TextUtils.isEmpty(parts[1]) ? parts[0] : parts[1];
        } catch (final Exception e) {
            Log.e(TAG, "getCodeSpec Exception:" + e.toString());
        }
        return textData;
    }

    private static String getCodePart(final String labelSpec) {
        final String[] parts = labelSpec.split("\\|", -1);
        if (parts.length <= 1) {
            return labelSpec;
        }
        return parts[0];
    }

    /**
     * Returns the third field read as decimal, for example 7 for "a|b|7". A missing or non-numeric
     * field gives 0.
     */
    public static int getCodeExtra(final String textData) {
        final String[] parts = textData.split("\\|", -1);
        if (parts.length <= 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[2]);
        } catch (final NumberFormatException e) {
            return 0;
        }
    }

    public static int parseCodeOrDefault(final String codeText, final int defaultCode) {
        final String specPart = getCodeSpec(codeText);
        // A comma marks a code sequence, which has no single int, so the default is returned.
        if (specPart.indexOf(SEPARATOR) >= 0) {
            return defaultCode;
        }
        // Unlike getCodeExtra, a non-hex spec throws here instead of falling back.
        return Integer.parseInt(specPart, 16);
    }
}
