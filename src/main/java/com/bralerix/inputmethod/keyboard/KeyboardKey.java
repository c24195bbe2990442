package com.bralerix.inputmethod.keyboard;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import app.view.KeyDefinition;
import app.view.KeyDrawState;
import app.view.KeyStyle;
import layout.KeyboardDefinition;

/**
 * One key of a keyboard: its code, label, output text, more keys and its rectangle in keyboard
 * coordinates (pixels). Built by KeyboardRefresher from a res/xml/kbd_* layout.
 */
public class KeyboardKey {
    /** The drawable state of a key held down, as theme colour lists are looked up with. */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    private static final int[] RELEASED_STATE_SET = {};

    /** Label flags: where the label and its icon sit, how it scales, where the hint goes. */
    public static final int LABEL_ALIGN_LEFT = 0x1;
    public static final int LABEL_ALIGN_RIGHT = 0x2;
    public static final int LABEL_ALIGN_LEFT_OF_CENTER = 0x8;
    public static final int LABEL_FONT_NORMAL = 0x10;
    public static final int LABEL_FONT_MONOSPACE = 0x20;
    public static final int LABEL_HINT_AFTER_LABEL = 0x400;
    public static final int LABEL_HINT_AT_TOP = 0x800;
    public static final int LABEL_ICON_ON_LEFT = 0x1000;
    public static final int LABEL_ICON_ON_RIGHT = 0x2000;
    public static final int LABEL_AUTO_SCALE = 0x4000;
    public static final int LABEL_SCALE_TO_MARGIN = 0x8000;
    public static final int LABEL_HIDDEN = 0x10000;
    public static final int LABEL_NO_MORE_KEYS_HINT = 0x20000;

    private int code;
    private String label;
    private String text;
    private String[] moreKeys;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean modifier;
    private boolean repeatable;
    private int labelFlags;
    private String hintLabel;
    private String iconName;
    private int popupResId;
    private int hintLabelVerticalAdjustment;
    private int labelVerticalAdjustment;
    private int row;
    private boolean pressed;
    /** Codes a held key sends in place of its own (e.g. the options key behind a mode key). */
    private AltCode[] altCodes;
    /** Per-draw data a drawer attaches to the key (cleared before each emoji key is drawn). */
    private Object extra;
    private int index;
    private int count;

    public KeyboardKey(int code, String label, String text, String[] moreKeys, int x, int y, int width, int height,
                       boolean modifier, boolean repeatable) {
        this.code = code;
        this.label = label;
        this.text = text;
        this.moreKeys = moreKeys;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.repeatable = repeatable;
    }

    /**
     * A key placed by a KeyDefinition (emoji pages, more-keys panels): popupCharacters are its more
     * keys, comma separated; a positive code with no icon and no output text shows as its character,
     * a multi-code key (-4) with no output text shows and types iconName.
     */
    public KeyboardKey(KeyDefinition definition, String popupCharacters, String hintLabel, int labelFlags,
                       int code, String iconName, int width, int height, int popupResId,
                       int hintLabelVerticalAdjustment, int labelVerticalAdjustment, int row, String outputText) {
        this.code = code;
        this.text = outputText != null || code != -4 ? outputText : iconName;
        this.label = text != null ? text
                : (code > 0 && iconName == null ? new String(Character.toChars(code)) : null);
        this.moreKeys = popupCharacters != null && !popupCharacters.isEmpty() ? popupCharacters.split(",") : null;
        this.hintLabel = hintLabel;
        this.labelFlags = labelFlags;
        this.iconName = iconName;
        this.width = width;
        this.height = height;
        this.popupResId = popupResId;
        this.hintLabelVerticalAdjustment = hintLabelVerticalAdjustment;
        this.labelVerticalAdjustment = labelVerticalAdjustment;
        this.row = row;
        this.x = definition != null ? definition.placeKey(row, width) : 0;
        this.y = definition != null ? definition.rowTop(row, height) : row * height;
        this.modifier = code < 0 && code != -4;
        this.repeatable = code == -5;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /** The text a key commits instead of its code, or null. */
    public String getText() {
        return text;
    }

    public String[] getMoreKeys() {
        return moreKeys;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Shift, mode, delete and the other function keys (negative codes). */
    public boolean isModifier() {
        return modifier;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    /** The key's place in its row (from 1) and the number of keys in that row; KeyboardRefresher sets them. */
    public void setRowPosition(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public boolean isSpacer() {
        return code == 0 && label == null && text == null;
    }

    public boolean isOnKey(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** 0 inside the key, else the squared distance to the nearest edge. */
    public int squaredDistanceToEdge(int px, int py) {
        int left = x;
        int right = x + width;
        int top = y;
        int bottom = y + height;
        int edgeX = px < left ? left : (px > right ? right : px);
        int edgeY = py < top ? top : (py > bottom ? bottom : py);
        int dx = px - edgeX;
        int dy = py - edgeY;
        return dx * dx + dy * dy;
    }

    /** The squared distance from the key's centre, used to weigh near misses. */
    public int getCorrectionCost(int px, int py) {
        int dx = px - (x + width / 2);
        int dy = py - (y + height / 2);
        return dx * dx + dy * dy;
    }

    @Override
    public String toString() {
        return "KeyboardKey(" + code + "," + label + ")";
    }

    public String getHintLabel() {
        return hintLabel;
    }

    public void setHintLabel(String hintLabel) {
        this.hintLabel = hintLabel;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getLabelFlags() {
        return labelFlags;
    }

    public void setLabelFlags(int labelFlags) {
        this.labelFlags = labelFlags;
    }

    public int getPopupResId() {
        return popupResId;
    }

    public int getHintLabelVerticalAdjustment() {
        return hintLabelVerticalAdjustment;
    }

    public int getLabelVerticalAdjustment() {
        return labelVerticalAdjustment;
    }

    public int getRow() {
        return row;
    }

    /** The left of the key's face: keys are drawn from their left edge. */
    public int getDrawX() {
        return x;
    }

    /** The width the key's face is drawn at: the whole key, a spacer draws nothing. */
    public int getDrawWidth() {
        return isSpacer() ? 0 : width;
    }

    public void onPressed() {
        pressed = true;
    }

    public void onReleased() {
        pressed = false;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** The state the key's background drawable is set to. */
    public int[] getDrawableState() {
        return pressed ? PRESSED_STATE_SET : RELEASED_STATE_SET;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /** The key's icon from the keyboard's icon set, at the given alpha (below 0 keeps it). */
    public Drawable getIcon(KeyboardDefinition definition, int alpha, KeyStyle style) {
        return getIconDrawable(definition != null ? definition.drawState : null, alpha, style);
    }

    public Drawable getIconDrawable(KeyDrawState state, int alpha, KeyStyle style) {
        if (state == null) {
            return null;
        }
        Drawable icon = state.getIconDrawable(iconName);
        if (icon != null && alpha >= 0) {
            icon.setAlpha(alpha);
        }
        return icon;
    }

    public float getLabelTextSize(KeyStyle style) {
        return label != null && label.codePointCount(0, label.length()) > 1 ? style.labelTextSize : style.textSize;
    }

    /** The size the key's preview bubble shows its label at. */
    public float getTextSize(KeyStyle style) {
        return getLabelTextSize(style);
    }

    public int getLabelTextColor(KeyStyle style) {
        return isFunctionalKey() ? style.functionalTextColor : style.textColor;
    }

    public Typeface getLabelTypeface(KeyStyle style) {
        if ((labelFlags & LABEL_FONT_NORMAL) != 0) {
            return Typeface.DEFAULT;
        }
        if ((labelFlags & LABEL_FONT_MONOSPACE) != 0) {
            return Typeface.MONOSPACE;
        }
        return style != null && style.typeface != null ? style.typeface : Typeface.DEFAULT;
    }

    public Typeface getTypeface(KeyStyle style) {
        return getLabelTypeface(style);
    }

    public float getHintTextSize(KeyStyle style) {
        return style.hintTextSize;
    }

    public int getHintTextColor(KeyStyle style) {
        return style.hintTextColor;
    }

    public int getMoreKeysHintColor(KeyStyle style) {
        return style.moreKeysHintColor;
    }

    public boolean hasMoreKeysHint() {
        return moreKeys != null && moreKeys.length > 0 && (labelFlags & LABEL_NO_MORE_KEYS_HINT) == 0;
    }

    public boolean isAlignLeft() {
        return (labelFlags & LABEL_ALIGN_LEFT) != 0;
    }

    public boolean isAlignRight() {
        return (labelFlags & LABEL_ALIGN_RIGHT) != 0;
    }

    public boolean isAlignLeftOfCenter() {
        return (labelFlags & LABEL_ALIGN_LEFT_OF_CENTER) != 0;
    }

    public boolean hasIconOnLeft() {
        return (labelFlags & LABEL_ICON_ON_LEFT) != 0;
    }

    public boolean hasIconOnRight() {
        return (labelFlags & LABEL_ICON_ON_RIGHT) != 0;
    }

    public boolean isHintAfterLabel() {
        return (labelFlags & LABEL_HINT_AFTER_LABEL) != 0;
    }

    public boolean isHintAtTop() {
        return (labelFlags & LABEL_HINT_AT_TOP) != 0;
    }

    public boolean isAutoScaleLabel() {
        return (labelFlags & LABEL_AUTO_SCALE) != 0;
    }

    public boolean isScaleLabelToMargin() {
        return (labelFlags & LABEL_SCALE_TO_MARGIN) != 0;
    }

    public boolean isLabelVisible() {
        return (labelFlags & LABEL_HIDDEN) == 0;
    }

    /** One code a key can send in place of its own. */
    public static class AltCode {
        public final int code;

        public AltCode(int code) {
            this.code = code;
        }
    }

    public boolean hasAltCodes() {
        return altCodes != null && altCodes.length > 0;
    }

    public AltCode[] getAltCodes() {
        return altCodes;
    }

    public void setAltCodes(int... codes) {
        if (codes == null || codes.length == 0) {
            altCodes = null;
            return;
        }
        altCodes = new AltCode[codes.length];
        for (int i = 0; i < codes.length; i++) {
            altCodes[i] = new AltCode(codes[i]);
        }
    }

    /**
     * Keys that open something (options, emoji, the next language) do not count as typing, so
     * they neither start nor extend the typing state.
     */
    public boolean isIgnoredWhileTyping() {
        return code == -6 || code == -11 || code == -18 || code == -19;
    }

    public boolean isDeleteKey() {
        return code == -5;
    }

    /** Shift, delete, mode and the other keys that act rather than type. */
    public boolean isFunctionalKey() {
        return modifier;
    }
}
