package com.unity3d.player;

import android.content.Context;

/**
 * The Unity player that the 3D wallpaper service shares among its engines. It lives until the
 * service's last surface is gone: a quit that Unity asks for only pauses it, since no activity
 * ends with it.
 */
public class Player extends UnityPlayer {
    public Player(Context context) {
        super(context);
    }

    @Override
    public void quit() {
        pause();
    }
}
