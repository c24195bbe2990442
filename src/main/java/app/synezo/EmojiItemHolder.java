/*
 * Shows an emoji in the bound text view with the normal icon color and no background. On Android N
 * and later, a pinned emoji with a non-negative page index gets a mask key, looked up by id when
 * the index falls inside the multi-color id array and by name otherwise. A key above 127994 is
 * appended to the string for id entries or inserted after index 1 for named ones, and the view
 * then gets the more_emoji_background.
 */
package app.synezo;

import android.os.Build;
import android.widget.TextView;

import app.effect2.TaldaLiaViews;
import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.KeyboardPrefs;
import textutils.HexUtils;
import app.view.CodesArrayParser;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import emoji.EmojiSyneZo;
import emoji.EmojiPopupManager;

public class EmojiItemHolder extends SyneZoBinder {
    private void applyStyle(TextView textView, String str) {
        textView.setTextColor(TaldaLiaViews.getNormalIconColor());
        textView.setText(str);
        // Clearing the background keeps a recycled view from still showing the pinned-item
        // background.
        textView.setBackground(null);
    }

    @Override
    protected void bindSyneZo(SyneZoModel syneZoModel) {
        EmojiSyneZo dataItem = (EmojiSyneZo) syneZoModel.dataItem;
        TextView textView = helper.asTextView();
        // Nothing is bound when the data item or the text view is null.
        if (dataItem != null && textView != null) {
            String emojiString = EmojiLoader.getEmojiString(dataItem);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && dataItem.isPinned()) {
                int pageIndex = dataItem.getPageIndex();
                if (pageIndex >= 0) {
                    int emojiMaskKeys;
                    if (pageIndex < EmojiPopupManager.getInstance().getMultiColorIds().length) {
                        emojiMaskKeys = KeyboardPrefs.getEmojiMaskKeys(EmojiPopupManager.getInstance().getMultiColorIds()[pageIndex]);
                    } else {
                        // Indices past the id array address names counted from 10000, e.g. page
                        // index 10002 reads the name at position 2.
                        emojiMaskKeys = KeyboardPrefs.getEmojiMaskKeysByName(EmojiPopupManager.getInstance().getMultiColorStrings()[pageIndex - 10000]);
                    }
                    if (emojiMaskKeys > 127994) {
                        if (pageIndex < EmojiPopupManager.getInstance().getMultiColorIds().length) {
                            emojiString = emojiString + HexUtils.codePointToString(emojiMaskKeys);
                        } else {
                            emojiString = CodesArrayParser.insertAfterIndex(emojiString, emojiMaskKeys, 1);
                        }
                    }
                    applyStyle(textView, emojiString);
                    // Set after applyStyle, which clears the background, so this order matters.
                    textView.setBackgroundResource(R.drawable.more_emoji_background);
                    return;
                }
            }
            applyStyle(textView, emojiString);
        }
    }
}
