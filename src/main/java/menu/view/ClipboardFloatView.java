/*
 * Floating popup that hosts the clipboard panel and keeps it in step with clipboard history.
 * Attaching registers it on the EventBus and as a history listener, and opens the
 * FLOAT_CLIPBOARD_CLEAR board if that board is not active. Detaching undoes both registrations and
 * reloads that board if it is active. A history change refreshes the panel while history has
 * content, and an EventBus TaggedValue of 38 clears it.
 */
package menu.view;

import android.content.Context;
import android.view.View;

import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.panel.PanelType;
import ads.ClipboardHistory;
import keyboard.popup.ClipboardPopup;
import keyboard.popup.NonFocusableView;
import popup3.BasePopup;

import com.bralerix.model.app.ClipBoardItem;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClipboardFloatView extends BasePopup {

    /**
     * Weak, so this popup alone does not keep the panel alive. It is set in createContentView and
     * checked for null before each use.
     */
    private WeakReference clipboardRef;
    private ClipboardHistory.ClipboardListener clipboardListener;
    
    public ClipboardFloatView() {
        super();
        // A single listener instance is kept, so the same object is added in attachToGroup and
        // removed in detachFromGroup.
        clipboardListener = item -> {
            onClipboardChanged(item);
        };
    }
    
    private void onClipboardChanged(ClipBoardItem item) {
        if (ClipboardHistory.getInstance().hasClipContent()) {
            if (clipboardRef != null && clipboardRef.get() != null) {
                ((ClipboardPopup)clipboardRef.get()).refresh();
            }
        }
    }

    @Override
    protected View createContentView(Context context) {
        // 创建剪贴板弹窗
        NonFocusableView view = ClipboardPopup.create(context);
        clipboardRef = new WeakReference(view);
        return view.getView();
    }

    @Override
    protected void detachFromGroup() {
        EventBus.getDefault().unregister(this);
        ClipboardHistory.getInstance().removeListener(clipboardListener);
        PanelType panelType = PanelType.FLOAT_CLIPBOARD_CLEAR;
        if (KeyboardUtils.isBoardActive(panelType)) {
            KeyboardUtils.reloadBoard(panelType);
        }
        super.detachFromGroup();
    }

    @Override
    protected void attachToGroup(String tag) {
        super.attachToGroup(tag);
        EventBus.getDefault().register(this);
        ClipboardHistory.getInstance().addListener(clipboardListener);

        PanelType panelType = PanelType.FLOAT_CLIPBOARD_CLEAR;
        if (!KeyboardUtils.isBoardActive(panelType)) {
            KeyboardUtils.openBoard(panelType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue msg) {
        if (msg == null) {
            return;
        }
        if (msg.value == 38) {
            if (clipboardRef != null && clipboardRef.get() != null) {
                ((ClipboardPopup)clipboardRef.get()).clear();
            }
        }
    }
}
