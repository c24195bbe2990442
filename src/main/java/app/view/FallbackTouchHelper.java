package app.view;

import android.view.MotionEvent;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.effect2.KeyboardUtils;

/**
 * Touches of a screen without distinct multitouch, which cannot tell two fingers apart: the
 * keyboard's first pointer gets them as one finger. A second finger going down lifts the first
 * and presses where the new one is; a finger going up while another stays lifts it and presses
 * where the other one is.
 */
public class FallbackTouchHelper {

    public void processMotionEvent(MotionEvent event) {
        KeyboardView view = KeyboardUtils.getKeyboardView();
        PointerTracker tracker = view != null ? view.getPointerTracker(0) : null;
        if (tracker == null) {
            return;
        }
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                send(tracker, event, MotionEvent.ACTION_UP, index == 0 ? 1 : 0);
                send(tracker, event, MotionEvent.ACTION_DOWN, index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                send(tracker, event, MotionEvent.ACTION_UP, index);
                send(tracker, event, MotionEvent.ACTION_DOWN, index == 0 ? 1 : 0);
                break;
            default:
                send(tracker, event, event.getActionMasked(), index);
                break;
        }
    }

    /** Hands the tracker a one-finger event (pointer 0) at the given pointer's place. */
    private static void send(PointerTracker tracker, MotionEvent source, int action, int pointerIndex) {
        MotionEvent single = MotionEvent.obtain(source.getDownTime(), source.getEventTime(), action,
                source.getX(pointerIndex), source.getY(pointerIndex), source.getMetaState());
        tracker.processMotionEvent(single);
        single.recycle();
    }
}
