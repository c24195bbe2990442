/*
 * Decides whether to open the emoji board automatically. tryShowEmojiBoard opens it only when the
 * current editor's field id matches lastFieldId, less than 5000 ms have passed since lastTime, the
 * ColorArrays switch is on and inputCount is exactly 1. Nothing happens when the board is already
 * active.
 */
package ads;

import android.view.inputmethod.EditorInfo;

import app.core.ColorArrays;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

public class EmojiBoardTrigger {
    private static final EmojiBoardTrigger INSTANCE = new EmojiBoardTrigger();
    private FunModel.FunType funType = FunModel.FunType.FUN_TYPE_EMOJI;
    /**
     * Wall-clock millis compared with now; the eligibility window is 5000 ms.
     */
    private long lastTime;
    private int inputCount;
    private int lastFieldId;

    private EmojiBoardTrigger() {
    }

    public static synchronized EmojiBoardTrigger getInstance() {
        return INSTANCE;
    }

    private boolean isEditorEligible() {
        EditorInfo currentInputEditorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        // Returns false when no editor is attached to the input method.
        if (currentInputEditorInfo == null) {
            return false;
        }
        return System.currentTimeMillis() - this.lastTime < 5000 && this.lastFieldId == currentInputEditorInfo.fieldId;
    }

    private void showEmojiBoard() {
        PanelType panelType = PanelType.BOARD_EMOJI;
        if (KeyboardUtils.isBoardActive(panelType)) {
            return;
        }
        KeyboardUtils.openBoard(panelType);
    }

    public void tryShowEmojiBoard() {
        if (isEditorEligible() && ColorArrays.isEnabled() && this.inputCount == 1) {
            showEmojiBoard();
        }
    }

    public void setFunType(FunModel.FunType funType) {
        this.funType = funType;
    }
}
