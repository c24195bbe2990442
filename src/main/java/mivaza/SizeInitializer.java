/*
 * Picks one random scale in [min, max) and writes it to both scale and initialScale, so the two
 * start equal.
 */
package mivaza;

import com.bralerix.effect.Particle;

import java.util.Random;

public class SizeInitializer implements Initializer {

    private float min, max;

    public SizeInitializer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void apply(Particle particle, Random src) {
        particle.initialScale = particle.scale = min + src.nextFloat() * (max - min);
    }
}
