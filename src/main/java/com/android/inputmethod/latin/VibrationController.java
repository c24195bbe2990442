package com.android.inputmethod.latin;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.zalrara.kikaguide.moduleBussiness.sound.SoundService;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;
import com.zalrara.modulesystem.SystemContext;

import app.keyboard.prefs.KeyboardPrefs;
import app.sound.KeySound;
import app.sound.KeyType;
import app.sound.PackageSound;
import app.sound.SingleKeySound;
import app.sound.SoundManager;
import services.ServiceManager;
import services.ServiceType;

/**
 * Key-press vibration and sound: whether the device has a vibrator and whether the ringer is
 * silent, read again when the ringer mode changes. The vibration setting (KeyboardPrefs') and the
 * sound setting are read at each key.
 */
public class VibrationController {
    private static final VibrationController INSTANCE = new VibrationController();
    private static final int KEY_VIBRATION_MS = 20;

    private Vibrator vibrator;
    private AudioManager audioManager;
    private boolean soundOn;
    private boolean silentMode;
    /** The chosen key sound as SoundManager describes it, and the player loaded from it. */
    private KeySound keySound;
    private KeySound keySoundPlayer;
    private SoundPool soundPool;
    /** The keyboard view whose haptic feedback key presses use. */
    private View view;

    private VibrationController() {
    }

    public static VibrationController getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContext.getInstance().getContext();
    }

    /**
     * Looks up the vibrator and audio services again, then the settings; with no key sound set yet
     * (a new process), the one chosen before: a built-in sound by its stored name, else the stored
     * description of a downloaded one. None is restored when the last key sound set was none (as a
     * theme without a sound sets), which leaves the stored name.
     */
    public void refresh() {
        Context context = context();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        onRingerModeChanged();
        String chosen = KeyboardPrefs.getKeyboardKeySoundName(null);
        if (keySound == null && chosen != null && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_sound_none", false)) {
            Sound stored = null;
            for (Object sound : ((SoundService) SystemContext.getInstance().getSystemService(SoundService.NAME)).querySoundsFromLocal()) {
                stored = chosen.equals(((Sound) sound).pkgName) ? (Sound) sound : stored;
            }
            keySound = SoundManager.createSound(stored != null ? stored : SoundManager.getInstance().loadSound(chosen));
        }
        reload();
    }

    /** Reads the sound settings again. */
    public void reload() {
        onSoundChanged();
        loadKeySound();
    }

    /** The key sound to play from the next reload on; null plays the system click. */
    public void setKeySound(KeySound keySound) {
        this.keySound = keySound;
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("key_sound_none", keySound == null).apply();
    }

    public KeySound getKeySound() {
        return keySound;
    }

    private void loadKeySound() {
        if (keySoundPlayer != null) {
            keySoundPlayer.release();
            keySoundPlayer = null;
        }
        if (keySound == null) {
            return;
        }
        Context context = context();
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (keySound instanceof PackageSound) {
            keySoundPlayer = new PackageSound(keySound, context, soundPool);
        } else if (keySound instanceof SingleKeySound) {
            keySoundPlayer = new SingleKeySound(keySound, context, soundPool, audioManager);
        } else {
            keySoundPlayer = new KeySound(keySound, context, soundPool, audioManager, keySound.type);
        }
    }

    /** Plays the chosen key sound for the key; false when no key sound is chosen. */
    public boolean playKeySound(int code, KeyboardKey key) {
        KeySound player = keySoundPlayer;
        if (player == null) {
            return false;
        }
        KeyType type = code == -5 ? KeyType.Key_Del : code == 32 ? KeyType.Key_Space
                : code == 10 ? KeyType.Key_Enter : KeyType.Key_Normal;
        if (player instanceof SingleKeySound) {
            ((SingleKeySound) player).playKeyWithTheme(type, key);
        } else {
            player.playKey(type);
        }
        return true;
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

    public void attachView(View view) {
        this.view = view;
    }

    /**
     * A key went down: vibrate and sound as the settings ask: the keypress vibration duration (a
     * negative one leaves it to the view's haptic feedback), the chosen key sound, else the system
     * click, at the keypress volume.
     */
    public void vibrate(int code, KeyboardKey key) {
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        int duration = prefs.getVibrationDurationCached();
        if (isVibrateOn() && (duration >= 0 || view == null || !view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING))) {
            vibrate(duration >= 0 ? duration : KEY_VIBRATION_MS);
        }
        if (isSoundOn() && keySoundPlayer != null) {
            keySoundPlayer.setVolume(prefs.getKeypressSoundVolume());
        }
        if (isSoundOn() && !playKeySound(code, key)) {
            audioManager.playSoundEffect(code == -5 ? AudioManager.FX_KEYPRESS_DELETE
                    : code == 32 ? AudioManager.FX_KEYPRESS_SPACEBAR
                    : code == 10 ? AudioManager.FX_KEYPRESS_RETURN : AudioManager.FX_KEYPRESS_STANDARD,
                    prefs.getKeypressSoundVolume());
        }
    }

    /** Whether a key press should vibrate: the setting is on and the device can vibrate. */
    public boolean isVibrateOn() {
        return ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isVibrationOn() && hasVibrator();
    }

    /** Whether key sounds should play: the setting (read at each key) is on and the ringer is not silent. */
    public boolean isSoundOn() {
        onSoundChanged();
        return soundOn && !silentMode;
    }
}
