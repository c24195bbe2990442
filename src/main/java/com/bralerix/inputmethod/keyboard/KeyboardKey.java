package com.bralerix.inputmethod.keyboard;

/**
 * One key of a keyboard: its code, label, output text, more keys and its rectangle in keyboard
 * coordinates (pixels). Built by KeyboardRefresher from a res/xml/kbd_* layout.
 */
public class KeyboardKey {
    /** The drawable state of a key held down, as theme colour lists are looked up with. */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};

    private final int code;
    private final String label;
    private final String text;
    private final String[] moreKeys;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final boolean modifier;
    private final boolean repeatable;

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
}
