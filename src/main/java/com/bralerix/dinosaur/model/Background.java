/*
 * Scrolls a full-width static backdrop image leftward by one unit each update and draws it at its
 * current position.
 */
package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.FrameCanvas;
import app.sprite.StaticSprite;

public final class Background extends ObjectPuz {

    private final StaticSprite animationBackground;

    public Background(double startX, Bitmap background) {
        Intrinsics.checkNotNullParameter(background, "background");
        this.animationBackground = new StaticSprite(background);
        setSpeed(1);
        setX(startX);
        setY(0);
        // The weight field holds the bitmap width, which update uses as the wrap distance.
        setWeight(background.getWidth());
    }

    @Override
    public void drawing(FrameCanvas graphicsPuz) {
        Intrinsics.checkNotNullParameter(graphicsPuz, "graphicsPuz");
        animationBackground.draw(graphicsPuz, getX(), getY());
    }

    @Override
    public void update() {
        setX(getX() - getSpeed());
        // Once fully off the left edge, the image jumps to x = width; with width 800 and speed 1,
        // x goes 0 → -800, then resets to 800.
        if (getX() <= -getWeight()) {
            setX(getWeight());
        }
    }
}
