package com.bralerix.effect;

/**
 * One particle of a particle effect: the state that the mivaza initializers set when it is
 * emitted (motion, rotation and scale).
 */
public class Particle {
    public float velocityX;
    public float velocityY;
    public float accelerationX;
    public float accelerationY;
    public float rotation;
    public float rotationSpeed;
    public float scale = 1f;
    public float initialScale = 1f;
}
