/*
 * Holds the click sounds for one key sound style and plays them for normal, delete, space and
 * enter keys. Sounds come from a downloaded folder of files when type is 5, from a single raw
 * resource shared by all four keys, or from per-key raw resources with _other, _delete, _enter and
 * _space suffixes. When an AudioManager is set it takes priority, and the platform key-press
 * effects play instead of SoundPool samples. An exception during loading switches the object to
 * type 1, named Default or Sound Off to match the saved sound setting.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.File;

import app.core.MiscUtil;

import app.keyboard.prefs.KeyboardPrefs;

public class KeySound {
    /**
     * When non-null, playKey uses platform effects, and isReady is true whatever ids are loaded.
     */
    protected AudioManager audioManager;
    /**
     * The four ids are SoundPool ids; 0 means nothing loaded, and playKey skips a key whose id is
     * 0.
     */
    protected int deleteId;
    protected int enterId;
    protected Context context;
    protected int normalId;
    protected SoundPool soundPool;
    private String name;
    protected int spaceId;
    public int type;
    /**
     * Playback volume for both channels; the name-based constructors start it at 0.1, and
     * setVolume stores a quarter of the requested level.
     */
    protected float volume;

    /**
     * type stays 0 here, so the downloaded-folder branch of loadSounds is never taken from this
     * constructor.
     */
    public KeySound(SoundPool soundPool, Context context, String name) {
        this.volume = 0.1f;
        this.name = name;
        this.loadSounds(soundPool, context, name, null);
    }

    /**
     * Builds a resource name by lowercasing and dropping spaces, so "Soft Click" becomes
     * "softclick". Returns without touching any field when the pool, context or name is missing.
     * The audioManager argument is used only if a load fails, by fallbackToDefault.
     */
    private void loadSounds(SoundPool soundPool, Context context, String name, AudioManager audioManager) {
        if (soundPool == null || context == null) return;
        if (TextUtils.isEmpty((CharSequence)name)) return;
        this.soundPool = soundPool;
        this.context = context;
        this.name = name;
        String[] words = name.toLowerCase().split(" ");
        int count = words.length;
        String resourceName = "";
        for (int i = 0; i < count; ++i) {
            resourceName = resourceName + words[i];
        }
        // All ids are cleared first, so keys with no matching file or resource stay silent instead
        // of keeping old ids.
        this.spaceId = 0;
        this.enterId = 0;
        this.normalId = 0;
        this.deleteId = 0;
        if (this.type == 5) {
            // downloaded sounds are read from their directory on disk
            try {
                File directory = new File(SoundManager.getInstance().getSoundFilePath(this.name));
                if (directory.exists() && directory.isDirectory() && directory.listFiles() != null && directory.listFiles().length > 0) {
                    File[] files = directory.listFiles();
                    if (files != null && files.length > 0) {
                        // Files are matched by substring in listing order; a later file with the
                        // same suffix overwrites the earlier id, and a name holding several
                        // suffixes takes the first matching branch.
                        for (File file : files) {
                            if (file.getName().contains("_other")) {
                                this.normalId = this.loadFile(file.getAbsolutePath());
                                continue;
                            }
                            if (file.getName().contains("_delete")) {
                                this.deleteId = this.loadFile(file.getAbsolutePath());
                                continue;
                            }
                            if (file.getName().contains("_enter")) {
                                this.enterId = this.loadFile(file.getAbsolutePath());
                                continue;
                            }
                            if (!file.getName().contains("_space")) continue;
                            this.spaceId = this.loadFile(file.getAbsolutePath());
                        }
                    }
                }
            }
            catch (Exception exception) {
                this.fallbackToDefault(context, audioManager);
            }
            return;
        }
        // A single resource named exactly after the style, such as softclick, supplies one sample
        // for all four keys.
        int resourceId = context.getResources().getIdentifier(resourceName, "raw", "com.wallpapers.ai.live.icons.themes.keyboards");
        if (resourceId != 0) {
            try {
                int soundId = soundPool.load(context, resourceId, 1);
                this.enterId = soundId;
                this.spaceId = soundId;
                this.deleteId = soundId;
                this.normalId = soundId;
            }
            catch (Exception exception) {
                this.fallbackToDefault(context, audioManager);
            }
        } else {
            // With no single resource, each key looks up its own suffixed resource; getIdentifier
            // returns 0 for a missing one.
            int otherRes = context.getResources().getIdentifier(resourceName + "_other", "raw", "com.wallpapers.ai.live.icons.themes.keyboards");
            int deleteRes = context.getResources().getIdentifier(resourceName + "_delete", "raw", "com.wallpapers.ai.live.icons.themes.keyboards");
            int enterRes = context.getResources().getIdentifier(resourceName + "_enter", "raw", "com.wallpapers.ai.live.icons.themes.keyboards");
            int spaceRes = context.getResources().getIdentifier(resourceName + "_space", "raw", "com.wallpapers.ai.live.icons.themes.keyboards");
            try {
                // Normal loads first because the other three fall back to its id; if
                // softclick_other is absent, normalId is 0 and keys without their own resource are
                // silent.
                this.normalId = this.loadOrDefault(otherRes, 0);
                this.deleteId = this.loadOrDefault(deleteRes, this.normalId);
                this.spaceId = this.loadOrDefault(spaceRes, this.normalId);
                this.enterId = this.loadOrDefault(enterRes, this.normalId);
            }
            catch (Exception exception) {
                this.fallbackToDefault(context, audioManager);
            }
        }
    }

    /**
     * Resets to type 1, names the style after the saved sound switch and writes that same state
     * back; the passed AudioManager, possibly null, becomes the player.
     */
    private void fallbackToDefault(Context context, AudioManager audioManager) {
        this.audioManager = audioManager;
        boolean soundOn = KeyboardPrefs.isSoundOn();
        this.type = 1;
        if (soundOn) {
            this.name = "Default";
        } else {
            this.name = "Sound Off";
        }
        KeyboardPrefs.setSoundState(context, soundOn);
    }

    /**
     * Returns defaultId unchanged when resourceId is 0, otherwise the new SoundPool id.
     */
    int loadOrDefault(int resourceId, int defaultId) {
        if (resourceId != 0) {
            defaultId = this.soundPool.load(this.context, resourceId, 1);
        }
        return defaultId;
    }

    int loadFile(String path) {
        int soundId = 0;
        if (!TextUtils.isEmpty((CharSequence)path)) {
            soundId = this.soundPool.load(path, 1);
        }
        return soundId;
    }

    /**
     * With no AudioManager, ready needs a pool and a loaded normal sound; the other three ids are
     * not checked.
     */
    public boolean isReady() {
        if (this.audioManager != null) return true;
        if (this.normalId == 0) return false;
        if (this.soundPool == null) return false;
        return true;
    }

    /**
     * Each key first tries its platform effect, then its own SoundPool id, played at normal rate
     * with no loop; a missing pool or id makes the press silent.
     */
    public void playKey(KeyType keyType) {
        switch (keyType) {
            case Key_Normal: {
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, this.volume);
                    return;
                }
                if (this.soundPool == null) return;
                if (this.normalId == 0) return;
                this.soundPool.play(this.normalId, this.volume, this.volume, 0, 0, 1.0f);
                return;
            }
            case Key_Del: {
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, this.volume);
                    return;
                }
                if (this.soundPool == null) return;
                if (this.deleteId == 0) return;
                this.soundPool.play(this.deleteId, this.volume, this.volume, 0, 0, 1.0f);
                return;
            }
            case Key_Space: {
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, this.volume);
                    return;
                }
                if (this.soundPool == null) return;
                if (this.spaceId == 0) return;
                this.soundPool.play(this.spaceId, this.volume, this.volume, 0, 0, 1.0f);
                return;
            }
            case Key_Enter: {
                if (this.audioManager != null) {
                    this.audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, this.volume);
                    return;
                }
                if (this.soundPool == null) return;
                if (this.enterId == 0) return;
                this.soundPool.play(this.enterId, this.volume, this.volume, 0, 0, 1.0f);
                return;
            }
        }
        return;
    }

    @Override
    public boolean equals(Object object) {
        if (super.equals(object)) {
            return true;
        }
        if (object instanceof KeySound) {
            KeySound other = (KeySound)object;
            if (other.name != null && other.name.equals(this.name)) {
                return true;
            }
            if (other.audioManager != null && this.audioManager != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops references only; the ids stay set, but isReady then returns false and playKey is
     * silent.
     */
    public void release() {
        this.audioManager = null;
        this.context = null;
        this.soundPool = null;
    }

    /**
     * The value -1 selects the default 0.1 before scaling, so -1 gives 0.025 and 0.8 gives 0.2.
     */
    public void setVolume(float f) {
        if (MiscUtil.approxEquals(f, -1.0f)) {
            f = 0.1f;
        }
        this.volume = f / 4.0f;
    }

    /**
     * type is set before loadSounds, which matters because type 5 reads the downloaded folder.
     */
    public KeySound(SoundPool soundPool, Context context, String name, int type) {
        this.volume = 0.1f;
        this.name = name;
        this.type = type;
        this.loadSounds(soundPool, context, name, null);
    }

    /**
     * Loads nothing: the ids stay 0 and no pool is set, so the instance only describes a style
     * that the copy constructors can load.
     */
    public KeySound(String name) {
        this.volume = 0.1f;
        this.name = name;
    }

    public KeySound(String name, int type) {
        this.volume = 0.1f;
        this.name = name;
        this.type = type;
    }

    public KeySound(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.name = "Default";
    }

    /**
     * Builds a playable instance from a descriptive one. Any null argument returns early, leaving
     * an instance with no pool or name. Theme.Sound keeps both the AudioManager and the loaded
     * samples, Default uses only platform effects, and any other name is loaded from resources,
     * with the AudioManager kept only for fallback. The source's type is not copied, so type stays
     * 0 and downloaded folders are not read.
     */
    public KeySound(KeySound keySound, Context context, SoundPool soundPool, AudioManager audioManager) {
        if (keySound == null) return;
        if (context == null) return;
        if (soundPool == null) return;
        if (audioManager == null) return;
        this.volume = keySound.volume;
        if ("Theme.Sound".equals(keySound.name)) {
            this.audioManager = audioManager;
            this.loadSounds(soundPool, context, keySound.name, audioManager);
            return;
        }
        if ("Default".equals(keySound.name)) {
            this.audioManager = audioManager;
            this.name = "Default";
            return;
        }
        this.loadSounds(soundPool, context, keySound.name, audioManager);
    }

    /**
     * Same as the previous copy constructor, but sets type first, so a type-5 source can load from
     * its downloaded folder.
     */
    public KeySound(KeySound keySound, Context context, SoundPool soundPool, AudioManager audioManager, int type) {
        if (keySound == null) return;
        if (context == null) return;
        if (soundPool == null) return;
        if (audioManager == null) return;
        this.type = type;
        this.volume = keySound.volume;
        if ("Theme.Sound".equals(keySound.name)) {
            this.audioManager = audioManager;
            this.loadSounds(soundPool, context, keySound.name, audioManager);
            return;
        }
        if ("Default".equals(keySound.name)) {
            this.audioManager = audioManager;
            this.name = "Default";
            return;
        }
        this.loadSounds(soundPool, context, keySound.name, audioManager);
    }
}
