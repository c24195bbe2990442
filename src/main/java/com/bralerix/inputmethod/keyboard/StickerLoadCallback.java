/*
 * Reports a sticker load result: a raw list on success, or a bare failure.
 */
package com.bralerix.inputmethod.keyboard;

import java.util.List;

public interface StickerLoadCallback {
    void onSuccess(List list);

    void onFailure();
}
