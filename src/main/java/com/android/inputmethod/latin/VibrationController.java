package com.android.inputmethod.latin;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.bralerix.application.AppContext;

/**
 * Key-press vibration: whether the device has a vibrator, whether the ringer is silent, and the
 * vibration setting, each read again when the settings or the ringer mode change.
 */
public class VibrationController {
    private static final VibrationController INSTANCE = new VibrationController();

    private Vibrator vibrator;
    private AudioManager audioManager;
    private boolean vibrateOn;
    private boolean soundOn;
    private boolean silentMode;

    private VibrationController() {
    }

    public static VibrationController getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContext.getInstance().getContext();
    }

    /** Looks up the vibrator and audio services again, then the settings. */
    public void refresh() {
        Context context = context();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        onRingerModeChanged();
        reload();
    }

    /** Reads the vibration and sound settings again. */
    public void reload() {
        vibrateOn = PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("vibrate_on", true);
        onSoundChanged();
    }

    public void onSoundChanged() {
        soundOn = PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("sound_on", true);
    }

    public void onRingerModeChanged() {
        if (audioManager == null) {
            audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        }
        silentMode = audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    public boolean hasVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator != null && vibrator.hasVibrator();
    }

    /** Vibrates for the given milliseconds, as a settings preview does. */
    public void vibrate(long duration) {
        if (duration > 0 && hasVibrator()) {
            vibrator.vibrate(duration);
        }
    }

    /** Whether a key press should vibrate: the setting is on and the device can vibrate. */
    public boolean isVibrateOn() {
        return vibrateOn && hasVibrator();
    }

    /** Whether key sounds should play: the setting is on and the ringer is not silent. */
    public boolean isSoundOn() {
        return soundOn && !silentMode;
    }
}
