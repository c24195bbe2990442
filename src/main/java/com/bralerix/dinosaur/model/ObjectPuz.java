package com.bralerix.dinosaur.model;

import android.graphics.Rect;

import app.overlay.FrameCanvas;

/**
 * A moving object of the dinosaur game. x and y are its position, speed the distance it moves
 * left on each update, weight and height its size. The hit box keeps left and top with the width
 * and height in right and bottom, as CoinCollisionChecker reads it.
 */
public abstract class ObjectPuz {
    private double x;
    private double y;
    private int speed;
    private int weight;
    private int height;
    private int maxScreenX;
    private int maxScreenY;
    private Rect hitBox;

    public abstract void drawing(FrameCanvas graphicsPuz);

    public abstract void update();

    public final double getX() {
        return x;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double y) {
        this.y = y;
    }

    public final int getSpeed() {
        return speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getMaxScreenX() {
        return maxScreenX;
    }

    public final void setMaxScreenX(int maxScreenX) {
        this.maxScreenX = maxScreenX;
    }

    public final int getMaxScreenY() {
        return maxScreenY;
    }

    public final void setMaxScreenY(int maxScreenY) {
        this.maxScreenY = maxScreenY;
    }

    public final Rect getHitBox() {
        return hitBox;
    }

    public final void setHitBox(Rect hitBox) {
        this.hitBox = hitBox;
    }
}
