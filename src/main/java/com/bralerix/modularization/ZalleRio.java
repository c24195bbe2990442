package com.bralerix.modularization;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.zallerio.model.ZalleRioResouce;

import java.util.List;

import app.core.StorageUtil;
import lanberen.ZalleRioManager;

/**
 * The cool-font switch of the keyboard: which styled alphabet is chosen (its preview text names
 * it) and the conversion of typed letters into it. The choice and its alphabet are stored, so
 * the keyboard process picks them up at start.
 */
public final class ZalleRio {
    private static final String PREF_STYLE = "pref_cool_font_style";
    private static final String PREF_RESOURCE = "pref_cool_font_resource";
    /** The alphabets list letters in keyboard order: q w e r t y u i o p a s d f g h j k l z x c v b n m. */
    private static final String KEYBOARD_ORDER = "qwertyuiopasdfghjklzxcvbnm";
    private static final ZalleRio INSTANCE = new ZalleRio();

    /** The chosen style, "" when none. */
    public static volatile String sZalleRioStyle = "";

    private ZalleRioResouce current;

    private ZalleRio() {
    }

    public static ZalleRio getInstance() {
        return INSTANCE;
    }

    /** Cool fonts work on every device: the alphabets are plain Unicode. */
    public static boolean isSupport() {
        return true;
    }

    /** True when a chosen style has an alphabet to convert into. */
    public static boolean isUseZalleRio() {
        ZalleRioResouce resource = INSTANCE.current;
        return resource != null && (resource.getLowCaseArray() != null || resource.getUpperCaseArray() != null);
    }

    /** Reads the stored choice; a given resource replaces it. */
    public void initZalleRioStyle(Context context, ZalleRioResouce resource) {
        if (resource != null) {
            writeZalleRioStyle(context, resource.getPreview(), resource);
            return;
        }
        sZalleRioStyle = StorageUtil.getString(PREF_STYLE, "");
        List<ZalleRioResouce> stored = StorageUtil.loadList(ZalleRioResouce.class, PREF_RESOURCE);
        current = stored != null && !stored.isEmpty() ? stored.get(0) : null;
    }

    public String getZalleRioStyle() {
        return sZalleRioStyle;
    }

    /** Chooses the style and stores it with its alphabet; the font manager's current font follows. */
    public void writeZalleRioStyle(Context context, String style, ZalleRioResouce resource) {
        sZalleRioStyle = style == null ? "" : style;
        current = resource;
        ZalleRioManager.getInstance().setCurrentFont(resource);
        StorageUtil.putString(PREF_STYLE, sZalleRioStyle);
        StorageUtil.saveList(resource == null ? java.util.Collections.<ZalleRioResouce>emptyList()
                : java.util.Collections.singletonList(resource), ZalleRioResouce.class, PREF_RESOURCE);
    }

    /** The text in the chosen style; a password field takes it as typed (ZalleRioManager.isEditorTextField, as its convertText). */
    public String getZalleRioString(String text) {
        return ZalleRioManager.getInstance().isEditorTextField() ? text : getZalleRioString(text, current);
    }

    /** The text with each Latin letter replaced by the resource's glyph for it. */
    public String getZalleRioString(String text, ZalleRioResouce resource) {
        if (TextUtils.isEmpty(text) || resource == null) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String glyph = glyphOf(c, resource);
            out.append(glyph != null ? glyph : String.valueOf(c));
        }
        return out.toString();
    }

    private static String glyphOf(char c, ZalleRioResouce resource) {
        boolean upper = c >= 'A' && c <= 'Z';
        if (!upper && (c < 'a' || c > 'z')) {
            return null;
        }
        int position = KEYBOARD_ORDER.indexOf(Character.toLowerCase(c));
        String[] alphabet = upper
                ? (resource.isSupportUpperCase() ? resource.getUpperCaseArray() : resource.getLowCaseArray())
                : (resource.isSupportLowCase() ? resource.getLowCaseArray() : resource.getUpperCaseArray());
        if (alphabet == null) {
            alphabet = resource.getLowCaseArray() != null ? resource.getLowCaseArray() : resource.getUpperCaseArray();
        }
        return alphabet != null && position < alphabet.length ? alphabet[position] : null;
    }
}
