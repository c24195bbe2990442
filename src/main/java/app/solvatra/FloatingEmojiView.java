/*
 * Card hosting a floating emoji layout that is full width and as tall as the keyboard's total
 * offset. createView registers the card on the default event bus, and onPause unregisters it,
 * closes the layout and drops it, so each createView builds a fresh layout. Tagged value 40 from
 * the bus refreshes the layout on the main thread.
 */
package app.solvatra;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.emoji.floatingemoji.FloatingEmojiLayout;

import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import featurecard.BaseCard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingEmojiView extends BaseCard {
    private FloatingEmojiLayout emojiLayout;

    @Override
    public boolean isAvailable() {
        // Available only while a layout exists and is showing.
        return emojiLayout != null && emojiLayout.isShowing();
    }

    @Override
    public boolean isDismissible() {
        if (emojiLayout != null && emojiLayout.isShowing()) {
            dismissEmoji();
            return true;
        }
        return super.isDismissible();
    }

    @Override
    public View createView(ViewGroup container) {
        EventBus.getDefault().register(this);
        emojiLayout = new FloatingEmojiLayout(container.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = KeyboardUtils.getTotalOffset();
        params.addRule(12);
        emojiLayout.setLayoutParams(params);
        emojiLayout.removeAllViews();
        return emojiLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (emojiLayout != null && emojiLayout.isShowing()) {
            emojiLayout.close();
        }
        emojiLayout = null;
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    public void attachEmojiView(View view) {
        if (emojiLayout != null) {
            emojiLayout.attach(view);
        }
    }

    /**
     * Once the field is null, attachEmojiView and refreshes do nothing until createView runs
     * again.
     */
    public void dismissEmoji() {
        if (emojiLayout != null) {
            emojiLayout.close();
            emojiLayout = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        if (event.value == 40) {
            FloatingEmojiLayout emojiLayout = this.emojiLayout;
            if (emojiLayout != null) {
                emojiLayout.refresh();
            }
        }
    }
}
