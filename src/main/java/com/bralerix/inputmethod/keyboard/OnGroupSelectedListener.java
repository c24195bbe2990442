package com.bralerix.inputmethod.keyboard;

import com.bralerix.model.Sticker2;

public interface OnGroupSelectedListener {
    /**
     * Called with the sticker group that was removed from the user's list.
     */
    void onGroupRemoved(Sticker2.StickerGroup group);
}
