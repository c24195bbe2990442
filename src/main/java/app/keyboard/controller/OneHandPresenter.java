/*
 * Shows the one-hand mode controls: onBind gives the cancel, switch and size image buttons one
 * shared click listener and tints each with the theme's "colorSuggested" color. The listener acts
 * on the clicked view's id. Cancel turns the one-hand preference off, resets the switcher, reopens
 * the board input panel and resets its layout. Switch flips the one-hand side and refreshes the
 * board. Size opens a keyboard size popup over the keyboard view.
 */
package app.keyboard.controller;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.effect2.KeyboardUtils;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import app.popup3.KeyboardSizePopup;
import app.popup3.PopupManager;
import app.theme.ThemeManager;
import app.view.binding.ViewBinding;

import board.module.BoardInputModule;

public class OneHandPresenter extends ViewBinding {

    /**
     * One listener serves all three buttons, and the view id picks the action; any other id does
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.one_hand_cancel) {
                KeyboardPrefs.setOneHandEnabled(false);
                LatinIME.getInstance().getSwitcher().reset();
                PanelType type = PanelType.BOARD_INPUT;
                KeyboardUtils.openBoard(type);
                // The board is opened before it is fetched and cast. If the lookup returns null,
                // the layout reset is skipped, but the preference change and the switcher reset
                // have already happened.
                BoardInputModule module = (BoardInputModule) KeyboardUtils.getBoard(type);
                if (module != null) {
                    module.resetBoardLayout();
                }
            }
            else if (id == R.id.one_hand_switch) {
                // Option 1 moves the keyboard to the right; any other stored value moves it to the
                // left. The board input module is then refreshed so the new side shows, if the
                // module is present.
                if (1 == KeyboardPrefs.getOneHandOption()) {
                    KeyboardPrefs.setOneHandOptionRight();
                } else {
                    KeyboardPrefs.setOneHandOptionLeft();
                }
                BoardInputModule module = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                if (module != null) {
                    module.refreshBoard();
                }
            }
            else if (id == R.id.one_hand_size){
                KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
                KeyboardSizePopup popup = new KeyboardSizePopup(LatinIME.getInstance(), keyboardView);
                PopupManager.getInstance().show(keyboardView, popup);
            }
        }
    };

    @Override
    protected void onBind(Object viewBinding) {
        // Any button missing from the layout is skipped. The tint uses SRC_ATOP, so the color
        // fills the icon's shape and keeps its transparency; the color read defaults to 0.
        ImageView cancel = helper.findView(R.id.one_hand_cancel).getImageView();
        ImageView switchMode = helper.findView(R.id.one_hand_switch).getImageView();
        ImageView size = helper.findView(R.id.one_hand_size).getImageView();
        if (null != cancel) {
            cancel.setOnClickListener(clickListener);
            int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
            cancel.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        if (null != switchMode) {
            switchMode.setOnClickListener(clickListener);
            int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
            switchMode.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        if (null != size) {
            size.setOnClickListener(clickListener);
            int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
            size.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void onUnbind() {
    }
}
