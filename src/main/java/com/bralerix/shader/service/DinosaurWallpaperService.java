/*
 * Live wallpaper whose engines each draw a DinosaurView straight onto the engine's surface. An
 * engine builds its view in onCreate and fills it from DinosaurDataStore. When the engine is not a
 * preview, it registers as the store's listener so later saves reach the view through
 * onDinosaurChanged. Size, touches and visibility are forwarded to the view as the system reports
 * them. onDestroy releases the view and drops the registration if it still points at this engine.
 */
package com.bralerix.shader.service;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bralerix.dinosaur.gl.DinosaurSurfaceView;
import com.bralerix.dinosaur.model.DinosaurData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class DinosaurWallpaperService extends WallpaperService {

    @Override
    public DinosaurEngine onCreateEngine() {
        return new DinosaurEngine();
    }

    public final class DinosaurEngine extends WallpaperService.Engine implements DinosaurDataListener {

        /**
         * Null until onCreate runs; every callback checks it before use.
         */
        private DinosaurView surfaceView;

        @Override
        public void onDinosaurChanged(DinosaurData dinosaur) {
            Intrinsics.checkNotNullParameter(dinosaur, "dinosaur");
            DinosaurView dinosaurView = this.surfaceView;
            if (dinosaurView != null) {
                dinosaurView.setDinosaurData(dinosaur, null, null);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
            super.onCreate(surfaceHolder);
            // A tap makes the corgi jump; without this the system sends the engine no touches.
            setTouchEventsEnabled(true);
            // Created with no AttributeSet; it draws through the engine's holder, so it needs no
            // window.
            DinosaurView dinosaurView = new DinosaurView(DinosaurWallpaperService.this, null, 2, null);
            DinosaurDataStore.Accessor accessor = DinosaurDataStore.accessor;
            DinosaurData loadData = accessor.loadData();
            // With nothing stored, or unreadable data, the view starts without data until a save
            // arrives through onDinosaurChanged.
            if (loadData != null) {
                dinosaurView.setDinosaurData(loadData, null, null);
            }
            this.surfaceView = dinosaurView;
            // Preview engines never take the listener slot, so opening a preview leaves the active
            // engine's registration in place.
            if (!isPreview()) {
                accessor.setEngineRef(new WeakReference<>(this));
            }
        }

        @Override
        public void onDestroy() {
            DinosaurView dinosaurView = this.surfaceView;
            if (dinosaurView != null) {
                dinosaurView.release();
            }
            if (!isPreview()) {
                DinosaurDataStore.Accessor accessor = DinosaurDataStore.accessor;
                Reference engineRef = accessor.getEngineRef();
                // A newer engine may have registered after this one; comparing with this keeps
                // that engine's registration from being wiped.
                if (engineRef != null && engineRef.get() == this) {
                    engineRef.clear();
                    accessor.setEngineRef(null);
                }
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The view is never laid out by a window, so it takes the surface's size (a turned screen) here.
            DinosaurView dinosaurView = this.surfaceView;
            if (dinosaurView != null) {
                dinosaurView.layout(0, 0, width, height);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            super.onTouchEvent(event);
            DinosaurSurfaceView dinosaurSurfaceView = this.surfaceView;
            if (dinosaurSurfaceView != null) {
                dinosaurSurfaceView.onTouchEvent(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean z) {
            super.onVisibilityChanged(z);
            // Becoming visible calls onResume on the view and becoming hidden calls onPause, so
            // the view's activity follows the wallpaper's visibility.
            if (z) {
                DinosaurSurfaceView dinosaurSurfaceView = this.surfaceView;
                if (dinosaurSurfaceView != null) {
                    dinosaurSurfaceView.onResume();
                    return;
                }
                return;
            }
            DinosaurSurfaceView dinosaurSurfaceView2 = this.surfaceView;
            if (dinosaurSurfaceView2 != null) {
                dinosaurSurfaceView2.onPause();
            }
        }

        /**
         * Not placed in any window; overriding getHolder means superclass code that asks for a
         * holder gets the engine's surface instead.
         */
        public final class DinosaurView extends DinosaurSurfaceView {

            public DinosaurView(Context context, AttributeSet attributeSet) {
                super(context, attributeSet);
                Intrinsics.checkNotNullParameter(context, "context");
            }

            @Override
            public SurfaceHolder getHolder() {
                SurfaceHolder surfaceHolder = DinosaurEngine.this.getSurfaceHolder();
                Intrinsics.checkNotNullExpressionValue(surfaceHolder, "getSurfaceHolder(...)");
                return surfaceHolder;
            }

            @Override
            public void release() {
                // The view is never attached to a window, so the system never sends the detach
                // callback; it is run here by hand after release.
                super.release();
                super.onDetachedFromWindow();
            }

            // Default-argument constructor: bit 2 of the mask leaves attributeSet null
            public DinosaurView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
                this(context, (mask & 2) != 0 ? null : attributeSet);
            }
        }
    }
}
