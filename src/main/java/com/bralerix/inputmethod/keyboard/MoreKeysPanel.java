package com.bralerix.inputmethod.keyboard;

import android.view.View;

/**
 * The keys a long press on a key opens over the keyboard. The finger that opened it goes on
 * moving over it: its moves and its lift, in the keyboard's coordinates, pick and type a key.
 */
public interface MoreKeysPanel {

    /** Hosts the panel: adds its container over the keyboard and takes it away again. */
    interface Listener {
        void onMoreKeysViewAttached(MoreKeysPanel panel);

        void onMoreKeysDismissed(MoreKeysPanel panel);

        /** A touch of its own on the panel: every finger on the keyboard lets go. */
        void dismissAllKeyboards(MoreKeysPanel panel);
    }

    /**
     * Opens the panel over parent (the keyboard view), centred on pointX and with its bottom at
     * pointY (keyboard coordinates); the key picked goes to actionListener.
     */
    void show(View parent, Listener listener, int pointX, int pointY, KeyboardActionListener actionListener);

    void onMoveEvent(int x, int y);

    /** Types the key under the finger and closes the panel. */
    void onUpEvent(int x, int y);

    void dismiss();

    boolean isShowing();

    View getContainerView();
}
