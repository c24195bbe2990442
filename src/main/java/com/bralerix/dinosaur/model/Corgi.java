package com.bralerix.dinosaur.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

import app.overlay.FrameCanvas;
import app.sprite.JumpingSprite;

/**
 * The running corgi. It stays at its x and runs on the ground line; jump() lifts it along an arc
 * that lasts JUMP_UPDATES updates and reaches jumpHeight, showing the jump frame meanwhile.
 */
public final class Corgi extends ObjectPuz {
    private static final int JUMP_UPDATES = 40;

    private final JumpingSprite animationCorgi;
    private final double groundY;
    private final double jumpHeight;
    private int jumpUpdate = -1;

    public Corgi(double startX, double groundY, double jumpHeight, List<Bitmap> sprites, Bitmap jump, float scale) {
        this.animationCorgi = new JumpingSprite(sprites, jump, scale);
        this.groundY = groundY;
        this.jumpHeight = jumpHeight;
        setX(startX);
        setY(groundY);
        setWeight((int) (sprites.get(0).getWidth() * scale));
        setHeight((int) (sprites.get(0).getHeight() * scale));
        setHitBox(new Rect((int) startX, (int) groundY, getWeight(), getHeight()));
    }

    public boolean isJump() {
        return jumpUpdate >= 0;
    }

    /** Starts a jump; a corgi already in the air keeps its jump. */
    public void jump() {
        if (!isJump()) {
            jumpUpdate = 0;
        }
    }

    @Override
    public void drawing(FrameCanvas graphicsPuz) {
        animationCorgi.draw(graphicsPuz, getX(), getY());
    }

    @Override
    public void update() {
        animationCorgi.nextFrame();
        if (isJump()) {
            jumpUpdate++;
            if (jumpUpdate >= JUMP_UPDATES) {
                jumpUpdate = -1;
                setY(groundY);
            } else {
                setY(groundY - jumpHeight * Math.sin(Math.PI * jumpUpdate / JUMP_UPDATES));
                animationCorgi.showJumpFrame();
            }
        }
        Rect hitBox = getHitBox();
        if (hitBox != null) {
            hitBox.set((int) getX(), (int) getY(), getWeight(), getHeight());
        }
    }
}
