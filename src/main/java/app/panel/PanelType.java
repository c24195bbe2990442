/*
 * Enumerates the panels PanelStack can show, each tied to the card class it instantiates, a mode
 * and a level. PanelStack reads getMode to decide reuse: mode 0 lets a cached or already-on-top
 * instance be reused, while the three mode 1 entries are always built fresh. getPanelClassName is
 * the key PanelStack uses for its cache and for matching stacked cards.
 */
package app.panel;

import board.ClipboardCard;
import board.module.BoardInputModule;
import board.module.BoardLanguageModule;
import board.module.BoardLayoutModule;
import board.module.BoardMenuModule;
import board.FunContainerCard;

import app.clipboard.ExtraClipboardPanel;
import app.solvatra.ClipboardFloatView;
import app.solvatra.FloatingEmojiView;

import zallerio.selector.ZalleRioSelectorBar;

import featurecard.BaseCard;

import popup2.BubblePopup;
import popup2.PasteExtractedPopup;
import popup2.PrivacyPopup;

/**
 * 面板执行体
 */
public enum PanelType {

    /**
     * 键盘输入 面板
     */
    BOARD_INPUT(BoardInputModule.class, 0, 0),

    /**
     * 表情 面板
     */
    BOARD_EMOJI(FunContainerCard.class, 0, 1),

    /**
     * 菜单选区 面板
     */
    BOARD_MENU(BoardMenuModule.class, 0, 1),

    /**
     * 语言 面板
     */
    BOARD_LANGUAGE(BoardLanguageModule.class, 1, 1),

    /**
     * 特殊输入面板
     */
    EXTRA_COOL_FONT_SELECTOR_BAR(ZalleRioSelectorBar.class, 0, 2),
    EXTRA_CLIPBOARD(ExtraClipboardPanel.class, 0, 2),

    /**
     * 弹框面板
     * privacy policy
     */
    POPUP_POLICY(PrivacyPopup.class, 1, 3),
    POPUP_PASTE_EXTRACTED(PasteExtractedPopup.class, 1, 3),
    FLOAT_CLIPBOARD_CLEAR(ClipboardFloatView.class, 0, 4),
    KEYBOARD_GUIDE(BubblePopup.class, 0, 3),
    BOARD_LAYOUT(BoardLayoutModule.class,0,1),
    BOARD_CLIPBOARD(ClipboardCard.class,0,1),
    FLOATING_EMOJI(FloatingEmojiView.class,0,4),
    ;

    /**
     * Stored per entry and exposed through getLevel; the values here run from 0 to 4.
     */
    private int level;

    private Class panelClass;

    private int mode;

    private PanelType(Class panelClass, int mode, int level) {
        this.panelClass = panelClass;
        this.mode = mode;
        this.level = level;
    }

    /**
     * Builds the card reflectively through its no-argument constructor; any failure is swallowed
     * and null is returned.
     */
    public BaseCard createPanel() {
        try {
            return (BaseCard) panelClass.newInstance();
        } catch (Exception e) {

        }
        return null;
    }

    public int getMode() {
        return mode;
    }

    public String getPanelClassName() {
        return panelClass.getName();
    }

    public int getLevel() {
        return level;
    }
}
