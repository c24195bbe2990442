package obletra;

/** Float arithmetic of the physics renderers: pixel and world units, radians and degrees. */
public final class MathUtils {
    private MathUtils() {
    }

    public static float multiply(float a, float b) {
        return a * b;
    }

    public static float divide(float a, float b) {
        return a / b;
    }

    public static float radiansToDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }
}
