package obletra;

/**
 * Conversions between canvas pixels and physics world units.
 */
public abstract class MathUtils {

    /**
     * ratio is pixels per unit. The renderer always passes 50, so 1 unit is 50 px.
     */
    public static final float meterToPixel(float value, float ratio) {
        return value * ratio;
    }

    public static final float pixelToMeter(float value, float ratio) {
        return value / ratio;
    }

    // Radians to degrees, with pi taken as 3.14.
    public static final float box2dToCanvas(float value) {
        return value / 3.14F * 180.0F;
    }
}
