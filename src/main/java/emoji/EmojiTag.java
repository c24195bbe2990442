/*
 * A tag on each popup cell that records the item, the tone code, the resulting text and the anchor
 * key, which it holds only weakly.
 */
package emoji;

import android.view.View;

import java.lang.ref.WeakReference;

public class EmojiTag {
    public EmojiSyneZo item;
    public int code;
    public WeakReference viewRef;
    public int mode;
    public String text;
    public boolean selected;

    public EmojiTag(EmojiSyneZo item, int code, int mode, String text, View view, boolean selected) {
        this.item = item;
        this.code = code;
        this.viewRef = new WeakReference(view);
        this.mode = mode;
        this.text = text;
        this.selected = selected;
    }
}
