/*
 * Wraps a BubbleLayout as a card: createView builds it with a height equal to the keyboard's total
 * offset, and the card reports itself available only while the bubble is showing. A dismiss
 * request first hides a visible bubble and consumes the request; otherwise it defers to BaseCard.
 * Pausing the card dismisses any bubble still open.
 */
package popup2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.widget.bubble.BubbleLayout;

import app.effect2.KeyboardUtils;
import featurecard.BaseCard;

public class BubblePopup extends BaseCard {
    private BubbleLayout bubbleLayout;

    @Override
    public boolean isAvailable() {
        return this.bubbleLayout.isShowing();
    }

    @Override
    public boolean isDismissible() {
        if (this.bubbleLayout.isShowing()) {
            hideBubble();
            return true;
        }
        return super.isDismissible();
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        this.bubbleLayout = new BubbleLayout(viewGroup.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is overridden to the keyboard's total offset, replacing the WRAP_CONTENT
        // given to the constructor.
        params.height = KeyboardUtils.getTotalOffset();
        params.addRule(12);
        this.bubbleLayout.setLayoutParams(params);
        return this.bubbleLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.bubbleLayout.isShowing()) {
            this.bubbleLayout.dismiss();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    public void hideBubble() {
        this.bubbleLayout.dismiss();
    }
}
