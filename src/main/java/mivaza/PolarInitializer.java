/*
 * Sets a particle's acceleration from a random polar vector: a whole-degree angle from minAngle up
 * to maxAngle - 1 and a radius in [minRadius, maxRadius), split into x and y parts.
 */
package mivaza;

import com.bralerix.effect.Particle;

import java.util.Random;

public class PolarInitializer implements Initializer {

    private float minRadius, maxRadius;
    private int minAngle, maxAngle;

    public PolarInitializer(float minRadius, float maxRadius, int minAngle, int maxAngle) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void apply(Particle particle, java.util.Random src) {
        float angle;
        if (maxAngle != minAngle) {
            angle = src.nextInt(maxAngle - minAngle) + minAngle;
        } else {
            angle = minAngle;
        }
        // Degrees to radians: 90 becomes about 1.571, giving acceleration (0, radius) up to float
        // rounding.
        angle = (float) (angle * Math.PI / 180);
        float radius = minRadius + src.nextFloat() * (maxRadius - minRadius);
        particle.accelerationX = (float) (radius * Math.cos(angle));
        particle.accelerationY = (float) (radius * Math.sin(angle));
    }
}
