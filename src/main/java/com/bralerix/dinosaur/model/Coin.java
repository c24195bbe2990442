/*
 * A collectible coin drawn at a fixed scale that stays still until its speed is raised elsewhere,
 * scrolls left, and is parked off the right edge with speed reset to 0 once it passes the left
 * edge.
 */
package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.FrameCanvas;
import app.sprite.ScaledSprite;

public final class Coin extends ObjectPuz {

    private final ScaledSprite animationCoin;

    public Coin(double startX, double startY, int maxScreenX, int maxScreenY, Bitmap coin, float scale) {
        Intrinsics.checkNotNullParameter(coin, "coin");
        this.animationCoin = new ScaledSprite(coin, scale);
        setSpeed(0);
        setX(startX);
        setY(startY);
        setMaxScreenX(maxScreenX);
        setMaxScreenY(maxScreenY);
        // Scaled size is truncated to int: a 64-pixel bitmap at scale 1.5 gives 96.
        setWeight((int) (coin.getWidth() * scale));
        setHeight((int) (coin.getHeight() * scale));
        setHitBox(new Rect((int) startX, (int) startY, getWeight(), getHeight()));
    }

    @Override
    public void drawing(FrameCanvas graphicsPuz) {
        Intrinsics.checkNotNullParameter(graphicsPuz, "graphicsPuz");
        animationCoin.draw(graphicsPuz, getX(), getY());
    }

    @Override
    public void update() {
        setX(getX() - getSpeed());
        // Parking at 1.1 × maxScreenX keeps it out of view, for example at 1100 when maxScreenX is
        // 1000.
        if (getX() <= -getWeight()) {
            setX(getMaxScreenX() * 1.1);
            setSpeed(0);
        }
        Rect hitBox = getHitBox();
        if (hitBox != null) {
            // The hit box is refreshed after movement with the same argument order as in the
            // constructor, and is skipped if no box is set.
            hitBox.set((int) getX(), (int) getY(), getWeight(), getHeight());
        }
    }

}
