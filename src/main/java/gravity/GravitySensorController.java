/*
 * Feeds accelerometer readings into a GravityView, but only while the keyboard is shown. attach
 * fills the view with one centred ImageView per theme option and registers a local broadcast
 * receiver. The keyboard shown and hidden broadcasts call startSensing and stopSensing, which
 * register or unregister both the accelerometer listener and the orientation listener. The
 * orientation listener keeps the landscape flag current, and the sensor listener reads that flag
 * to choose its axis mapping. attach must run before sensing can start, and detach undoes the
 * receiver registration.
 */
package gravity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.ColorArrays;
import app.effect2.KeyboardUtils;
import app.theme.BaseTheme;
import app.theme.ThemeOption;
import com.bralerix.gravity.GravityView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.List;

public class GravitySensorController {
    /**
     * These are the only actions the receiver reacts to, so a broadcast must use these exact
     * strings to toggle sensing.
     */
    private static final String KEYBOARD_HIDDEN = "com.wallpapers.ai.live.icons.themes.keyboards.KEYBOARD_HIDDEN";
    private static final String KEYBOARD_SHOWN = "com.wallpapers.ai.live.icons.themes.keyboards.KEYBOARD_SHOWN";

    private Context context;
    private GravityView gravityView;
    private Sensor accelerometer;
    private SensorManager sensorManager;
    /**
     * True from startSensing until stopSensing, so repeated shown or hidden broadcasts do not
     * register or unregister twice.
     */
    private boolean listening;
    /**
     * Only the orientation listener writes this flag. It starts false and keeps its last value
     * while the angle is outside both bands.
     */
    private boolean landscape;

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                final float x;
                final float y;
                // Map the accelerometer axes to the view's axes for the current device orientation
                if (ColorArrays.isRtl()) {
                    // The RTL check wins over orientation: x is the negated first axis and y is
                    // the raw second axis, whatever landscape holds.
                    x = -event.values[0];
                    y = event.values[1];
                } else if (landscape) {
                    // In landscape the axes swap without negation, so values (2, 9) give x = 9 and
                    // y = 2.
                    x = event.values[1];
                    y = event.values[0];
                } else {
                    // Otherwise the axes swap and both are negated, so values (2, 9) give x = -9
                    // and y = -2.
                    x = -event.values[1];
                    y = -event.values[0];
                }
                // Accuracy is capped at medium, so a high reading (3) arrives as 2, while lower
                // statuses pass through unchanged.
                gravityView.onGravityChanged(x, y, Math.min(event.accuracy, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private OrientationEventListener orientationListener = new OrientationEventListener(KeyboardUtils.getContext(), SensorManager.SENSOR_DELAY_UI) {
        @Override
        public void onOrientationChanged(int orientation) {
            // Only angles strictly inside 80–100 or 260–280 change the flag. For example, 90
            // clears it, 270 sets it, and 0 or 180 leave it as it was.
            if (orientation > 80 && orientation < 100) {
                landscape = false;
            } else if (orientation > 260 && orientation < 280) {
                landscape = true;
            }
        }
    };

    /**
     * Stores the view and context first. Without a sensor service it returns before adding views
     * or registering the receiver, and later start and stop calls then do nothing because
     * sensorManager stays null.
     */
    public void attach(Context context, BaseTheme theme, GravityView gravityView) {
        this.context = context;
        this.gravityView = gravityView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One shared params object centres every image added below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        List<ThemeOption> items = theme.getItems();
        for (ThemeOption item : items) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(theme.loadDrawable(item.name));
            // Each option's enabled flag and opacity are stored as view tags keyed by resource
            // ids.
            imageView.setTag(R.id.gravity_keyboard_view_circle_tag, item.enabled);
            imageView.setTag(R.id.gravity_keyboard_view_density_tag, item.opacity);
            gravityView.addView(imageView, params);
        }

        IntentFilter keyboardFilter = new IntentFilter();
        keyboardFilter.addAction(KEYBOARD_HIDDEN);
        keyboardFilter.addAction(KEYBOARD_SHOWN);
        // Through the local broadcast manager, only broadcasts from within this app reach the
        // receiver.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(keyboardReceiver, keyboardFilter);
    }

    public void detach() {
        // context is set only by attach, so calling detach before attach does nothing.
        if (context != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(keyboardReceiver);
        }
    }

    public void stopSensing() {
        if (gravityView != null && sensorManager != null && listening) {
            gravityView.onSensingStopped();
            sensorManager.unregisterListener(sensorListener, accelerometer);
            orientationListener.disable();
            listening = false;
        }
    }

    public void startSensing() {
        if (gravityView != null && sensorManager != null && !listening) {
            gravityView.onSensingStarted();
            // listening becomes true even if registration throws, so a later stopSensing still
            // calls unregister and disable.
            try {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                orientationListener.enable();
            } catch (Exception e) {
            }
            listening = true;
        }
    }

    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            final String action = intent.getAction();
            if (KEYBOARD_HIDDEN.equals(action)) {
                stopSensing();
            } else if (KEYBOARD_SHOWN.equals(action)) {
                startSensing();
            }
        }
    };
}
