/*
 * Hosts a WallpaperPresenter as the libGDX application inside a fragment. onCreateView returns the
 * view built by initializeForView for the presenter. Background changes arriving through
 * WallpaperBgCallback go straight to the presenter. Each resume posts a presenter refresh to the
 * libGDX handler, so it runs on a later pass of that handler's looper rather than inside onResume.
 */
package app.wallpaper.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.List;

import app.wallpaper.render.WallpaperPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperBgFragment extends AndroidFragmentApplication implements WallpaperBgCallback {
    private final WallpaperPresenter presenter = new WallpaperPresenter();

    /**
     * A static helper taking the fragment explicitly; the Runnable posted in onResume calls it.
     */
    private static final void refreshPresenter(WallpaperBgFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.presenter.refresh();
    }

    @Override // app.wallpaper.host.WallpaperBgCallback
    public void applyBackground(List items, WallpaperBGConfig config) {
        this.presenter.applyBackground(items, config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return initializeForView(this.presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the refresh until after super.onResume has returned.
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                WallpaperBgFragment.refreshPresenter(WallpaperBgFragment.this);
            }
        });
    }
}
