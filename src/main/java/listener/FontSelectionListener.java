package listener;

import com.bralerix.font.FontInfo;

/** Told when a row of a font list is picked; fromUser is false for a tap on the list itself. */
public interface FontSelectionListener {
    void onFontSelected(FontInfo fontInfo, int position, boolean fromUser);
}
