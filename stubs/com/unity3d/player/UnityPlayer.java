// Stand-in for the Unity player (Unity's unity-classes.jar), an engine no registry serves: a plain
// view that takes the calls and the messages the code sends it, shows the last message, and renders
// no scene.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Set;
import java.util.WeakHashMap;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private static final Set<UnityPlayer> players = java.util.Collections.newSetFromMap(new WeakHashMap<>());
    private final TextView messageView;
    private boolean paused = true;
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("3D");
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        synchronized (players) {
            players.add(this);
        }
    }

    /** Sends a message to a scene object: each live player shows it. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        UnityPlayer[] targets;
        synchronized (players) {
            targets = players.toArray(new UnityPlayer[0]);
        }
        for (UnityPlayer player : targets) {
            player.post(() -> player.messageView.setText(gameObject + "." + method + ": " + message));
        }
    }

    public View getView() {
        return this;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (!quit) {
            paused = false;
        }
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.v(TAG, "window focus " + hasFocus);
    }

    /** Takes the surface to draw on; the stand-in draws into its own view, so it only reports it. */
    public boolean displayChanged(int display, Surface surface) {
        return surface != null && surface.isValid();
    }

    public boolean injectEvent(InputEvent event) {
        return event != null && !quit;
    }

    public void configurationChanged(Configuration configuration) {
        Log.v(TAG, "configuration " + configuration);
    }

    public void lowMemory() {
        Log.v(TAG, "low memory");
    }

    public void destroy() {
        quit = true;
        paused = true;
        synchronized (players) {
            players.remove(this);
        }
    }

    public void quit() {
        destroy();
    }
}
