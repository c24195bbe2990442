/*
 * Sets out the callbacks the keyboard fires toward input handling: cursor moves, key and
 * function-key events, custom and plain text input, candidate picks and long presses, shift
 * updates, the start and end of input, and settings changes. EmptyKeyboardActionListener
 * implements every callback as a no-op. Since it holds no state, the single shared EMPTY_LISTENER
 * instance can serve any caller that needs a listener but has nothing to react to.
 */
package com.bralerix.inputmethod.keyboard;

import app.input.InputEvent;
import suggestion.Candidate;

public interface KeyboardActionListener {
    /**
     * One shared instance is enough because the empty listener keeps no fields.
     */
    public static final KeyboardActionListener EMPTY_LISTENER = new EmptyKeyboardActionListener();

    void onMoveCursor(int key, int code, int p, boolean right);

    void onCandidatePicked(Candidate candidate);

    void onCandidateLongPressed(Candidate candidate);

    void onKeyEvent(int key, KeyboardKey keyboardKey, int x, boolean accept);

    boolean onKeyHandled(int key);

    void onCustomKey(int key, String text, int startX, int startY, boolean accept);

    void onFinishInput();

    void onFunctionKey(int key, boolean accept);

    void onSettingsChanged(InputEvent inputEvent);

    void onStartInput();

    void onTextInput(String text);

    public void onUpdateShift();

    class EmptyKeyboardActionListener implements KeyboardActionListener {
        @Override
        public void onMoveCursor(int key, int code, int p, boolean right) {
        }

        @Override
        public void onKeyEvent(int key, KeyboardKey keyboardKey, int x, boolean accept) {
        }

        @Override
        public void onFunctionKey(int key, boolean accept) {
        }

        @Override
        public void onCandidatePicked(Candidate candidate) {
        }

        @Override
        public void onCandidateLongPressed(Candidate candidate) {
        }

        @Override
        public void onTextInput(String text) {
        }

        @Override
        public void onCustomKey(int key, String text, int startX, int startY, boolean accept) {
        }

        @Override
        public boolean onKeyHandled(int key) {
            // Reports every key as not handled, so a caller that branches on this result takes its
            // unhandled path.
            return false;
        }

        @Override
        public void onUpdateShift() {
        }

        @Override
        public void onStartInput() {
        }

        @Override
        public void onFinishInput() {
        }

        @Override
        public void onSettingsChanged(InputEvent event) {
        }
    }
}
