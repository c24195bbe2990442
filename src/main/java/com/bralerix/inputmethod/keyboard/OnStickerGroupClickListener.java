/*
 * Callback for a tapped sticker group, carrying the view, group, download URL and zip name.
 */
package com.bralerix.inputmethod.keyboard;

import android.view.View;

import com.bralerix.model.Sticker2;

public interface OnStickerGroupClickListener {
    void onGroupClick(View v, Sticker2.StickerGroup group, String downloadUrl, String zipName);
}
