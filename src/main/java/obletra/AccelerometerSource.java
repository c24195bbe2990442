/*
 * Feeds accelerometer readings to the listener held by MotionSource. start registers this object
 * for the default accelerometer at UI rate, stop unregisters it, and each reading is passed on as
 * two floats.
 */
package obletra;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import kotlin.jvm.functions.Function2;

/**
 * <pre>
 * 使用加速器作为动作源的运动数据来源
 * </pre>
 */
public final class AccelerometerSource extends MotionSource implements SensorEventListener {

    private final SensorManager sensorManager;

    private final Sensor accelerometer;

    private boolean registered = false;

    public AccelerometerSource(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void start() {
        // The flag turns a repeated start into a no-op so the listener is not registered twice;
        // stop clears it so a later start registers again.
        if (registered) {
            return;
        }
        registered = true;
        sensorManager.registerListener(
                this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void stop() {
        sensorManager.unregisterListener(this);
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            // The vertical reading is doubled and the horizontal one negated before delivery; for
            // example x 1.5, y 2 reach the listener as -1.5 and 4.
            float y = 2 * event.values[1];

            Function2 listener = getListener();
            if (listener != null) {
                listener.invoke(-x, y);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Nothing
    }

}
