package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

public interface OnGroupSelectedListener {
    /**
     * Called with the sticker group that was selected.
     */
    void onGroupSelected(Sticker2.StickerGroup group);
}
