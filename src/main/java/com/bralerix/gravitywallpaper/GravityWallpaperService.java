/*
 * Runs a live wallpaper whose engines draw gravity elements through a GLGravityView subclass bound
 * to the engine's surface. Each engine loads its elements from GravityWallpaperStore on create,
 * and a non-preview engine registers as the store's single listener so that saved changes reach
 * its view. Visibility changes pause and resume GL rendering, and onDestroy unregisters the
 * listener and releases the view.
 */
package com.bralerix.gravitywallpaper;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bralerix.BoxElements;
import com.bralerix.gl.GLGravityView;

public final class GravityWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    public final class WallpaperEngine
            extends Engine
            implements GravityWallpaperStore.OnElementsChangedListener {
        private final Context context;
        private ElementsGLView glView;

        public WallpaperEngine(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // 预览模式只读取内存中的缓存
            BoxElements boxElements;
            if (isPreview()) {
                boxElements = GravityWallpaperStore.INSTANCE.getCachedElements();
            } else {
                boxElements = GravityWallpaperStore.INSTANCE.loadElements(GravityWallpaperService.this);
            }
            // With no stored or cached elements, glView stays null, and each later callback checks
            // for null, so this engine draws nothing.
            if (boxElements == null)
                return;

            ElementsGLView glView = new ElementsGLView(context);
            glView.setBoxElements(boxElements);

            this.glView = glView;

            // The store holds one static listener, so only the non-preview engine registers and a
            // preview cannot replace it; onDestroy mirrors this check when clearing it.
            if (!isPreview()) {
                GravityWallpaperStore.INSTANCE.setListener(this);
            }
        }

        @Override
        public void onElementsChanged(BoxElements boxElements) {
            if (this.glView != null) {
                this.glView.setBoxElements(boxElements);
            }
        }

        @Override
        public void onDestroy() {
            if (!isPreview()) {
                GravityWallpaperStore.INSTANCE.setListener(null);
            }
            if (this.glView != null) {
                this.glView.release();
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                if (this.glView != null) {
                    this.glView.onResume();
                }
            } else {
                if (this.glView != null) {
                    this.glView.onPause();
                }
            }
        }

        public final class ElementsGLView extends GLGravityView {
            public ElementsGLView(Context context) {
                super(context);
            }

            @Override
            public void release() {
                super.release();
                // Calls the detach-from-window callback directly, so the view's teardown also runs
                // when the engine is destroyed.
                super.onDetachedFromWindow();
            }

            /**
             * Returns the engine's surface holder, so GL rendering targets the wallpaper surface
             * instead of the view's own.
             */
            @Override
            public SurfaceHolder getHolder() {
                return WallpaperEngine.this.getSurfaceHolder();
            }
        }
    }
}
