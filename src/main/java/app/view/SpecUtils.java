package app.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Key specs of the form "label|output", listed with commas; a backslash escapes the next
 * character (so "\\," is a comma key).
 */
public final class SpecUtils {
    private SpecUtils() {
    }

    /** Splits a comma-separated spec list; escaped commas stay inside their spec. */
    public static String[] splitSpecs(String text) {
        List<String> specs = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                current.append(c).append(text.charAt(++i));
            } else if (c == ',') {
                if (current.length() > 0) {
                    specs.add(current.toString());
                }
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            specs.add(current.toString());
        }
        return specs.toArray(new String[0]);
    }

    /** The label of a spec: the text before an unescaped '|', with escapes removed. */
    public static String getLabel(String spec) {
        if (spec == null) {
            return null;
        }
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == '\\' && i + 1 < spec.length()) {
                label.append(spec.charAt(++i));
            } else if (c == '|') {
                break;
            } else {
                label.append(c);
            }
        }
        return label.toString();
    }
}
