// Stand-in for libGDX's Android backend (gdx-backend-android), whose served AAR loads Android native libraries that the JVM cannot load: a
// wallpaper service that creates the libGDX application once, when its first engine is made, and
// hands the engines' lifecycle to the application's listener. It renders nothing itself: the
// listener's create, resize and render run only once a GL context is installed in Gdx.gl.
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
    private ApplicationListener listener;
    private boolean applicationCreated;
    private boolean listenerCreated;
    private int visibleEngines;

    /** Called once, when the first engine is created: the subclass calls initialize here. */
    public void onCreateApplication() {
    }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
    }

    @Override
    public Engine onCreateEngine() {
        if (!applicationCreated) {
            applicationCreated = true;
            onCreateApplication();
        }
        return new AndroidWallpaperEngine();
    }

    @Override
    public void onDestroy() {
        if (listener != null && listenerCreated) {
            listener.dispose();
        }
        listenerCreated = false;
        super.onDestroy();
    }

    public class AndroidWallpaperEngine extends Engine {
        private boolean visible;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (listener == null || Gdx.gl == null) {
                return;
            }
            if (!listenerCreated) {
                listenerCreated = true;
                listener.create();
            }
            listener.resize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (this.visible == visible) {
                return;
            }
            this.visible = visible;
            visibleEngines += visible ? 1 : -1;
            if (listener == null || !listenerCreated) {
                return;
            }
            if (visible && visibleEngines == 1) {
                listener.resume();
            } else if (!visible && visibleEngines == 0) {
                listener.pause();
            }
        }

        @Override
        public void onDestroy() {
            if (visible) {
                visible = false;
                visibleEngines--;
            }
            super.onDestroy();
        }
    }
}
