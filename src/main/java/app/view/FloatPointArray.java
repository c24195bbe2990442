/*
 * Parses a flat string array into parallel x, y and z float arrays, one triple per point, and
 * records whether the parse succeeded. Callers check isValid before reading points by index.
 */
package app.view;

public final class FloatPointArray {
    
    public void parse(final String[] pointsStringArray) {
        final int length = pointsStringArray.length;
        // values come in triples [x, y, z]
        if( length % 3 != 0 ){
            return;
        }
        this.xPoints = new float[length / 3];
        this.yPoints = new float[length / 3];
        this.zPoints = new float[length / 3];
        try {
            // The index splits into a slot and a point number. For example, for
            // {"1","2","3","4","5","6"}, x is [1,4], y is [2,5] and z is [3,6].
            for (int index = 0; index < length; index++) {
                final int tripleLike = index % 3;
                final int serial = index / 3;
                final float num = Float.parseFloat(pointsStringArray[index]);
                if (tripleLike == 0) {
                    this.xPoints[serial] = num;
                } else if (tripleLike == 1) {
                    this.yPoints[serial] = num;
                } else {
                    this.zPoints[serial] = num;
                }
            }
            // An empty array parses without error but is still marked invalid.
            this.valid = length > 0;
        } catch (final NumberFormatException ex) {
            // A single bad number discards all three arrays, so no partial data is left.
            this.valid = false;
            this.xPoints = null;
            this.yPoints = null;
            this.zPoints = null;
        }
    }
    
    public int getSize() {
        return zPoints.length;
    }

    public boolean isValid() {
        return this.valid;
    }

    public float getY(final int serial) {
        return this.yPoints[serial];
    }

    public float getZ(final int serial) {
        return this.zPoints[serial];
    }

    /**
     * The result is 0 for every index; the stored points are not read.
     */
    public float getFlatOffset(final int serial) {
        return 0F;
    }

    public void setValid(final boolean bl) {
        this.valid = bl;
    }

    private boolean valid;
    private float[] xPoints;
    private float[] yPoints;
    private float[] zPoints;
}
