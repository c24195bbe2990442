package com.dalbenex.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.List;

import app.wallpaper.host.WallpaperBgCallback;
import app.wallpaper.host.WallpaperBgRegistry;

import bridge.WallpaperBridge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
/**
 * Live wallpaper base that feeds the resources and background config from its subclass into one
 * WallpaperBridge. Calls to applyBackground are dropped until onCreateApplication has finished.
 */
public abstract class GdxWidgetWallpaperService extends AndroidLiveWallpaperService
        implements WallpaperBgCallback {

    /**
     * This flag is static, so all instances share it. onCreateApplication sets it and onDestroy clears it, and
     * Companion.isReady reports it.
     */
    private static boolean initialized = false;
    public static final Companion companion = new Companion(null);

    private final WallpaperBridge wallpaperBridge = new WallpaperBridge();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isReady() {
            return GdxWidgetWallpaperService.isInitialized();
        }
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    @Override
    public void applyBackground(List list, WallpaperBGConfig wallpaperBGConfig) {
        // Updates that arrive before onCreateApplication are discarded, not queued. The bridge's first state
        // therefore comes only from getResourceList and getBackgroundConfig.
        if (initialized) {
            wallpaperBridge.apply(list, wallpaperBGConfig);
        }
    }

    public abstract List getResourceList();

    public abstract WallpaperBGConfig getBackgroundConfig();

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        wallpaperBridge.apply(getResourceList(), getBackgroundConfig());
        initialize(wallpaperBridge, config);
        // This is set last, so applyBackground stays inert while the initial apply and initialize run.
        initialized = true;
    }

    public final WallpaperBridge getWallpaperBridge() {
        return wallpaperBridge;
    }

    // Refreshes the wallpaper once the device is unlocked.
    public final class PresentBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intrinsics.areEqual(Intent.ACTION_USER_PRESENT, intent != null ? intent.getAction() : null)) {
                getWallpaperBridge().refresh();
            }
        }
    }

    public PresentBroadCast presentBroadCast;

    public final PresentBroadCast getPresentBroadCast() {
        PresentBroadCast presentBroadCast = this.presentBroadCast;
        if (presentBroadCast != null) {
            return presentBroadCast;
        }
        // This throws if read before onCreate has assigned the receiver.
        Intrinsics.throwUninitializedPropertyAccessException("presentBroadCast");
        return null;
    }

    public final void setPresentBroadCast(PresentBroadCast presentBroadCast) {
        Intrinsics.checkNotNullParameter(presentBroadCast, "<set-?>");
        this.presentBroadCast = presentBroadCast;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WallpaperBgRegistry.setSecondary(this);
        setPresentBroadCast(new PresentBroadCast());
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // The overload that takes a receiver flag exists from API 33. Older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(getPresentBroadCast(), filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(getPresentBroadCast(), filter);
        }
    }

    @Override
    public void onDestroy() {
        // This is cleared before unregistering, so late applyBackground calls stop reaching the
        // bridge.
        initialized = false;
        unregisterReceiver(getPresentBroadCast());
        super.onDestroy();
    }
}
