/*
 * Click handler that reloads the BOARD_EMOJI panel and posts a TaggedValue of 7 on the EventBus.
 * It then asks the board presenter, if one exists, to refresh its layout.
 */
package taldalia;

import android.view.View;

import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.panel.PanelType;
import app.view.KeyboardLoader;

import org.greenrobot.eventbus.EventBus;

public class BoardEmojiClickListener extends FunPresenterBase {

    @Override
    public void onClick(View v) {
        KeyboardUtils.reloadBoard(PanelType.BOARD_EMOJI);
        EventBus.getDefault().post(new TaggedValue(7));
        KeyboardLoader presenter = KeyboardUtils.getBoardPresenter();
        if (presenter != null) {
            presenter.refreshLayout();
        }
    }

}
