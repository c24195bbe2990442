/*
 * Runs a live wallpaper in which every engine shares one UnityPlayer, and only one engine at a
 * time, the linked engine, gives the player its surface. engines counts engines that hold a
 * surface, and visibleEngines counts those that are shown. The player is created when the first
 * surface appears and destroyed when the last one goes away. When an engine becomes visible it
 * takes over the player; when none stay visible the player pauses. The scene to show is read
 * through WallpaperValidator and sent to the player as a "SwitchToScene" message, and currentAsset
 * stops the same scene from being sent again on resume.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.api.NetworkModule;
import app.unlock.state.WallpaperValidator;

import kotlin.jvm.internal.Intrinsics;
public class UnityWallpaperService extends WallpaperService {
    /**
     * Raised in onSurfaceCreated and lowered in onSurfaceDestroyed; reaching 0 is what destroys
     * the player.
     */
    private int engines;

    /**
     * Changed only by onResumeUnityEngine and onPauseUnityEngine, and reset to 0 when the first
     * surface is created.
     */
    private int visibleEngines;
    /**
     * Null before the first surface exists and again after the last surface is destroyed, so every
     * use checks it first.
     */
    private UnityPlayer unityPlayer;
    /**
     * The asset last sent in a scene message, compared on resume so a non-preview engine only
     * switches scenes when the stored asset has changed.
     */
    private String currentAsset;
    /**
     * The engine whose surface the player draws into; touch events and surface updates from any
     * other engine are ignored.
     */
    private UnityWallpaperEngine linkedEngine;
    private Handler engineHandler;
    private Context appContext;

    protected final int getEngines() {
        return this.engines;
    }

    protected final void setEngines(int engines) {
        this.engines = engines;
    }

    protected final UnityWallpaperEngine getLinkedEngine() {
        return this.linkedEngine;
    }

    protected final void setLinkedEngine(UnityWallpaperEngine aSelf) {
        this.linkedEngine = aSelf;
    }

    public final int getVisibleEngines() {
        return this.visibleEngines;
    }

    public final void setVisibleEngines(int visibleEngines) {
        this.visibleEngines = visibleEngines;
    }

    public final class UnityWallpaperEngine extends Engine {
        private boolean engineIsVisible;

        public UnityWallpaperEngine() {
            super();
        }

        private final void onPauseUnityEngine() {
            UnityWallpaperService service = UnityWallpaperService.this;

            service.setVisibleEngines(service.getVisibleEngines() - 1);

            // Keep the visible count below the number of live engines.
            if (service.getVisibleEngines() >= service.getEngines()) {
                // With engines = 2 and visibleEngines falling from 3 to 2, it becomes 1; with
                // engines = 0 the max keeps it at 0 instead of -1.
                service.setVisibleEngines(Math.max(service.getEngines() - 1, 0));
            }

            // The player pauses and loses focus only once no engine stays visible.
            if (service.getLinkedEngine() != null && service.getVisibleEngines() == 0) {
                UnityPlayer unityPlayer = service.unityPlayer;
                if (unityPlayer != null) {
                    unityPlayer.windowFocusChanged(false);
                }
                UnityPlayer unityPlayer2 = service.unityPlayer;
                if (unityPlayer2 != null) {
                    unityPlayer2.pause();
                }
            }
        }

        private final void onResumeUnityEngine() {
            UnityWallpaperService service = UnityWallpaperService.this;

            service.setVisibleEngines(service.getVisibleEngines() + 1);

            if (service.getLinkedEngine() != null) {
                // Worked out before linkedEngine is reassigned just below, so it still records
                // whether another engine held the player.
                boolean takeover = !Intrinsics.areEqual(service.getLinkedEngine(), this);
                if (!Intrinsics.areEqual(service.getLinkedEngine(), this)) {
                    service.setLinkedEngine(this);

                    UnityPlayer unityPlayer = service.unityPlayer;
                    if (unityPlayer != null) {
                        unityPlayer.windowFocusChanged(false);
                    }

                    UnityPlayer unityPlayer2 = service.unityPlayer;
                    if (unityPlayer2 != null) {
                        unityPlayer2.pause();
                    }

                    // Removing the player's view from its old parent and clearing its display lets
                    // it be attached to this engine's surface by the notifySurfaceChanged that
                    // follows.
                    UnityPlayer unityPlayer3 = service.unityPlayer;
                    if (unityPlayer3 != null) {
                        ViewParent parent = unityPlayer3.getView().getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                    }

                    UnityPlayer unityPlayer4 = service.unityPlayer;
                    if (unityPlayer4 != null) {
                        unityPlayer4.displayChanged(0, null);
                    }

                    notifySurfaceChanged();
                } else {
                    notifySurfaceChanged();
                }

                // The player resumes on the change from zero to one visible engine, or after a
                // takeover paused it. Other visible engines do not resume it again.
                if (service.getVisibleEngines() == 1 || takeover) {
                    isPreview();

                    UnityPlayer unityPlayer5 = service.unityPlayer;
                    if (unityPlayer5 != null) {
                        unityPlayer5.resume();
                    }

                    UnityPlayer unityPlayer6 = service.unityPlayer;
                    if (unityPlayer6 != null) {
                        unityPlayer6.windowFocusChanged(true);
                    }

                    // Preview engines keep the scene chosen in onSurfaceCreated; only the live
                    // wallpaper follows the current asset.
                    if (!isPreview()) {
                        Context appCtx = UnityWallpaperService.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
                        String currentThreeDAsset = WallpaperValidator.getCurrentThreeDAsset(appCtx);

                        if (!Intrinsics.areEqual(currentThreeDAsset, service.currentAsset)) {
                            UnityPlayer.UnitySendMessage(
                                    "ProfileLoad",
                                    "SwitchToScene",
                                    new UnityEntity(currentThreeDAsset, NetworkModule.INSTANCE.getUserAgent(), NetworkModule.INSTANCE.getPackageBaseUrl()).toString()
                            );

                            service.currentAsset = currentThreeDAsset;

                            notifySurfaceChanged();
                        }
                    }
                }
            }
        }

        /**
         * Does nothing unless this engine is linked, so an engine that lost a takeover cannot hand
         * its surface back to the player.
         */
        private final void notifySurfaceChanged() {
            if (Intrinsics.areEqual(UnityWallpaperService.this.getLinkedEngine(), this)) {
                UnityPlayer player = UnityWallpaperService.this.unityPlayer;
                if (player != null) {
                    player.displayChanged(0, getSurfaceHolder().getSurface());
                }
            }
        }

        protected final boolean getEngineIsVisible() {
            return this.engineIsVisible;
        }

        protected final void setEngineIsVisible(boolean engineIsVisible) {
            this.engineIsVisible = engineIsVisible;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.e("xxxx", "onSurfaceCreated " + holder);

            UnityWallpaperService service = UnityWallpaperService.this;
            // Each new surface makes its engine the linked one, taking the player away from any
            // earlier engine.
            service.setEngines(service.getEngines() + 1);

            service.setLinkedEngine(this);

            super.onSurfaceCreated(getSurfaceHolder());

            int engineCount = service.getEngines();

            // The first surface starts visibility counting from zero, clearing any count left from
            // earlier engines.
            if (engineCount == 1) {
                service.setVisibleEngines(0);
            }

            if (engineCount == 1 && service.unityPlayer == null) {
                Context appContext = UnityWallpaperService.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                service.unityPlayer = new Player(appContext);
            }

            String initialAssetTmp;

            // A preview shows the preview asset when one is set and falls back to the current
            // asset when it is null.
            if (isPreview()) {
                Context appContext2 = UnityWallpaperService.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext2, "getApplicationContext(...)");

                String previewAsset = WallpaperValidator.getPreviewThreeDAsset(appContext2);
                if (previewAsset == null) {
                    Context ctx = UnityWallpaperService.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "getApplicationContext(...)");
                    previewAsset = WallpaperValidator.getCurrentThreeDAsset(ctx);
                }

                initialAssetTmp = previewAsset;

            } else {
                Context ctx2 = UnityWallpaperService.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(ctx2, "getApplicationContext(...)");

                initialAssetTmp = WallpaperValidator.getCurrentThreeDAsset(ctx2);
            }

            String initialUserAgent = NetworkModule.INSTANCE.getUserAgent();
            String initialBaseUrl = NetworkModule.INSTANCE.getPackageBaseUrl();

            // Sent on every surface creation without comparing to currentAsset, so each new
            // surface starts from a known scene.
            UnityPlayer.UnitySendMessage(
                    "ProfileLoad",
                    "SwitchToScene",
                    new UnityEntity(initialAssetTmp, initialUserAgent, initialBaseUrl).toString()
            );

            service.currentAsset = initialAssetTmp;

            notifySurfaceChanged();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            UnityWallpaperService service = UnityWallpaperService.this;

            service.setEngines(service.getEngines() - 1);

            // Only the linked engine detaches the player, so losing another engine's surface does
            // not pause playback.
            if (Intrinsics.areEqual(service.getLinkedEngine(), this) && service.unityPlayer != null) {
                UnityPlayer unityPlayer = service.unityPlayer;
                if (unityPlayer != null) {
                    unityPlayer.windowFocusChanged(false);
                }

                UnityPlayer unityPlayer2 = service.unityPlayer;
                if (unityPlayer2 != null) {
                    unityPlayer2.pause();
                }

                UnityPlayer unityPlayer3 = service.unityPlayer;
                if (unityPlayer3 != null) {
                    unityPlayer3.displayChanged(0, null);
                }
            }

            // When the last surface goes, the player is destroyed and cleared, so the next
            // onSurfaceCreated builds a new one.
            if (service.getEngines() == 0) {
                service.setLinkedEngine(null);

                UnityPlayer unityPlayer4 = service.unityPlayer;
                if (unityPlayer4 != null) {
                    unityPlayer4.destroy();
                }
                service.unityPlayer = null;
            }

            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
            // Touches reach the player only from the engine it is drawing into.
            if (Intrinsics.areEqual(UnityWallpaperService.this.getLinkedEngine(), this) && UnityWallpaperService.this.unityPlayer != null) {
                UnityPlayer player = UnityWallpaperService.this.unityPlayer;
                if (player != null) {
                    player.injectEvent(motionEvent);
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Repeated calls with the same value are ignored, so each engine changes
            // visibleEngines at most once per real change in visibility.
            if (this.engineIsVisible != visible) {
                this.engineIsVisible = visible;
                if (visible) {
                    onResumeUnityEngine();
                } else {
                    onPauseUnityEngine();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        UnityPlayer player = this.unityPlayer;
        if (player != null) {
            player.configurationChanged(configuration);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // Must be set before onCreateEngine runs, which throws if it is still null.
        this.appContext = context;

        this.engineHandler = new Handler(getMainLooper());
    }

    @Override
    public Engine onCreateEngine() {
        if (this.appContext != null) {
            return new UnityWallpaperEngine();
        }
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        UnityPlayer unityPlayer = this.unityPlayer;
        if (unityPlayer != null && unityPlayer != null) {
            unityPlayer.lowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (TRIM_MEMORY_RUNNING_CRITICAL == level) {
            UnityPlayer unityPlayer = this.unityPlayer;
            if (unityPlayer != null && unityPlayer != null) {
                unityPlayer.lowMemory();
            }
        }
    }
}
