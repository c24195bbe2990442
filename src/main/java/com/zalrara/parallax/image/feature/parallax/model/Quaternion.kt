package com.zalrara.parallax.image.feature.parallax.model

/** A rotation quaternion (x, y, z, w); a new one is the identity. */
class Quaternion(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f, var w: Float = 1f) {

    /** The components in the order SensorManager.getRotationMatrixFromVector reads them. */
    val vector: FloatArray
        get() = floatArrayOf(x, y, z, w)

    fun set(other: Quaternion) {
        x = other.x
        y = other.y
        z = other.z
        w = other.w
    }

    fun reset() {
        x = 0f
        y = 0f
        z = 0f
        w = 1f
    }

    /** Writes this × input into output; output may be input or this. */
    fun multiplyByQuat(input: Quaternion, output: Quaternion) {
        val nx = w * input.x + x * input.w + y * input.z - z * input.y
        val ny = w * input.y + y * input.w + z * input.x - x * input.z
        val nz = w * input.z + z * input.w + x * input.y - y * input.x
        val nw = w * input.w - x * input.x - y * input.y - z * input.z
        output.x = nx
        output.y = ny
        output.z = nz
        output.w = nw
    }
}
