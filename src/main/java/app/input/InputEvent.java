/*
 * Value object for a keyboard input event, recording its type, flag bits, code point, key code,
 * text, touch position and creation time. The factories fix the type and flags for key, output and
 * text events, and getText picks the code point or the stored text according to the type.
 */
package app.input;

import textutils.HexUtils;

public class InputEvent {
    public int codePoint;
    /**
     * Bit flags: 2 marks auto-cap, 4 marks a password event and 8 marks a repeatable one.
     */
    public int flags;
    public int keyCode;
    public String outputText;
    public CharSequence text;
    public long timestamp;
    /**
     * Type 1 carries a code point, while types 4, 5 and 6 carry text.
     */
    public int type;
    public int x;
    public int y;

    public InputEvent(int type, CharSequence text, String outputText, int flags, int codePoint, int keyCode, int x, int y) {
        this.type = type;
        this.text = text;
        this.flags = flags;
        this.codePoint = codePoint;
        this.keyCode = keyCode;
        this.x = x;
        this.y = y;
        this.outputText = outputText;
        // Set once, when the event is created.
        this.timestamp = System.currentTimeMillis();
    }

    public static InputEvent createKeyEvent(int codePoint, int x, int y) {
        // Type 1 with flag 8, so the event is repeatable and its key code is 0.
        return new InputEvent(1, null, null, 8, codePoint, 0, x, y);
    }

    public static InputEvent createOutputEvent(int codePoint, int keyCode, String outputText, int x, int y, boolean autoCap) {
        // autoCap maps to flag 2.
        return new InputEvent(1, null, outputText, autoCap ? 2 : 0, codePoint, keyCode, x, y);
    }

    public static InputEvent createTextEvent(CharSequence text, int keyCode) {
        // Type 6 with code point and coordinates -1, so hasNoCodePoint returns true.
        return new InputEvent(6, text, null, 0, -1, keyCode, -1, -1);
    }

    public CharSequence getText() {
        CharSequence result;
        // A password event yields "" whatever its type.
        if (isPassword()) {
            return "";
        }
        int eventType = this.type;
        if (eventType == 1) {
            // Type 1 builds its text from the code point through HexUtils.fromCodePoint; any type
            // other than 1, 4, 5 or 6 gives "".
            result = HexUtils.fromCodePoint(this.codePoint);
        } else if (eventType != 4 && eventType != 5 && eventType != 6) {
            result = "";
        } else {
            result = this.text;
        }
        return result;
    }

    public boolean isPassword() {
        return (this.flags & 4) != 0;
    }

    public boolean hasNoCodePoint() {
        return -1 == this.codePoint;
    }

    public boolean isAutoCap() {
        return (this.flags & 2) != 0;
    }

    public boolean isRepeatable() {
        return (this.flags & 8) != 0;
    }

    @Override
    public String toString() {
        return "InputEvent{mType=" + this.type + ", mOutputText='" + this.outputText + "', mText=" + this.text + ", mFlags=" + this.flags + ", mCodePoint=" + this.codePoint + ", mKeyCode=" + this.keyCode + ", mX=" + this.x + ", mY=" + this.y + ", stamp=" + this.timestamp + '}';
    }
}
