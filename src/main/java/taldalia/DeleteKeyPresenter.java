/*
 * Presenter for a bottom-bar key that sends repeated key actions while held. bindModel attaches a
 * RepeatTouchListener to the image view and wires it to the current keyboard view's action
 * listener. Touch down fires one action at once and starts a RepeatRunnable on a thread pool. That
 * runnable fires an action every repeat interval once the start timeout passes, and touch up or
 * cancel stops it.
 */
package taldalia;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.effect2.KeyboardUtils;
import app.util2.ThreadPools;
import ime.keyboard.InputSession;
import com.bralerix.application.AppContext;
import app.core.Logger;

public class DeleteKeyPresenter extends FunPresenterBase {

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindModel(FunModel model) {
        Logger.info("xthkb", "DeleteKeyPresenter bind()");
        View v = helper.id(R.id.fun_bottom_image).view();
        if (v == null) {
            return;
        }
        RepeatTouchListener listener = new RepeatTouchListener(v.getContext());
        KeyboardView view = KeyboardUtils.getKeyboardView();
        if (view == null) {
            return;
        }
        listener.setActionListener(view.getActionListener());
        v.setOnTouchListener(listener);
    }

    /**
     * An touch listener that repeats key actions if the touch point stays on one key for some time.
     */
    private static class RepeatTouchListener implements View.OnTouchListener {
        /**
         * Starts as the empty listener, and setActionListener ignores null, so fireKeyAction
         * always has a target.
         */
        private KeyboardActionListener keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
        private RepeatRunnable listener;
        /**
         * Both are in milliseconds, read from integer resources when the listener is built.
         */
        private final long repeatInterval;
        private final long repeatStartTimeout;

        public RepeatTouchListener(Context context) {
            Resources resources = context.getResources();
            repeatStartTimeout = resources.getInteger(R.integer.config_key_repeat_start_timeout);
            repeatInterval = resources.getInteger(R.integer.config_key_repeat_interval);
        }

        private class RepeatRunnable implements Runnable {

            // Only stopRepeat() sets this flag.
            public volatile boolean cancelled = false;

            public void cancel() {
                cancelled = true;
            }

            private void delay() {
                try {
                    Thread.sleep(repeatInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            /**
             * True only when the focused editor belongs to this app's own package. A null editor,
             * context or package name gives false.
             */
            private boolean isUsedInIME() {
                EditorInfo editor = InputSession.getInstance().getEditorInfo();
                Context ctx = AppContext.getInstance().getContext();
                boolean isImePackage = false;
                if (editor != null && ctx != null) {
                    String pkg = editor.packageName;
                    if (pkg != null) {
                        String imePkg = ctx.getPackageName();
                        isImePackage = pkg.equals(imePkg);
                    }
                }
                return isImePackage;
            }

            @Override
            public void run() {
                // skip auto repeat if ime currently used
                if (isUsedInIME()) {
                    return;
                }

                // Repeats for at most 30 seconds of elapsed time.
                for (int i = 0; (i < 30000 && !cancelled); ) {
                    // i counts milliseconds in steps of repeatInterval. Example: with a timeout of
                    // 400 and an interval of 50, nothing fires for i = 0 to 400. The first repeat
                    // comes at 450, then one every 50 ms until i reaches 30000 or the runnable is
                    // cancelled.
                    if (i > repeatStartTimeout) {
                        fireKeyAction();
                    }
                    i += repeatInterval;
                    // cancelled is read only at the loop test, so a stop takes effect after the
                    // current sleep.
                    delay();
                }
            }
        }

        /**
         * Marks the running runnable cancelled and drops it, so the next startRepeat launches a
         * fresh one.
         */
        private synchronized void stopRepeat() {
            listener.cancel();
            listener = null;
        }

        /**
         * Synchronized with stopRepeat, so any previous runnable is cancelled before a new one is
         * submitted.
         */
        private synchronized void startRepeat() {
            if (listener != null) {
                stopRepeat();
            }
            listener = new RepeatRunnable();
            ThreadPools.execute2(listener);
        }

        public void fireKeyAction() {
            keyboardActionListener.onKeyHandled(1);
        }

        public void setActionListener(KeyboardActionListener listener) {
            if (listener != null) {
                keyboardActionListener = listener;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                // The first action fires at once; later ones come from the runnable started next.
                case MotionEvent.ACTION_DOWN: {
                    fireKeyAction();
                    startRepeat();
                    return true;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    stopRepeat();
                    return true;
            }

            // Other actions, such as moves, are not consumed.
            return false;
        }
    }

}
