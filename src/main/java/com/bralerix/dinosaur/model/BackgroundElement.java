/*
 * Scrolls an animated decoration leftward and advances its sprite frame on each update, wrapping
 * it back within the background's width once it leaves the screen.
 */
package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.FrameCanvas;
import app.sprite.AnimatedSprite;

public final class BackgroundElement extends ObjectPuz {

    private final int backgroundWidth;
    private final AnimatedSprite animationElement;

    public BackgroundElement(double startX, double startY, int backgroundWidth, List<Bitmap> sprites, int frames) {
        Intrinsics.checkNotNullParameter(sprites, "sprites");
        this.backgroundWidth = backgroundWidth;
        animationElement = new AnimatedSprite(sprites, frames);
        setSpeed(1);
        setX(startX);
        setY(startY);
        // The width comes from the first bitmap, so an empty sprites list throws here.
        setWeight(sprites.get(0).getWidth());
    }

    @Override
    public void drawing(FrameCanvas graphicsPuz) {
        Intrinsics.checkNotNullParameter(graphicsPuz, "graphicsPuz");
        animationElement.draw(graphicsPuz, getX(), getY());
    }

    @Override
    public void update() {
        setX(getX() - getSpeed());
        // When wrapping, the element's right edge is aligned with backgroundWidth: with
        // backgroundWidth 1000 and width 50, x reaches -50 and resets to 950.
        if (getX() <= -getWeight()) {
            setX(backgroundWidth - getWeight());
        }
        // The frame advances on every update, independently of whether the element wrapped.
        animationElement.nextFrame();
    }
}
