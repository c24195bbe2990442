/*
 * Shows a full-size language card. When at most one subtype is active it shows a guide for adding
 * languages; otherwise it shows a language list view. While the guide is up, dismissal reloads the
 * language board and logs a close event. forwardTouchEvent lets touches that land on the keyboard
 * view reach the card's content.
 */
package board.module;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;

import ads.AnalyticsLogger;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;

import dict.download.SubtypeContainer;

import featurecard.EventCard;

import java.util.List;

public class BoardLanguageModule extends EventCard {
    private View contentView;
    /**
     * Set by createView and read by isDismissible to tell the guide apart from the language view.
     */
    private boolean isAddLanguageGuide;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        if (isAddLanguageGuide) {
            KeyboardUtils.reloadBoard(PanelType.BOARD_LANGUAGE);
            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_language_add_close", null, 2);
            return true;
        }
        return super.isDismissible();
    }

    @Override
    public View createView(ViewGroup root) {
        Context context = KeyboardUtils.getContext();
        List<?> subtypeList = SubtypeContainer.getInstance().getActiveSubtypes();
        // A null list counts the same as one subtype; a list of two or more gets the LanguageView.
        if (subtypeList == null || subtypeList.size() <= 1) {
            contentView = new AddMoreLanguageGuideView(context, null);
            isAddLanguageGuide = true;
        } else {
            contentView = new LanguageView(context, null);
            isAddLanguageGuide = false;
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        // The board covers the keys it stands over; its white text reads on dark.
        contentView.setBackgroundColor(0xF0202124);
        return contentView;
    }

    public void forwardTouchEvent(MotionEvent motionEvent) {
        // The event is the keyboard view's: it is moved into the board's coordinates and back.
        int[] from = new int[2];
        int[] to = new int[2];
        KeyboardUtils.getKeyboardView().getLocationOnScreen(from);
        contentView.getLocationOnScreen(to);
        // For example, with the keyboard view at screen y 800 and the content at y 600, a touch at
        // local y 10 is shifted by +200 to 210 in the content's frame; the second offset undoes
        // this, so the caller's event is left as it was.
        motionEvent.offsetLocation(from[0] - to[0], from[1] - to[1]);
        contentView.onTouchEvent(motionEvent);
        motionEvent.offsetLocation(to[0] - from[0], to[1] - from[1]);
    }
}
