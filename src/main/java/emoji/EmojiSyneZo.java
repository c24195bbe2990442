/*
 * A keyboard key that also serves as an emoji item in the fun list model, adding a page index and
 * a pinned flag. Its list int and string values are always 0 and null, and its icon is dropped
 * when the emoji style setting hides key icons.
 */
package emoji;

import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

import app.keyboard.prefs.KeyboardPrefs;
import app.view.KeyDefinition;
import app.view.KeyDrawState;
import app.view.KeyStyle;
import services.ServiceManager;
import services.ServiceType;

public class EmojiSyneZo extends KeyboardKey implements SyneZoModel.DataItem {

    /**
     * A negative value means the key has no skin-tone variants. Otherwise it indexes
     * EmojiPopupManager's multi-color tables, and values from 10000 up address the string table.
     */
    private int pageIndex;
    private boolean pinned;
    public int order = 1;
    /** The fun list's view type of this item (4: an emoji cell; 0, the loader's trailing item: no cell). */
    public int viewType = 4;

    /**
     * Creates an item that is not pinned.
     */
    public EmojiSyneZo(KeyDefinition keyDefinition, String popupCharacters, String hintLabel,
                        int code, String iconName, int width, int height, int popupResId, int hintLabelVerticalAdjustment,
                        int labelVerticalAdjustment, int row, int pageIndex) {
        this(keyDefinition, popupCharacters, hintLabel, code, iconName, width, height,
                popupResId, hintLabelVerticalAdjustment, labelVerticalAdjustment, row, pageIndex, false);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isPinned() {
        return pinned;
    }

    public EmojiSyneZo(KeyDefinition keyDefinition, String popupCharacters, String hintLabel,
                        int code, String iconName, int width, int height, int popupResId, int hintLabelVerticalAdjustment,
                        int labelVerticalAdjustment, int row, int pageIndex, boolean pinned) {
        super(keyDefinition, popupCharacters, hintLabel, 0, code, iconName, width,
                height, popupResId, hintLabelVerticalAdjustment, labelVerticalAdjustment, row, null);
        this.pageIndex = pageIndex;
        this.pinned = pinned;
    }

    @Override
    public int getInt() {
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }


    /**
     * Returns null when the current emoji style hides icons. Otherwise it defers to KeyboardKey
     * with a null style, so the style argument passed here is ignored.
     */
    @Override
    public Drawable getIconDrawable(KeyDrawState state, int tint, KeyStyle style) {
        KeyboardPrefs pref = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (KeyboardPrefs.hidesKeyIcon(pref.getEmojiStyle())) {
            return null;
        } else {
            return super.getIconDrawable(state, tint, null);
        }
    }
}
