package motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tracks how far the device has tilted since start: the game rotation vector is turned into
 * pitch and roll (radians), taken relative to the first reading after start, and handed to the
 * listener. Without that sensor start registers nothing.
 */
public class MotionTracker implements SensorEventListener {

    public interface Listener {
        void onTilt(float pitch, float roll);
    }

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private Listener listener;
    private boolean hasBase;
    private float basePitch;
    private float baseRoll;

    public MotionTracker(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
    }

    public void start(Listener listener) {
        this.listener = listener;
        this.hasBase = false;
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        this.listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        float pitch = orientation[1];
        float roll = orientation[2];
        if (!hasBase) {
            basePitch = pitch;
            baseRoll = roll;
            hasBase = true;
        }
        Listener l = listener;
        if (l != null) {
            l.onTilt(pitch - basePitch, roll - baseRoll);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
