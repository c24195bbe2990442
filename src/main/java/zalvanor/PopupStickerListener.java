/*
 * Callback for a sticker chosen from a popup, given its index, a word and the sticker.
 */
package zalvanor;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

public interface PopupStickerListener {
    void onStickerSelected(int index, String word, MultiRecommendPopupSticker sticker);
}
