/*
 * Sets a particle's rotation to a random int from min up to max - 1, or to min when the two are
 * equal.
 */
package mivaza;

import com.bralerix.effect.Particle;

import java.util.Random;

public class IntRangeInitializer implements Initializer {

    private int min, max;

    public IntRangeInitializer(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void apply(Particle particle, Random src) {
        // When they differ, min must be below max, since nextInt needs a positive bound.
        particle.rotation = (min == max ? min : src.nextInt(max - min) + min);
    }
}
