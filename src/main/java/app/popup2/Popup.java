/*
 * Contract that PopupManager uses to drive a popup: show it in a container, hide it with an
 * optional Bundle, and query flags for interactivity, focus and full-screen mode.
 */
package app.popup2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

public interface Popup {
    boolean isShown();

    void applyConfiguration(Configuration newConfiguration);

    boolean usesRootView();

    void bindData(PopupData data);

    boolean isInteractive();

    boolean isFocusable();

    boolean isFullScreen();

    void show(ViewGroup popContainer, PopupData data);

    void hide(Bundle bundle);

    void release();
}
