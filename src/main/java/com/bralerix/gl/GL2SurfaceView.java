/*
 * A GLSurfaceView whose constructor requests an OpenGL ES 2.0 context, an 8-bit RGBA config with
 * no depth or stencil buffer, and keeps the EGL context across pause. The overridden setters only
 * delegate to the superclass, but because they are final, subclasses cannot alter this
 * constructor-time setup.
 */
package com.bralerix.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GL2SurfaceView extends GLSurfaceView {

    public GL2SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setPreserveEGLContextOnPause(true);
    }

    @Override
    public final void setEGLConfigChooser(
            int redSize, int greenSize, int blueSize,
            int alphaSize, int depthSize, int stencilSize) {
        super.setEGLConfigChooser(redSize, greenSize, blueSize,
                alphaSize, depthSize, stencilSize);
    }

    @Override
    public final void setEGLContextClientVersion(int version) {
        super.setEGLContextClientVersion(version);
    }

    @Override
    public final void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
    }
}
