/*
 * Turns gyroscope readings into device orientation angles for a parallax effect. Each gyroscope
 * event's angular velocity is integrated over the time since the previous event into a small
 * rotation quaternion, which is folded into deltaRotation. updateOrientation converts that
 * accumulated rotation into a rotation matrix and then into three orientation angles, which are
 * passed to callback. start and stop register and unregister the listener, reset clears the
 * accumulated rotation, and isSupported caches whether any gyroscope exists.
 */
package app.parallax2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix
import com.zalrara.parallax.image.feature.parallax.model.Quaternion
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ParallaxSensor(context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val lock = Any()

    /**
     * Holds the default gyroscope only when one exists; if empty, start registers nothing and
     * callback never fires.
     */
    private val sensors = mutableListOf<Sensor>()
    private val rotationMatrix = FloatArray(16)
    private val orientationAngles = FloatArray(3)
    private val rotation = Quaternion()
    private val deltaRotation = Quaternion()
    /**
     * Zero means no earlier event, so the next event only records its time; reset() restores this.
     */
    private var timestamp = 0L
    private var rotationMagnitude = 0.0

    private val invertedRotation = Quaternion()
    private var running = false

    var callback: ((theta0: Float, theta1: Float, theta2: Float) -> Unit)? = null

    init {
        Matrix.setIdentityM(rotationMatrix, 0)
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let { sensors += it }
    }

    private val listener = object : SensorEventListener {

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            when (sensorEvent.sensor.type) {
                Sensor.TYPE_GYROSCOPE -> {
                    // Also skips the very first event, because dT needs a previous timestamp.
                    if (timestamp != 0L) {
                        // Integrate the angular velocity over the elapsed time into a rotation quaternion
                        val (x, y, z) = sensorEvent.values
                        rotationMagnitude = sqrt((x * x + y * y + z * z).toDouble())
                        // Below 0.1 rad/s the axis is left undivided, avoiding division by a tiny
                        // magnitude.
                        val normFactor = if (rotationMagnitude > 0.1) rotationMagnitude.toFloat() else 1f
                        // Event timestamps are nanoseconds: events 20 ms apart give 0.02 s, and at
                        // 1 rad/s thetaOverTwo is 0.01.
                        val dT = (sensorEvent.timestamp - timestamp) * 1e-9.toFloat()
                        val thetaOverTwo = rotationMagnitude * dT / 2.0
                        val sinThetaOverTwo = sin(thetaOverTwo)
                        val cosThetaOverTwo = cos(thetaOverTwo)
                        rotation.x = (sinThetaOverTwo * (x / normFactor)).toFloat()
                        rotation.y = (sinThetaOverTwo * (y / normFactor)).toFloat()
                        rotation.z = (sinThetaOverTwo * (z / normFactor)).toFloat()
                        rotation.w = -cosThetaOverTwo.toFloat()
                        // deltaRotation is passed as both arguments, so each step accumulates into
                        // it across events.
                        rotation.multiplyByQuat(deltaRotation, deltaRotation)
                        updateOrientation(deltaRotation)
                        callback?.invoke(orientationAngles[0], orientationAngles[1], orientationAngles[2])
                    }
                    timestamp = sensorEvent.timestamp
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
    }

    /**
     * Works on a copy with w negated back, so the sign flip applied in onSensorChanged does not
     * alter deltaRotation.
     */
    private fun updateOrientation(deltaRotation: Quaternion) {
        invertedRotation.set(deltaRotation)
        invertedRotation.w = -invertedRotation.w
        // The lock covers both the matrix and the angles array, since getOrientation reads the
        // matrix just written.
        synchronized(lock) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, invertedRotation.vector)
            SensorManager.getOrientation(rotationMatrix, orientationAngles)
        }
    }

    fun reset() {
        rotation.reset()
        deltaRotation.reset()
        timestamp = 0
        rotationMagnitude = 0.0
        invertedRotation.reset()
    }

    fun start() {
        // Prevents registering the same listener twice.
        if (running) return
        running = true
        sensors.forEach { sensor ->
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Accumulated rotation and timestamp survive stop, so without reset() the first event after
     * restarting measures dT across the whole pause.
     */
    fun stop() {
        sensors.forEach { sensor ->
            sensorManager.unregisterListener(listener, sensor)
        }
        running = false
    }

    companion object {

        /**
         * Computed once per process and reused for every later context.
         */
        private var cachedSupport: Boolean? = null

        private fun hasGyroscope(context: Context): Boolean {
            val sensorManager =
                context.getSystemService(Context.SENSOR_SERVICE)?.let { it as SensorManager }
            return sensorManager?.let { manager ->
                manager.getSensorList(Sensor.TYPE_ALL).any { it.type == Sensor.TYPE_GYROSCOPE }
            } ?: false
        }

        fun isSupported(context: Context): Boolean {
            return cachedSupport ?: hasGyroscope(context).also { cachedSupport = it }
        }
    }
}
