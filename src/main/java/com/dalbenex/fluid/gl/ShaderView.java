/*
 * Wraps a GLSurfaceView so that all drawing, shader changes and touch input go to a KeyLedFactory
 * renderer that the view creates itself. Both constructors run configure once, which installs a
 * context factory and then the renderer. The context factory asks for an OpenGL ES 3.0 context and
 * tells the renderer when it gets one; otherwise it falls back to 2.0. Shader swaps pause and
 * resume the GL thread around the change.
 */
package com.dalbenex.fluid.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import render.KeyLedFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ShaderView extends GLSurfaceView {

    private KeyLedFactory renderer;
    
    public ShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context, RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Used when the caller picks the render mode, for example RENDERMODE_WHEN_DIRTY. The
     * attribute-set constructor always renders continuously.
     */
    public ShaderView(Context context, int rendermode) {
        super(context);
        configure(context, rendermode);
    }

    private void configure(Context context, int rendermode) {
        renderer = new KeyLedFactory(context);

        // This call and setEGLContextFactory must come before setRenderer, because GLSurfaceView
        // throws once its render thread exists. Reordering these lines breaks construction.
        setEGLContextClientVersion(2);
        setEGLContextFactory(new ContextFactory(renderer));
        setRenderer(renderer);
        setRenderMode(rendermode);
    }

    // Tries an OpenGL ES 3.0 context first and falls back to 2.0
    private static final class ContextFactory implements EGLContextFactory {
        private final KeyLedFactory renderer;

        public ContextFactory(KeyLedFactory renderer) {
            this.renderer = renderer;
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            EGLContext context = egl.eglCreateContext(display, eglConfig, egl.EGL_NO_CONTEXT,
                    new int[]{
                            0x3098, 3,  // EGL_CONTEXT_CLIENT_VERSION, OpenGL ES 3.0
                            0x3038
                    });
            // A failed creation can come back as EGL_NO_CONTEXT rather than null, so both are
            // checked. The renderer is told version 3 only when the context also yields a GL
            // object.
            if (context != null && context != egl.EGL_NO_CONTEXT) {
                if (context.getGL() != null) {
                    renderer.setGlVersion(3);
                    return context;
                }
            }
            // setGlVersion is not called on this fallback path, so the renderer keeps whatever
            // version it already holds.
            return egl.eglCreateContext(display, eglConfig, egl.EGL_NO_CONTEXT,
                    new int[]{
                            0x3098, 2,  // EGL_CONTEXT_CLIENT_VERSION, OpenGL ES 2.0
                            0x3038
                    });
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /**
     * The render thread stays paused while the renderer's shader is replaced. A null shader keeps
     * the current one, but the view is still paused and resumed.
     */
    public void updateShader(String shader, float alpha) {
        onPause();
        if (shader != null) {
            renderer.setShader(shader, alpha);
        }
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the superclass detach, which has already torn down the GL thread.
        renderer.release();
    }

    public KeyLedFactory getRenderer() {
        return renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every event, so the view keeps receiving the rest of each gesture.
        renderer.onTouch(event);
        return true;
    }
}
