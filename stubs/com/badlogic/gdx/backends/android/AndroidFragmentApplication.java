// Stand-in for libGDX's Android backend (gdx-backend-android), whose served AAR loads Android native libraries that the JVM cannot load: a
// fragment that hosts a libGDX application. Its view is a plain surface placeholder; the listener's
// create, resize and render run only once a GL context is installed in Gdx.gl.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public class AndroidFragmentApplication extends Fragment {
    /** Implemented by the activity that hosts the fragment. */
    public interface Callbacks {
        void exit();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApplicationListener listener;
    private boolean created;

    public View initializeForView(ApplicationListener listener) {
        return initializeForView(listener, new AndroidApplicationConfiguration());
    }

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        FrameLayout view = new FrameLayout(requireContext());
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (Gdx.gl == null) {
                return;
            }
            if (!created) {
                created = true;
                listener.create();
            }
            listener.resize(r - l, b - t);
        });
        return view;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created) {
            listener.resume();
        }
    }

    @Override
    public void onPause() {
        if (created) {
            listener.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (created) {
            listener.dispose();
            created = false;
        }
        super.onDestroy();
    }

    public void exit() {
        if (getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).exit();
        }
    }
}
