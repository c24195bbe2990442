/*
 * Immutable value holding a 2D translation and a rotation, with equality and hashing defined over
 * all three floats.
 */
package render2;

public final class Transform {
    private final float rotation;
    private final float tx;
    private final float ty;

    public Transform(float tx, float ty, float rotation) {
        this.tx = tx;
        this.ty = ty;
        this.rotation = rotation;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getTx() {
        return this.tx;
    }

    public final float getTy() {
        return this.ty;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Transform)) {
            return false;
        }
        Transform that = (Transform) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, so two
        // transforms that differ only in the sign of a zero are unequal.
        return Float.compare(this.tx, that.tx) == 0 && Float.compare(this.ty, that.ty) == 0 && Float.compare(this.rotation, that.rotation) == 0;
    }

    @Override
    public int hashCode() {
        // floatToIntBits matches the equality used above, so equal transforms always get equal
        // hash codes.
        int result = (Float.floatToIntBits(this.tx) * 31) + Float.floatToIntBits(this.ty);
        return (result * 31) + Float.floatToIntBits(this.rotation);
    }

    @Override
    public String toString() {
        return "Transform(tx=" + this.tx + ", ty=" + this.ty + ", rotation=" + this.rotation + ")";
    }
}
