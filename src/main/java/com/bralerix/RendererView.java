/*
 * Hosts a Renderer inside a custom View and drives a redraw loop. start() has the subclass create
 * the renderer if none is set, starts it and posts an invalidate. Each onDraw then draws through
 * the renderer and, while running, requests another frame on the next animation tick. stop() ends
 * the loop by clearing the flag. destroyRenderer() also drops the renderer, so the next start()
 * creates a new one.
 */
package com.bralerix;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import obletra.Renderer;

public abstract class RendererView extends View {

    public RendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Renderer renderer;
    private boolean running;

    // Called by start() when no renderer has been set yet.
    public abstract void createRenderer();

    public void destroyRenderer() {
        if (renderer != null) {
            renderer.destroy();
        }
        renderer = null;
        running = false;
    }

    /**
     * Throws IllegalStateException if createRenderer() never calls setRenderer(). A second call
     * while running returns early, so the renderer is not restarted.
     */
    public void start() {
        if (renderer == null) {
            createRenderer();
        }
        if (renderer == null) {
            throw new IllegalStateException("renderer not set");
        }
        if (running) {
            return;
        }
        running = true;
        if (renderer != null) {
            renderer.start();
        }
        postInvalidate();
    }

    public void stop() {
        if (renderer != null) {
            renderer.stop();
        }
        running = false;
    }

    public final Renderer getRenderer() {
        return renderer;
    }

    public final void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public final boolean getRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (renderer != null) {
            renderer.setSize(w, h);
        }
    }
}
