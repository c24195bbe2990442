/*
 * Menu-item binding whose bind, unbind, show and dismiss hooks do nothing; only a dismiss click
 * acts, reloading the keyboard board for the board-menu panel type.
 */
package app.keyboard.ui;

import app.effect2.KeyboardUtils;

import app.panel.PanelType;

import app.popup.PopupMenuController;

import app.view.binding.ViewBinding;

public class BoardMenuItem extends ViewBinding
        implements PopupMenuController.MenuListener
{
    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDismissClick() {
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
    }

    @Override
    protected void onBind(Object context) {
    }

    @Override
    protected void onUnbind() {
    }
}
