/*
 * Gives a particle a random launch velocity from a speed in [minSpeed, maxSpeed) and a
 * whole-degree angle, and sets its rotation a quarter turn past that direction.
 */
package mivaza;

import com.bralerix.effect.Particle;

import java.util.Random;

public class RadialInitializer implements Initializer {

    private float minSpeed, maxSpeed;
    private int minAngle, maxAngle;

    public RadialInitializer(float minSpeed, float maxSpeed, int minAngle, int maxAngle) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        // Negative angles are shifted by whole turns and the pair is ordered so nextInt gets a
        // positive bound; e.g. (-30, 30) becomes 330 and 30, then swaps to 30 and 330.
        while (this.minAngle < 0) {
            this.minAngle += 360;
        }
        while (this.maxAngle < 0) {
            this.maxAngle += 360;
        }
        if (this.minAngle > this.maxAngle) {
            int temp = this.minAngle;
            this.minAngle = this.maxAngle;
            this.maxAngle = temp;
        }
    }

    @Override
    public void apply(Particle particle, Random src) {
        float speed = minSpeed + src.nextFloat() * (maxSpeed - minSpeed);
        int angle = maxAngle != minAngle ? src.nextInt(maxAngle - minAngle) + minAngle : minAngle;
        double angleRadians = Math.toRadians(angle);
        particle.velocityX = (float) (speed * Math.cos(angleRadians));
        particle.velocityY = (float) (speed * Math.sin(angleRadians));
        // Rotation is the launch angle plus 90 degrees: a particle moving along +x at 0 degrees
        // gets rotation 90.
        angle += 90;
        particle.rotation = angle;
    }
}
