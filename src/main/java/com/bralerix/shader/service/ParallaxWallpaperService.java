/*
 * Live wallpaper whose engines draw a stored Parallax onto their surface through a ParallaxView.
 * An engine loads the Parallax in onCreate and builds the view only when one is stored. If the
 * engine is not a preview, it becomes ParallaxStore's listener so later saves are pushed into the
 * view. Visibility switches the view between resumed and paused, and onDestroy releases the view
 * and unregisters the engine.
 */
package com.bralerix.shader.service;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class ParallaxWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ParallaxEngine();
    }

    public final class ParallaxEngine extends WallpaperService.Engine implements ParallaxStore.ParallaxListener {

        /**
         * Stays null when onCreate found nothing stored; every callback then does nothing.
         */
        private ParallaxView surfaceView;

        @Override
        public void onParallaxChanged(Parallax parallax) {
            Intrinsics.checkNotNullParameter(parallax, "parallax");
            ParallaxView parallaxView = this.surfaceView;
            if (parallaxView != null) {
                parallaxView.setParallax(parallax);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
            super.onCreate(surfaceHolder);
            ParallaxStore.ParallaxAccessor store = ParallaxStore.store;
            Parallax loadParallax = store.loadParallax();
            // With nothing stored, or unreadable data, no view is made and the engine never
            // registers. A later save then does not reach this engine; only a newly created engine
            // picks it up.
            if (loadParallax == null) {
                return;
            }
            ParallaxView parallaxView = new ParallaxView(ParallaxWallpaperService.this, null, 2, null);
            this.surfaceView = parallaxView;
            parallaxView.setParallax(loadParallax);
            if (!isPreview()) {
                // Preview engines stay unregistered so they do not replace the running engine as
                // listener.
                store.setListener(this);
            }
        }

        @Override
        public void onDestroy() {
            ParallaxView parallaxView = this.surfaceView;
            if (parallaxView != null) {
                parallaxView.release();
            }
            // A non-preview engine clears the listener on destroy only while it is still the
            // registered engine.
            if (!isPreview() && ParallaxStore.store.getListener() == this) {
                ParallaxStore.store.setListener(null);
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean z) {
            super.onVisibilityChanged(z);
            // Becoming visible calls onResume on the view and becoming hidden calls onPause.
            if (z) {
                ParallaxSurfaceView parallaxSurfaceView = this.surfaceView;
                if (parallaxSurfaceView != null) {
                    parallaxSurfaceView.onResume();
                    return;
                }
                return;
            }
            ParallaxSurfaceView parallaxSurfaceView2 = this.surfaceView;
            if (parallaxSurfaceView2 != null) {
                parallaxSurfaceView2.onPause();
            }
        }

        /**
         * Hosted by the engine rather than a window: getHolder hands the superclass the engine's
         * surface.
         */
        public final class ParallaxView extends ParallaxSurfaceView {

            public ParallaxView(Context context, AttributeSet attributeSet) {
                super(context, attributeSet);
                Intrinsics.checkNotNullParameter(context, "context");
            }

            @Override
            public SurfaceHolder getHolder() {
                SurfaceHolder surfaceHolder = ParallaxEngine.this.getSurfaceHolder();
                Intrinsics.checkNotNullExpressionValue(surfaceHolder, "getSurfaceHolder(...)");
                return surfaceHolder;
            }

            @Override
            public void release() {
                // No window ever attaches this view, so after release the detach callback is
                // invoked directly.
                super.release();
                super.onDetachedFromWindow();
            }

            // Default-argument constructor: bit 2 of the mask leaves attributeSet null
            public ParallaxView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
                this(context, (mask & 2) != 0 ? null : attributeSet);
            }
        }
    }
}
