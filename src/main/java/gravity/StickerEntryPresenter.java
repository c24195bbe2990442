/*
 * Binds the sticker toolbar entry. A click opens the emoji board with the entry's red-dot state
 * and the source "toolbar_sticker" as intent extras, then posts a TaggedValue with value 3.
 */
package gravity;

import android.content.Intent;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.core.Logger;
import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.panel.PanelType;

import org.greenrobot.eventbus.EventBus;

public class StickerEntryPresenter extends EntryPresenter {
    /**
     * Kept so the click handler reads isRedDot from the latest bound model at the moment of the
     * click.
     */
    private EntryModel model;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putExtra("red_dot", model.isRedDot());
            intent.putExtra("source", "toolbar_sticker");
            KeyboardUtils.openBoard(PanelType.BOARD_EMOJI, intent);
            EventBus.getDefault().post(new TaggedValue(3));
        }
    };

    @Override
    public void bindModel(EntryModel model) {
        Logger.debug("xthkb", "EntryStickerPresenter()");
        this.model = model;
        helper.clicked(clickListener);
    }
}
