/*
 * Plain data holders: TaggedValue pairs an int with an optional tag object, and Settings2 holds
 * either a width and bold setting or a text, size, color and italic setting, depending on which
 * constructor filled it.
 */
package app.model3;

public class TaggedValue {

    public int value;

    public Object tag;

    public TaggedValue(int val) {
        this(val, null);
    }
    public TaggedValue(int val, Object tag) {
        this.value = val;
        this.tag = tag;
    }

    public static class Settings2 {

        public int kind = 0;

        public boolean enabled = false;

        public int width = 0;
        public boolean bold = false;

        public String text;
        public int size;
        public int color;
        public boolean italic;

        public Settings2(int kind, int width, boolean bold) {
            this.kind = kind;
            this.width = width;
            this.bold = bold;
        }

        /**
         * The text constructor leaves width at 0, and bold and enabled false; the width
         * constructor leaves text null.
         */
        public Settings2(int kind, String text, int size, int color, boolean italic) {
            this.kind = kind;
            this.text = text;
            this.size = size;
            this.color = color;
            this.italic = italic;
        }
    }
}
