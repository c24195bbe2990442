package com.bralerix.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.effect.EffectAnimation;

/**
 * A one-shot particle burst drawn over a parent view: count particles of one bitmap start at a
 * point, move with a random speed and angle, and are shaped over their lifetime by the added
 * animations (scale, alpha). The overlay view is removed when the burst ends.
 */
public class LedEffectFactory {
    private final ViewGroup parent;
    private final int maxParticles;
    private final Bitmap bitmap;
    private final long timeToLive;
    private final List<EffectAnimation> animations = new ArrayList<>();
    private final Random random = new Random();

    private float radius;
    private float speedMin;
    private float speedMax;
    private int angleMin;
    private int angleMax = 360;
    private int rotationMin;
    private int rotationMax;
    private float scaleMin = 1f;
    private float scaleMax = 1f;
    private float acceleration;
    private int accelerationAngle;
    private long delay;

    public LedEffectFactory(ViewGroup parent, int maxParticles, Bitmap bitmap, long timeToLive) {
        this.parent = parent;
        this.maxParticles = maxParticles;
        this.bitmap = bitmap;
        this.timeToLive = timeToLive;
    }

    /** Particles farther than radius px from their start are no longer drawn (0: no limit). */
    public LedEffectFactory setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public LedEffectFactory setScale(float min, float max) {
        this.scaleMin = min;
        this.scaleMax = max;
        return this;
    }

    /** Speed in px per ms, in any direction. */
    public LedEffectFactory setSpeedRange(float min, float max) {
        return setRandomRange(min, max, 0, 360);
    }

    /** Speed in px per ms and direction in degrees (0 right, 90 down). */
    public LedEffectFactory setRandomRange(float speedMin, float speedMax, int angleMin, int angleMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = angleMin;
        this.angleMax = angleMax;
        return this;
    }

    public LedEffectFactory setRotationRange(int min, int max) {
        this.rotationMin = min;
        this.rotationMax = max;
        return this;
    }

    /** Constant acceleration in px per ms² along angle degrees. */
    public LedEffectFactory setJitter(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public LedEffectFactory setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public LedEffectFactory addEffect(EffectAnimation animation) {
        animations.add(animation);
        return this;
    }

    /** Bursts count particles from the centre of anchorView. */
    public void playOnView(View anchorView, int count) {
        int[] parentLoc = new int[2];
        int[] anchorLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        anchorView.getLocationInWindow(anchorLoc);
        playAt(anchorLoc[0] - parentLoc[0] + anchorView.getWidth() / 2,
                anchorLoc[1] - parentLoc[1] + anchorView.getHeight() / 2, count);
    }

    /** Bursts count particles (at most the factory's maximum) from x, y in parent coordinates. */
    public void playAt(int x, int y, int count) {
        final List<EffectState> particles = new ArrayList<>();
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            particles.add(createParticle(x, y));
        }
        final EffectView view = new EffectView(parent.getContext(), particles);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> view.setTime((long) (float) (Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(view);
            }
        });
        view.setTime(0);
        animator.start();
    }

    private EffectState createParticle(int x, int y) {
        EffectState p = new EffectState(bitmap);
        p.startX = x;
        p.startY = y;
        p.scale = between(scaleMin, scaleMax);
        p.rotation = rotationMin + (rotationMax > rotationMin ? random.nextInt(rotationMax - rotationMin) : 0);
        float speed = between(speedMin, speedMax);
        double angle = Math.toRadians(angleMin + (angleMax > angleMin ? random.nextInt(angleMax - angleMin) : 0));
        p.speedX = (float) (speed * Math.cos(angle));
        p.speedY = (float) (speed * Math.sin(angle));
        double accelAngle = Math.toRadians(accelerationAngle);
        p.accelX = (float) (acceleration * Math.cos(accelAngle));
        p.accelY = (float) (acceleration * Math.sin(accelAngle));
        return p;
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private class EffectView extends View {
        private final List<EffectState> particles;

        EffectView(Context context, List<EffectState> particles) {
            super(context);
            this.particles = particles;
            setWillNotDraw(false);
        }

        void setTime(long time) {
            for (EffectState p : particles) {
                p.update(time, animations);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (EffectState p : particles) {
                if (radius <= 0 || p.distanceFromStart() <= radius) {
                    p.draw(canvas);
                }
            }
        }
    }
}
