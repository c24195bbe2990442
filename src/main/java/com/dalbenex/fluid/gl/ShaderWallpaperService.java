/*
 * Provides the base for a live wallpaper service in which each engine draws through a ShaderView
 * bound to the wallpaper's own surface. Subclasses supply the shader through getShaderName. The
 * static field engine points at the newest engine, and the list live holds every engine not yet
 * destroyed, in creation order. When the current engine is destroyed, the last survivor in live
 * takes over and is registered with Registry again. Each engine builds its view in onCreate,
 * pauses or resumes it as visibility changes, passes offsets and touches to the renderer, and
 * detaches the view in onDestroy.
 */
package com.dalbenex.fluid.gl;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import event.Listener;
import event.Registry;

import render.KeyLedFactory;

public abstract class ShaderWallpaperService extends WallpaperService {

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only the service's onDestroy sets engine to null. An engine's own onDestroy only
         * replaces it, so this stays true after the last engine is destroyed until the service
         * itself is destroyed.
         */
        public final boolean isRunning() {
            return ShaderWallpaperService.engine != null;
        }
    }

    /**
     * Only the most recently created engine is kept; a second engine, such as a preview, replaces
     * the first here until it is destroyed, when the newest engine still alive takes its place.
     */
    private static ShaderEngine engine;
    /**
     * An engine joins this list in its constructor and leaves it in its onDestroy.
     */
    private static final java.util.List<ShaderEngine> live = new java.util.ArrayList<>();


    public static final Companion Companion = new Companion();

    public static final ShaderEngine getEngine() {
        return engine;
    }

    public abstract String getShaderName();

    @Override
    public Engine onCreateEngine() {
        engine = new ShaderEngine();
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only the current engine; the live list is left as it is.
        engine = null;
    }

    public final class ShaderEngine extends Engine implements Listener {

        private EngineView view;

        public ShaderEngine() {
            // Without this call the engine's onTouchEvent is never delivered.
            setTouchEventsEnabled(true);
            Registry.register(this);
            live.add(this);
        }

        private final class EngineView extends ShaderView {
            public EngineView() {
                super(
                        ShaderWallpaperService.this,
                        ShaderView.RENDERMODE_CONTINUOUSLY
                );
            }

            /**
             * Runs ShaderView's detach path, which releases the renderer. The view is not added to
             * a window here, so this call is the one that reaches that path.
             */
            public final void detach() {
                super.onDetachedFromWindow();
            }

            // Draws onto the wallpaper's surface instead of a window surface
            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView attaches its surface callbacks through getHolder, so this override
                // makes the GL thread draw into the wallpaper surface.
                return ShaderEngine.this.getSurfaceHolder();
            }
        }

        /**
         * Does nothing before onCreate or after onDestroy, while view is null. The alpha is fixed
         * at 0.5.
         */
        private final void applyShader() {
            if (this.view != null) {
                EngineView view = this.view;
                view.getRenderer().setShader(ShaderWallpaperService.this.getShaderName(), 0.5f);
            }
        }

        @Override
        public void onChanged() {
            // This is the Listener callback. It reapplies the subclass's shader to the current
            // view.
            applyShader();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Created after super.onCreate, so the engine's surface holder already exists when the
            // view attaches to it.
            this.view = new EngineView();
            this.applyShader();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (this.view != null) {
                EngineView view = this.view;
                if (view != null) {
                    view.detach();
                }
            }

            this.view = null;
            live.remove(this);
            // Example: engines A and B are created, so engine is B and live is [A, B]. When B is
            // destroyed, live becomes [A], engine becomes A, and A is registered again. If A is
            // destroyed first, engine stays B.
            if (engine == this && !live.isEmpty()) {
                engine = live.get(live.size() - 1);
                Registry.register(engine);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            if (this.view != null) {
                EngineView view = this.view;
                KeyLedFactory renderer = view.getRenderer();
                if (renderer != null) {
                    // Only the normalized offsets are passed on; the step and pixel offsets are
                    // ignored.
                    renderer.setOffset(xOffset, yOffset);
                }
            }

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (this.view != null) {
                EngineView view = this.view;
                KeyLedFactory renderer = view.getRenderer();
                if (renderer != null) {
                    renderer.onTouch(event);
                }
            }

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Pausing while hidden stops the continuous rendering loop until the wallpaper is
            // visible again.
            if (visible) {
                if (this.view != null) {
                    EngineView view = this.view;
                    view.onResume();
                }
            } else if (this.view != null) {
                EngineView view = this.view;
                view.onPause();
            }

        }
    }
}
