/*
 * Sets a particle's rotation speed to a uniform random float in [min, max); with min equal to max
 * it is always min.
 */
package mivaza;

import com.bralerix.effect.Particle;

import java.util.Random;

public class FloatRangeInitializer implements Initializer {

    private float min, max;

    public FloatRangeInitializer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void apply(Particle particle, Random src) {
        particle.rotationSpeed = min + src.nextFloat() * (max - min);
    }
}
